package com.cashfree.pg.core.api;

/**
 * Stand-in for the Cashfree SDK's payment session (the SDK is not served here): the order and the
 * session token it was opened with.
 */
public final class CFSession {

    public final String paymentSessionID;
    public final String orderId;

    public CFSession(String paymentSessionID, String orderId) {
        this.paymentSessionID = paymentSessionID;
        this.orderId = orderId;
    }
}
