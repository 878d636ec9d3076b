/*
 * Closes the payment activity once checkout ends, but only after requiring that the shared
 * container has a transaction callback set.
 */
package app.webcheckout;

import com.paytm.pgsdk.PaytmPGActivity;

import java.util.Objects;

public final class CheckoutFinisher implements ResultCallback<PaymentResponse> {

    public final PaytmPGActivity activity;

    public CheckoutFinisher(PaytmPGActivity activity) {
        this.activity = activity;
    }

    public void finishCheckout() {
        // Throws NullPointerException when no callback is registered, so the activity is not
        // finished then.
        Objects.requireNonNull(AppContainer.getInstance().getCallback());

        activity.finish();
    }
}
