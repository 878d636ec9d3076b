/*
 * Receives the outcome of the pending dialog's status polling and moves it onto the UI thread.
 * Success runs RevealRunnable mode 0, which reveals the success view, and failure runs mode 1,
 * which reveals the failure view. Cancellation does nothing.
 */
package checkout.sheet;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import polling.PaymentStatusPoller;

public final class PaymentCallback implements PaymentStatusPoller.StatusListener {

    public final CFDropCheckoutPayment payment;

    public final PendingPaymentDialog sheet;

    public PaymentCallback(PendingPaymentDialog sheet, CFDropCheckoutPayment payment) {
        this.sheet = sheet;
        this.payment = payment;
    }

    @Override
    public void onSuccess() {
        ThreadUtil.runOnUIThread(new RevealRunnable(this, payment, 0));
    }

    @Override
    public void onFailure() {
        ThreadUtil.runOnUIThread(new RevealRunnable(this, payment, 1));
    }

    @Override
    public void onCancel() {}
}
