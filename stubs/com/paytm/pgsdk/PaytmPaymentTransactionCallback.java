// Stand-in for the Paytm All-in-One SDK's transaction callback (com.paytm.pgsdk.PaytmPaymentTransactionCallback),
// with the methods the app's code uses.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    /** The network is not available. */
    void networkNotAvailable();

    /** The payment page failed to load. */
    void onErrorLoadingWebPage();

    /** Another error stopped the transaction. */
    void onError();

    /** The user cancelled the transaction. */
    void onTransactionCancel();

    /** The transaction's result: STATUS (TXN_SUCCESS or TXN_FAILURE), TXNID, RESPMSG. */
    void onTransactionResponse(Bundle bundle);
}
