// Stand-in for the Paytm All-in-One SDK's transaction manager (com.paytm.pgsdk.TransactionManager), under the name
// and with the members the app's code uses. No payment is made: the transaction's page (PaytmPGActivity) answers
// unpaid unless a test has set pay and taps its pay button.
package x7;

import android.app.Activity;
import android.content.Intent;

import app.checkout3.AppContainer;

import com.paytm.pgsdk.PaytmPGActivity;

import v.d_2;

public class q_2 {

    /** Set by a test to have the next transactions succeed when paid on their page. */
    public static boolean pay = false;

    public final d_2 order;
    public final j_2 callback;
    /** Whether the Paytm app may be invoked. */
    public boolean d = true;
    /** The payment page address. */
    public String c;

    public q_2(d_2 order, j_2 callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * Starts the transaction from the activity: opens the payment page for the order, whose result
     * goes to the callback (registered as the merchant's callback in AppContainer).
     */
    public void c(Activity activity) {
        AppContainer.getInstance().callback = callback::e;
        activity.startActivity(new Intent(activity, PaytmPGActivity.class).putExtra("orderId", order.orderId)
                .putExtra("txnToken", order.txnToken).putExtra("amount", order.amount));
    }
}
