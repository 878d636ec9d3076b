// Stand-in for the Paytm All-in-One SDK's transaction callback (com.paytm.pgsdk.PaytmPaymentTransactionCallback),
// under the name and with the methods the app's code uses.
package x7;

import android.os.Bundle;

public interface j_2 {

    /** The network is not available. */
    void a();

    /** The payment page failed to load. */
    void b();

    /** Another error stopped the transaction. */
    void c();

    /** The user cancelled the transaction. */
    void d();

    /** The transaction's result: STATUS (TXN_SUCCESS or TXN_FAILURE), TXNID, RESPMSG. */
    void e(Bundle bundle);
}
