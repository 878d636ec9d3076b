package viewmodel;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.PaymentInitiationData;
import cache.CheckoutCache;

/**
 * Starts payments for the checkout screen. A UPI payment waits for its confirmation on the screen;
 * the other modes hand the method to the screen, which pays and verifies it at once.
 */
public final class CheckoutViewModel {

    public final CashfreeNativeCheckoutActivity checkoutView;

    public final CFSession session;

    public CheckoutViewModel(CashfreeNativeCheckoutActivity checkoutView, CFSession session) {
        this.checkoutView = checkoutView;
        this.session = session;
    }

    /**
     * The payment in progress.
     */
    public final CFDropCheckoutPayment currentPayment() {
        return CheckoutCache.INSTANCE.checkoutPayment;
    }

    public final void payWithUpi(PaymentInitiationData data) {
        checkoutView.awaitConfirmation(data);
    }

    public final void payWithNetBanking(PaymentInitiationData data) {
        checkoutView.pay(data);
    }

    public final void payWithWallet(PaymentInitiationData data) {
        checkoutView.pay(data);
    }

    public final void payWithPayLater(PaymentInitiationData data) {
        checkoutView.pay(data);
    }
}
