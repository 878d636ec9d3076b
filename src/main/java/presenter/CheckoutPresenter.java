package presenter;

import java.util.List;

import app.checkout.PaymentSetupTask;
import checkout.model.OrderDetails;
import model.PaymentAvailability;

/**
 * Presents the checkout; its callback is the checkout screen.
 */
public final class CheckoutPresenter {

    public final Callback callback;

    public CheckoutPresenter(Callback callback) {
        this.callback = callback;
    }

    /**
     * Keeps, off the main thread, the saved methods still offered by the modes, options and UPI
     * apps of this checkout; the callback is handed them on its UI thread.
     */
    public void showQuickCheckout(List modes, PaymentAvailability availability, List upiApps, OrderDetails summary) {
        new Thread(new PaymentSetupTask(this, callback, modes, availability, upiApps, summary)).start();
    }

    public interface Callback {}
}
