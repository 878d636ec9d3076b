package app.checkout;

import android.view.View;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import checkout.model.OrderDetails;

public final class UiTask implements Runnable {

    public final int mode;
    public final CashfreeNativeCheckoutActivity activity;
    public final QuickCheckout quickCheckout;
    public final OrderDetails summary;

    public UiTask(CashfreeNativeCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.quickCheckout = null;
        this.summary = null;
    }

    /**
     * Mode 3 shows the saved methods still offered for the order.
     */
    public UiTask(CashfreeNativeCheckoutActivity activity, QuickCheckout quickCheckout, OrderDetails summary, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.quickCheckout = quickCheckout;
        this.summary = summary;
    }

    @Override
    public final void run() {
        // Mode 0 hides the loader and mode 1 shows it. Mode 2 and any unknown mode call
        // verifyPayment with the current payment, but only while answered is false.
        switch (mode) {
            case 0: {
                activity.loader.setVisibility(View.GONE);
            }
            break;
            case 1: {
                activity.loader.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                activity.showQuickCheckout(quickCheckout, summary);
            }
            break;
            case 2:
            default: {
                if (!activity.answered)
                    activity.verifyPayment(
                        activity.viewModel.currentPayment()
                    );
            }
            break;
        }
    }
}
