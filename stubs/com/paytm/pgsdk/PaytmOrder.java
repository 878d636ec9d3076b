// Stand-in for the Paytm All-in-One SDK's order (com.paytm.pgsdk.PaytmOrder).
package com.paytm.pgsdk;

/**
 * The order a Paytm transaction pays: order id, transaction token, amount and callback address.
 */
public class PaytmOrder {

    public final String orderId;
    public final String txnToken;
    public final String amount;
    public final String callbackUrl;

    public PaytmOrder(String orderId, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
