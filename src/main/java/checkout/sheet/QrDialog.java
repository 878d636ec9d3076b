/*
 * Non-cancelable dialog that shows a QR image built from qrData and waits for the payment to be
 * confirmed. onCreate applies the theme and then starts two jobs: a status-poll timer whose
 * QrPaymentCallback handles success, and a QrCountdown that reports the payment unconfirmed and
 * dismisses the dialog after five minutes. On dismiss, DialogDismissListener with kind 1 cancels
 * both.
 */
package checkout.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFQRUtil;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.reporting.NetworkCheck;
import checkout.R;
import polling.PaymentStatusPoller;
import polling.StatusPollTimer;

public final class QrDialog extends AppCompatDialog {

    /**
     * Typed as the pending dialog's listener. QrCountdown casts it to the checkout activity, so it
     * must be that activity.
     */
    public final PendingPaymentDialog.PendingDialogListener listener;

    public final PaymentStatusPoller poller;

    public final CFTheme theme;

    /**
     * String passed to CFQRUtil.getBitmapFromBase64Icon to build the QR image in onCreate.
     */
    public final String qrData;

    public ProgressBar progressBar;
    public TextView timerView;
    public TextView messageView;
    public LinearLayoutCompat timerLayout;

    /**
     * Bound to the view with the success id; QrRevealListener posts its delayed step on it.
     */
    public CoordinatorLayout contentView;

    public StatusPollTimer statusTask;

    public AppCompatImageView qrImage;

    public MaterialButton cancelButton;
    public QrCountdown countdown;

    public QrDialog(Context context, String qrData, CFTheme theme, PendingPaymentDialog.PendingDialogListener listener) {
        super(context, 0);

        this.qrData = qrData;
        this.theme = theme;
        this.listener = listener;

        // Each dialog gets its own poller and single-thread executor.
        poller = new PaymentStatusPoller(
            Executors.newSingleThreadExecutor(),
            new NetworkCheck(context, 3)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_qr);

        qrImage = findViewById(R.id.iv_qr);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar = findViewById(R.id.pb_pv);
        timerView = findViewById(R.id.tv_time);
        messageView = findViewById(R.id.tv_message);
        timerLayout = findViewById(R.id.ll_timer);
        contentView = findViewById(R.id.cf_crcl_success);

        // Back presses and touches outside are ignored, so the dialog stays open until code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Kind 1 makes the dismiss listener treat the owner as a QrDialog.
        setOnDismissListener(new DialogDismissListener(this, 1));

        qrImage.setImageBitmap(CFQRUtil.getBitmapFromBase64Icon(qrData));

        final int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        final int textPrimaryColor = Color.parseColor(theme.getPrimaryTextColor());

        final ColorStateList tint =
            new ColorStateList(new int[][] { { android.R.attr.state_enabled } }, new int[] { primaryColor, Color.GRAY });

        ViewCompat.setBackgroundTintList(timerLayout, tint);

        // The spinner drawable is multiplied by the accent colour.
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        timerView.setTextColor(tint);
        messageView.setTextColor(textPrimaryColor);

        cancelButton.setOnClickListener(new ClickHandler(this, 2));

        final String timeFormat = getContext().getString(R.string.cf_pv_timer);
        // The payment from the poller is shared by the status timer and QrPaymentCallback.
        final CFDropCheckoutPayment payment = poller.getCheckoutPayment();

        statusTask = poller.createStatusTimer(payment, new QrPaymentCallback(this, payment));
        countdown = new QrCountdown(this, TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(1), timeFormat);

        // Started last, after every view is bound, because the callbacks write to those views.
        statusTask.start();
        countdown.start();
    }
}
