/*
 * Lazily creates one shared AppContainer under a class lock. It holds the merchant's transaction
 * callback in a public field that getCallback returns, which is null until something assigns it.
 */
package app.webcheckout;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

/**
 * Holds the merchant's transaction callback for the web checkout.
 */
public final class AppContainer {

    public static AppContainer instance;

    public PaytmPaymentTransactionCallback callback;

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }

    public PaytmPaymentTransactionCallback getCallback() {
        return callback;
    }
}
