package cache;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.checkout.QuickCheckout;

/**
 * Shared checkout state: the payment in progress and the saved quick-checkout methods.
 */
public final class CheckoutCache {

    public static final CheckoutCache INSTANCE = new CheckoutCache();

    public CFDropCheckoutPayment checkoutPayment;

    public QuickCheckout quickCheckout = new QuickCheckout();

    public QuickCheckout getQuickCheckout() {
        return quickCheckout;
    }
}
