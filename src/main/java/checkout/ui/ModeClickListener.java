/*
 * Routes clicks in the wallet section to one of three behaviours, chosen by the action code given
 * at construction: 0 submits a wallet payment, 1 opens or closes the section, and any other value
 * selects a wallet card. It keeps no state of its own. Each branch reads and changes fields of the
 * owning WalletModeFragment, which creates one listener per code and attaches them to the pay
 * button, the header and the wallet cards. Selecting a card stores its PaymentOption as the pay
 * button's tag, and the pay branch later reads that tag back from the clicked view.
 */
package checkout.ui;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import app.checkout.PaymentInitiationData;
import app.payment.core.PaymentUtils;
import checkout.model.PaymentOption;

public final class ModeClickListener implements View.OnClickListener {
    /**
     * Branch selector: WalletModeFragment passes 0 for the pay button, 1 for the header and 2 for
     * wallet cards, and 2 falls into the default case.
     */
    public final int action;
    public final WalletModeFragment owner;

    public ModeClickListener(WalletModeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WalletModeFragment fragment = this.owner;
                Objects.requireNonNull(fragment);
                // The clicked view here is the pay button, whose tag the card branch below set to
                // the chosen PaymentOption.
                PaymentOption wallet = (PaymentOption) view.getTag();
                if (fragment.phoneInput.getText() != null) {
                    String phone = fragment.phoneInput.getText().toString();
                    String walletIconUrl = PaymentUtils.getWalletIconUrl(wallet.id);
                    PaymentInitiationData paymentData = new PaymentInitiationData(PaymentMode.WALLET);
                    paymentData.name = wallet.name;
                    paymentData.imageURL = walletIconUrl;
                    paymentData.phoneNo = phone;
                    paymentData.code = wallet.code;
                    paymentData.id = wallet.id;
                    // Carries the fragment's saveChecked flag, which starts as true.
                    paymentData.saveMethod = fragment.saveChecked;
                    ((CashfreeNativeCheckoutActivity) fragment.callback).viewModel.payWithWallet(paymentData);
                } else {
                    fragment.phoneLayout.setError("Please Enter a valid phone no.");
                    fragment.phoneLayout.setErrorEnabled(true);
                }
                break;
            }
            case 1: {
                WalletModeFragment fragment = this.owner;
                // Passing null clears the stroke on every card and disables the pay button, so any
                // header tap drops the current wallet choice.
                fragment.selectApp((PaymentOption) null);
                if (fragment.expanded) {
                    // The collapse path undoes expand(): it hides the body, clears the flag, plays
                    // the arrow back and tells the activity that the section closed.
                    fragment.bodyLayout.setVisibility(View.GONE);
                    fragment.expanded = false;
                    fragment.arrowHelper.playUpToDown();
                    ((CashfreeNativeCheckoutActivity) fragment.callback).onSectionClosed();
                } else {
                    fragment.expand();
                }
                break;
            }
            default: {
                WalletModeFragment fragment = this.owner;
                Objects.requireNonNull(fragment);
                // Clears the highlight on the other cards first, then highlights this card with
                // the theme's navigation bar colour.
                fragment.selectApp((PaymentOption) view.getTag());
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(fragment.theme.getNavigationBarBackgroundColor()));
                // Storing the option on the pay button lets the pay branch and WalletPhoneWatcher
                // know that a wallet is chosen.
                fragment.payButton.setTag(view.getTag());
                View button = fragment.payButton;
                boolean enabled;
                // Enables paying only when a ten-character phone is already typed: "9876543210"
                // enables it, while "98765" leaves it disabled until the phone watcher sees ten
                // characters.
                if (fragment.phoneInput.getText() != null && fragment.phoneInput.getText().toString().length() == 10) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                button.setEnabled(enabled);
                break;
            }
        }
    }
}
