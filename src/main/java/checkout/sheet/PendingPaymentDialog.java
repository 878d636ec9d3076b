/*
 * Non-cancelable bottom sheet shown while a payment waits for confirmation. onCreate shows a logo
 * chosen by payment mode and applies the theme colours. It then starts two jobs together: a
 * status-poll timer from PaymentStatusPoller, whose PaymentCallback reveals a success or failure
 * view, and a PaymentCountdown that reports the payment unconfirmed and dismisses the sheet after
 * five minutes. Any dismissal runs DialogDismissListener, which cancels both jobs so that neither
 * acts on a closed sheet.
 */
package checkout.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.checkout.PaymentInitiationData;
import app.reporting.NetworkCheck;
import checkout.R;
import polling.PaymentStatusPoller;
import polling.StatusPollTimer;

public final class PendingPaymentDialog extends BottomSheetDialog {

    /**
     * Kind passed to DialogDismissListener; 0 makes it treat the owner as this class.
     */
    public static final int DEFAULT_MODE = 0;

    public final PaymentInitiationData paymentData;

    /**
     * Built in the constructor with its own single-thread executor. It supplies both the payment
     * object and the status timer used in onCreate.
     */
    public final PaymentStatusPoller poller;

    /**
     * PaymentCountdown casts this listener to the checkout activity, so it must be that activity.
     */
    public final PendingDialogListener listener;

    public final CFTheme theme;

    public ProgressBar progressBar;
    public TextView timerView;
    public TextView messageView;
    public LinearLayoutCompat timerLayout;

    public CoordinatorLayout successView;

    public CoordinatorLayout failureView;

    /**
     * Assigned in onCreate and cancelled on dismiss. It is null before onCreate runs.
     */
    public StatusPollTimer statusTask;

    public CFNetworkImageView logoView;

    public MaterialButton cancelButton;
    public PaymentCountdown countdown;

    public PendingPaymentDialog(Context context, PaymentInitiationData paymentData, CFTheme theme, PendingDialogListener listener) {
        super(context, 0);

        this.paymentData = paymentData;
        this.theme = theme;
        this.listener = listener;

        poller = new PaymentStatusPoller(
            Executors.newSingleThreadExecutor(),
            new NetworkCheck(context, 2)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_item_pv);

        logoView = findViewById(R.id.iv_logo);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar = findViewById(R.id.pb_pv);
        timerView = findViewById(R.id.tv_time);
        messageView = findViewById(R.id.tv_message);
        timerLayout = findViewById(R.id.ll_timer);
        successView = findViewById(R.id.cf_crcl_success);
        failureView = findViewById(R.id.cf_crcl_failure);

        // Back presses and touches outside are ignored, so the sheet stays open until code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnDismissListener(new DialogDismissListener(this, DEFAULT_MODE));

        switch (paymentData.paymentMode) {
            case UPI_INTENT: {
                // UPI intent logos arrive as Base64 image bytes rather than as a URL. They are
                // decoded without line wrapping and turned into a bitmap.
                final byte[] raw = Base64.decode(paymentData.imageRawData, Base64.NO_WRAP);

                Bitmap bmp = BitmapFactory.decodeByteArray(raw, 0, raw.length);

                logoView.setImageBitmap(bmp);
                break;
            }

            case UPI_COLLECT: {
                logoView.setImageResource(R.drawable.cf_ic_upi);
                break;
            }

            case NET_BANKING: {
                // Remote logos load from imageURL, each mode with its own placeholder drawable.
                logoView.loadUrl(paymentData.imageURL, R.drawable.cf_ic_bank_placeholder);
                break;
            }

            case WALLET: {
                logoView.loadUrl(paymentData.imageURL, R.drawable.cf_ic_wallet);
                break;
            }

            case PAY_LATER: {
                logoView.loadUrl(paymentData.imageURL, R.drawable.cf_ic_pay_later);
                break;
            }

            case CARD: {
                logoView.setImageResource(R.drawable.cf_ic_card);
                break;
            }

            // Other modes keep whatever image the layout defines.
            default: {
                break;
            }
        }

        final int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        final int textPrimaryColor = Color.parseColor(theme.getPrimaryTextColor());

        // The empty state set matches any state, so the view is accent-coloured when enabled and
        // gray otherwise. Order matters here because the first matching set wins.
        final ColorStateList tint =
            new ColorStateList(new int[][] { { android.R.attr.state_enabled }, {} }, new int[] { primaryColor, Color.GRAY });

        ViewCompat.setBackgroundTintList(timerLayout, tint);

        // The decoded UPI app bitmap keeps its own colours, while every other logo is tinted with
        // the accent.
        if (paymentData.paymentMode != (PaymentMode.UPI_INTENT)) {
            logoView.setSupportImageTintList(tint);
        }

        // MULTIPLY blends the accent into the spinner drawable instead of replacing its colours.
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        timerView.setTextColor(tint);
        messageView.setTextColor(textPrimaryColor);

        cancelButton.setOnClickListener(new ClickHandler(this, 1));

        final String timeFormat = getContext().getString(R.string.cf_pv_timer);
        // The same payment object goes to both the status timer and the callback, so the reveal
        // steps later act on the payment that was polled.
        final CFDropCheckoutPayment payment = poller.getCheckoutPayment();

        statusTask = poller.createStatusTimer(payment, new PaymentCallback(this, payment));
        // Runs five minutes in total with a tick every second, and each tick updates the timer
        // text.
        countdown = new PaymentCountdown(this, TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(1), timeFormat);

        // Both jobs start only after every view is bound, since their callbacks write to timerView
        // and to the reveal views.
        statusTask.start();
        countdown.start();
    }

    public interface PendingDialogListener {}
}
