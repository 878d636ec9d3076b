/*
 * Handles the three clicks of the pay-later section, chosen by type. Type 0 pays with the option
 * on the pay button and the typed phone number. Type 1 toggles the section body. Any other type
 * selects a provider card and enables pay if a 10-character number is already present.
 */
package checkout.ui;

import android.graphics.Color;
import android.view.View;

import app.checkout.PaymentInitiationData;
import app.payment.util.PaymentUtils;
import checkout.model.PaymentOption;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;

public final class PayLaterClickListener implements View.OnClickListener {

    public final PayLaterFragment host;
    public final int type;

    public PayLaterClickListener(PayLaterFragment fragment, int type) {
        this.host = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // v is the pay button, whose tag the card branch below sets to the chosen
                // PaymentOption.
                PaymentOption app = (PaymentOption) v.getTag();
                // A null text shows an error instead of paying; the length is not checked here
                // because the button is only enabled at 10 characters.
                if (host.phoneInput.getText() != null) {
                    String phoneNo = host.phoneInput.getText().toString();
                    String iconUrl = PaymentUtils.payLaterIconUrl(app.id);

                    PaymentInitiationData paymentData = new PaymentInitiationData(PaymentMode.PAY_LATER);
                    paymentData.id = app.id;
                    paymentData.name = app.name;
                    paymentData.phoneNo = phoneNo;
                    paymentData.code = app.code;
                    paymentData.imageURL = iconUrl;
                    paymentData.saveMethod = host.saveChecked;
                    ((CashfreeNativeCheckoutActivity) host.callback).viewModel.payWithPayLater(paymentData);
                } else {

                    host.phoneLayout.setError("Please Enter a valid phone no.");
                    host.phoneLayout.setErrorEnabled(true);
                }
                break;
            case 1:
                // A null selection clears every card outline and disables pay before the body is
                // toggled.
                host.selectApp(null);
                if (host.expanded) {
                    host.bodyLayout.setVisibility(View.GONE);
                    host.expanded = false;
                    host.arrowAnimator.playUpToDown();
                    ((CashfreeNativeCheckoutActivity) host.callback).onSectionClosed();
                } else {
                    host.expandBody();
                }
                break;
            default:
                // Clears the outline of every other card; selectApp compares tags by reference, so
                // this card's own outline is left alone.
                host.selectApp((PaymentOption) v.getTag());
                ((MaterialCardView) v).setStrokeColor(Color.parseColor(host.theme.getNavigationBarBackgroundColor()));
                host.phoneLayout.setErrorEnabled(false);
                // Puts the option on the pay button. PayLaterPhoneWatcher only enables the button when
                // this tag is non-null.
                host.payButton.setTag(v.getTag());
                // Pay is enabled only at exactly 10 characters: with "98765" typed, the button
                // stays disabled until the number is complete.
                boolean btnState = false;
                if (host.phoneInput.getText() != null) {
                    btnState = host.phoneInput.getText().toString().length() == 10;
                }
                host.payButton.setEnabled(btnState);
        }
    }
}
