// Stand-in for the Pine Labs Plural checkout SDK's payment start. No payment
// is made: the checkout answers at once, unpaid (the listener's error) unless a test has set pay; then the stand-in
// booking server, when one runs, is told the order is paid before the listener hears the transaction ended.
package com.pinelabs.sdk;

import android.app.Activity;

public final class PinePGPaymentManager {

    /** Set by a test to have the next payments succeed. */
    public static boolean pay = false;

    /** Opens the checkout for the order with the server's checksum; the result goes to the listener. */
    public static void startPayment(Activity activity, String orderId, String checksum, IPinePGResponseCallback listener) {
        if (!pay) {
            listener.onError("Transaction failed");
            return;
        }
        if (server.BookingServer.current != null) {
            server.BookingServer.current.payOrder(orderId);
        }
        listener.onTransactionResponse();
    }
}
