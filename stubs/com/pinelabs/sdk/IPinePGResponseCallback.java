// Stand-in for the Pine Labs Plural checkout SDK's result listener, with
// the methods the app's code uses.
package com.pinelabs.sdk;

public interface IPinePGResponseCallback {

    /** An error stopped the transaction. */
    void onError(String message);

    /** The checkout could not start. */
    void onStartFailed(String message);

    /** The transaction has ended; its status is to be asked of the server. */
    void onTransactionResponse();

    /** The network is not available. */
    void internetNotAvailable();
}
