// Stand-in for the Paytm All-in-One SDK's transaction manager (com.paytm.pgsdk.TransactionManager), with the
// members the app's code uses. No payment is made: the transaction's page (PaytmPGActivity) answers unpaid unless a
// test has set pay and taps its pay button.
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;

import app.webcheckout.AppContainer;

public class TransactionManager {

    /** Set by a test to have the next transactions succeed when paid on their page. */
    public static boolean pay = false;

    public final PaytmOrder order;
    public final PaytmPaymentTransactionCallback callback;
    /** Whether the Paytm app may be invoked. */
    public boolean appInvokeEnabled = true;
    /** The payment page address. */
    public String showPaymentUrl;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean appInvokeEnabled) {
        this.appInvokeEnabled = appInvokeEnabled;
    }

    public void setShowPaymentUrl(String showPaymentUrl) {
        this.showPaymentUrl = showPaymentUrl;
    }

    /**
     * Starts the transaction from the activity: opens the payment page for the order, whose result
     * goes to the callback (registered as the merchant's callback in AppContainer).
     */
    public void startTransaction(Activity activity) {
        AppContainer.getInstance().callback = callback;
        activity.startActivity(new Intent(activity, PaytmPGActivity.class).putExtra("orderId", order.orderId)
                .putExtra("txnToken", order.txnToken).putExtra("amount", order.amount));
    }
}
