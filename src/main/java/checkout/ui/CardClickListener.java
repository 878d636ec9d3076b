/*
 * One listener class serves two controls of a CardPaymentFragment, chosen by kind. Kind 0 is the
 * pay button: it builds a card payment from the fragment's details and the view model's session
 * and hands it to the checkout activity. Any other kind belongs to the section header and toggles
 * the card section open or closed. Both paths cast the fragment's host to the checkout activity.
 */
package checkout.ui;

import android.view.View;

import com.cashfree.pg.core.api.card.CFCard;
import com.cashfree.pg.core.api.card.CFCardPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.Objects;

import app.checkout.PaymentInitiationData;
import viewmodel.CheckoutViewModel;

public final class CardClickListener implements View.OnClickListener {
    public final CardPaymentFragment fragment;
    public final int kind;

    @Override
    public final void onClick(View view) {
        CardPaymentFragment cardPaymentFragment = this.fragment;
        switch (this.kind) {
            case 0:
                CardPaymentFragment.Host host = cardPaymentFragment.host;
                // These fields were filled by updateButtonState, which only does so, and only
                // enables the button, when every field passed its checks.
                String holderName = cardPaymentFragment.details.holderName;
                String cardNumber = cardPaymentFragment.details.cardNumber;
                String expiryMonth = cardPaymentFragment.details.expiryMonth;
                String expiryYear = cardPaymentFragment.details.expiryYear;
                String cvv = cardPaymentFragment.details.cvv;
                // Throws ClassCastException if the host is not the checkout activity.
                CheckoutViewModel viewModel = ((CashfreeNativeCheckoutActivity) host).viewModel;
                Objects.requireNonNull(viewModel);
                try {
                    ((CashfreeNativeCheckoutActivity) viewModel.checkoutView).payByCard(new CFCardPayment.CFCardPaymentBuilder().setSession(viewModel.session).setCard(new CFCard.CFCardBuilder().setCardHolderName(holderName).setCardNumber(cardNumber).setCardExpiryMonth(expiryMonth).setCardExpiryYear(expiryYear).setCVV(cvv).build()).build(), new PaymentInitiationData(PaymentMode.CARD));
                    return;
                } catch (CFInvalidArgumentException e) {
                    // A rejected card is only printed, and no payment is started.
                    e.printStackTrace();
                    return;
                }
            default:
                // toggles the card section open or closed
                if (cardPaymentFragment.expanded) {
                    // Clearing before hiding means a reopened section starts empty with the pay
                    // button disabled.
                    cardPaymentFragment.clear();
                    cardPaymentFragment.body.setVisibility(View.GONE);
                    cardPaymentFragment.expanded = false;
                    cardPaymentFragment.arrow.playUpToDown();
                    ((CashfreeNativeCheckoutActivity) cardPaymentFragment.host).onSectionClosed();
                    return;
                }
                // expand also marks the section expanded and tells the host that the card mode
                // opened.
                cardPaymentFragment.expand();
                return;
        }
    }

    public CardClickListener(CardPaymentFragment cardPaymentFragment, int kind) {
        this.kind = kind;
        this.fragment = cardPaymentFragment;
    }
}
