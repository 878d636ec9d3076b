// Stand-in for the Paytm All-in-One SDK's transaction manager (com.paytm.pgsdk.TransactionManager), under the name
// and with the members the app's code uses. No payment is made: the transaction answers at once, unpaid unless a test
// has set pay.
package x7;

import android.app.Activity;
import android.os.Bundle;

import v.d_2;

public class q_2 {

    /** Set by a test to have the next transactions succeed. */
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

    /** Starts the transaction from the activity; the result goes to the callback. */
    public void c(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", order.orderId);
        bundle.putString("TXNAMOUNT", order.amount);
        if (pay) {
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("TXNID", "TXN" + order.orderId);
            bundle.putString("RESPMSG", "Txn Success");
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("TXNID", "");
            bundle.putString("RESPMSG", "Txn Failure");
        }
        callback.e(bundle);
    }
}
