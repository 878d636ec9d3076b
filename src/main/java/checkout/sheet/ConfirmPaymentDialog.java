/*
 * Builds a bottom sheet in the CFBottomSheetDialog style that shows the saved method's name and
 * wires both buttons to DialogButtonClickListener instances holding this dialog. The constructor
 * only stores the data and the listener, and the views exist only after onCreate runs, so
 * paymentView stays null until then.
 */
package checkout.sheet;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import app.checkout.PaymentInitiationData;
import checkout.R;

/**
 * Asks to confirm paying with a saved method. The method's view carries its PaymentInitiationData
 * as tag; cancel only closes, pay starts the payment.
 */
public final class ConfirmPaymentDialog extends BottomSheetDialog {

    public final PaymentInitiationData paymentData;

    public final Listener listener;

    public TextView paymentView;

    public ConfirmPaymentDialog(Context context, PaymentInitiationData paymentData, Listener listener) {
        super(context, R.style.CFBottomSheetDialog);

        this.paymentData = paymentData;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_confirm);

        paymentView = findViewById(R.id.tv_payment_option);
        final MaterialButton cancelButton = findViewById(R.id.btn_cancel);
        final MaterialButton payButton = findViewById(R.id.btn_pay);

        paymentView.setText(paymentData.name);
        // The tag lets code that holds only the view get back the full PaymentInitiationData, not
        // just the name shown.
        paymentView.setTag(paymentData);

        // Both buttons share one listener class and are told apart only by the second argument.
        cancelButton.setOnClickListener(new DialogButtonClickListener(this, 0));
        payButton.setOnClickListener(new DialogButtonClickListener(this, 1));
    }

    public interface Listener {}
}
