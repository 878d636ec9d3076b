/*
 * Receives the QR dialog's status results. On success it posts PaymentRunnable, with code 17 and
 * the payment, to the UI thread; failure and cancel do nothing here.
 */
package checkout.sheet;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import polling.PaymentStatusPoller;
import tasks.PaymentRunnable;

public final class QrPaymentCallback implements PaymentStatusPoller.StatusListener {

    public final CFDropCheckoutPayment payment;

    public final QrDialog sheet;

    public QrPaymentCallback(QrDialog sheet, CFDropCheckoutPayment payment) {
        this.sheet = sheet;
        this.payment = payment;
    }

    @Override
    public void onSuccess() {
        ThreadUtil.runOnUIThread(new PaymentRunnable(this, payment, 17));
    }

    @Override
    public void onFailure() {}

    @Override
    public void onCancel() {}
}
