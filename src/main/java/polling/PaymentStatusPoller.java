package polling;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import java.util.concurrent.ExecutorService;

import cache.CheckoutCache;
import network.NetworkStatusProvider;

/**
 * Polls the order status of the payment in progress. Checks run on the given executor, and only
 * while the network is up.
 */
public final class PaymentStatusPoller {

    public final ExecutorService executor;

    public final NetworkStatusProvider network;

    public PaymentStatusPoller(ExecutorService executor, NetworkStatusProvider network) {
        this.executor = executor;
        this.network = network;
    }

    public final CFDropCheckoutPayment getCheckoutPayment() {
        return CheckoutCache.INSTANCE.checkoutPayment;
    }

    public final StatusPollTimer createStatusTimer(CFDropCheckoutPayment payment, StatusListener listener) {
        return new StatusPollTimer(this, payment, listener);
    }

    public interface StatusListener {

        void onSuccess();

        void onFailure();

        void onCancel();
    }
}
