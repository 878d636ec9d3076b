/*
 * Connects a checkout activity to the network-status and checkout-handler interfaces. A
 * connectivity query goes through NetworkUtils using the activity's application context, and a
 * cancel is routed by the mode fixed at construction.
 */
package app.checkout;

import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.view.CheckoutHandler;

import network.NetworkStatusProvider;
import network.NetworkUtils;

public final class CheckoutCallback implements
        NetworkStatusProvider,
        CheckoutHandler {

    /**
     * Set once by the constructor; handleCancel reads it on every call.
     */
    public final int mode;
    public final CashfreeNativeCheckoutActivity activity;

    public CheckoutCallback(CashfreeNativeCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean isNetworkConnected() {
        return NetworkUtils.isConnected(activity.getApplicationContext());
    }

    @Override
    public final void handleCancel() {
        // Mode 1 reports a cancelled response through endWithError. Mode 0 and every other value,
        // including the 2 that PaymentSetupTask passes, fall through to hideLoader.
        switch (mode) {
            case 1: {
                // Turns the cancelled response into the error form that endWithError accepts.
                activity.endWithError(
                        CFUtil.getResponseFromError(
                                CFUtil.getCancelledResponse())
                );
            }
            // Without this break, mode 1 would also reach hideLoader after ending with an error.
            break;
            case 0:
            default:
                activity.hideLoader();
        }
    }
}
