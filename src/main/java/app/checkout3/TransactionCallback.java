package app.checkout3;

import android.os.Bundle;

/**
 * The merchant's callback for the result of a web checkout transaction.
 */
public interface TransactionCallback {

    /**
     * The transaction's result: STATUS (TXN_SUCCESS or TXN_FAILURE), TXNID, RESPMSG.
     */
    void onTransactionResponse(Bundle response);
}
