package app.checkout;

import android.view.View;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class UiTask implements Runnable {

    public final int mode;
    public final CashfreeNativeCheckoutActivity activity;

    public UiTask(CashfreeNativeCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 hides m and mode 1 shows it. Mode 2 and any unknown mode call x with e.q(), but
        // only while s is false.
        switch (mode) {
            case 0: {
                activity.m.setVisibility(View.GONE);
            }
            break;
            case 1: {
                activity.m.setVisibility(View.VISIBLE);
            }
            break;
            case 2:
            default: {
                if (!activity.s)
                    activity.x(
                        activity.e.q()
                    );
            }
            break;
        }
    }
}
