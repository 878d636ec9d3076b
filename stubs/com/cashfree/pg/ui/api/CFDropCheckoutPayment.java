package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

/**
 * Stand-in for the Cashfree SDK's checkout payment (the SDK is not served here): the session being
 * paid. Its order stays ACTIVE (unpaid) unless a test has set CashfreeNativeCheckoutActivity to pay.
 */
public final class CFDropCheckoutPayment {

    public final CFSession session;

    public CFDropCheckoutPayment(CFSession session) {
        this.session = session;
    }

    public String getOrderStatus() {
        return CashfreeNativeCheckoutActivity.payForTests ? "PAID" : "ACTIVE";
    }
}
