/*
 * Handles clicks on the buttons of a ConfirmPaymentDialog. Mode 0 only closes the dialog. Any
 * other mode reads the PaymentInitiationData stored as the tag of the dialog's payment view,
 * routes it to the matching pay method of the checkout view model, and then closes the dialog. The
 * view model is reached by casting the dialog's listener to the checkout activity, so that
 * listener must be that activity.
 */
package checkout.sheet;

import android.view.View;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.Objects;

import app.checkout.PaymentInitiationData;
import viewmodel.CheckoutViewModel;

public final class DialogButtonClickListener implements View.OnClickListener {

    // 0: just dismiss, otherwise start the payment for the tagged option
    public final int mode;

    public final ConfirmPaymentDialog dialog;

    public DialogButtonClickListener(ConfirmPaymentDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                break;
            }

            default: {
                final ConfirmPaymentDialog.Listener listener = dialog.listener;
                // The tag must already hold a PaymentInitiationData when the button is clicked,
                // because its paymentMode is read below.
                final PaymentInitiationData tag = (PaymentInitiationData) dialog.paymentView.getTag();

                final CheckoutViewModel viewModel = ((CashfreeNativeCheckoutActivity) listener).viewModel;

                Objects.requireNonNull(viewModel);

                // UPI collect and UPI intent share one call. A mode not listed here, such as CARD,
                // starts no payment, but the dialog is still dismissed below.
                switch (tag.paymentMode) {
                    case UPI_COLLECT:
                    case UPI_INTENT: {
                        viewModel.payWithUpi(tag);
                        break;
                    }

                    case NET_BANKING: {
                        viewModel.payWithNetBanking(tag);
                        break;
                    }

                    case WALLET: {
                        viewModel.payWithWallet(tag);
                        break;
                    }

                    case PAY_LATER: {
                        viewModel.payWithPayLater(tag);
                        break;
                    }
                }

                dialog.dismiss();

                break;
            }
        }
    }
}
