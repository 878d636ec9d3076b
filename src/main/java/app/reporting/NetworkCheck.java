/*
 * Answers whether the network is connected using one of three checks, chosen by kind at
 * construction. Kind 0 asks NetworkUtils with the given context. Kind 1 uses the native payment
 * service's own check. Kind 2 and every other value ask NetworkUtils with the application context.
 */
package app.reporting;

import android.content.Context;

import com.cashfree.pg.ui.api.CFNativePaymentService;

import network.NetworkStatusProvider;
import network.NetworkUtils;

public final class NetworkCheck implements NetworkStatusProvider {
    public final Context context;
    public final int kind;

    @Override
    public final boolean isNetworkConnected() {
        switch (this.kind) {
            case 0:
                return NetworkUtils.isConnected(this.context);
            case 1:
                return CFNativePaymentService.isNetworkConnected(this.context);
            case 2:
                return NetworkUtils.isConnected(this.context.getApplicationContext());
            default:
                return NetworkUtils.isConnected(this.context.getApplicationContext());
        }
    }

    /**
     * ReportingManager builds this with kind 0.
     */
    public NetworkCheck(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
