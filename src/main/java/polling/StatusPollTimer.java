/*
 * Scheduling runs on a main-looper Handler, while each status read runs on the poller's executor,
 * so listener callbacks arrive on an executor thread. A tick while offline only reschedules
 * itself.
 */
package polling;

import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.payment.core.PaymentUtils;

/**
 * Checks the payment's order status every INTERVAL_MS until it is PAID (success) or EXPIRED
 * (failure), or until cancelled. An ACTIVE order is checked again later.
 */
public final class StatusPollTimer implements Runnable {

    /**
     * start waits one full interval, so the first check comes 5000 ms after start rather than at
     * once.
     */
    public static final long INTERVAL_MS = 5000;

    public final PaymentStatusPoller poller;

    public final CFDropCheckoutPayment payment;

    public final PaymentStatusPoller.StatusListener listener;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public volatile boolean cancelled;

    public StatusPollTimer(PaymentStatusPoller poller, CFDropCheckoutPayment payment, PaymentStatusPoller.StatusListener listener) {
        this.poller = poller;
        this.payment = payment;
        this.listener = listener;
    }

    public final void start() {
        handler.postDelayed(this, INTERVAL_MS);
    }

    /**
     * The volatile flag stops a check already queued on the executor, which removeCallbacks cannot
     * reach. onCancel fires on every call, even after success or failure.
     */
    public final void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
        listener.onCancel();
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        if (!poller.network.isNetworkConnected()) {
            handler.postDelayed(this, INTERVAL_MS);
            return;
        }
        poller.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                // Only codes 2 and 3 end polling; any other code schedules another check.
                switch (PaymentUtils.parseOrderStatus(payment.getOrderStatus())) {
                    case 2:
                        listener.onSuccess();
                        break;
                    case 3:
                        listener.onFailure();
                        break;
                    default:
                        // Posting from the executor thread is allowed, and the next run happens on
                        // the main thread.
                        handler.postDelayed(StatusPollTimer.this, INTERVAL_MS);
                }
            }
        });
    }
}
