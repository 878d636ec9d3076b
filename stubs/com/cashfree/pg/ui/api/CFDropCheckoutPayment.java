package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;

import network.ApiService;

import org.json.JSONObject;

/**
 * Stand-in for the Cashfree SDK's checkout payment (the SDK is not served here): the session being
 * paid. Its order's status is read from the gateway's back end, which the booking server plays.
 */
public final class CFDropCheckoutPayment {

    public final CFSession session;

    public final ApiService api;

    public CFDropCheckoutPayment(CFSession session, ApiService api) {
        this.session = session;
        this.api = api;
    }

    /**
     * The order's status at the back end now: ACTIVE, PAID or EXPIRED. Without an answer the order
     * is not known to have changed, so it counts as ACTIVE.
     */
    public String getOrderStatus() {
        try {
            return new JSONObject(api.getOrderStatus("{\"ORDER_ID\":\"" + session.orderId + "\"}").execute().body()).getString("order_status");
        } catch (Exception e) {
            return "ACTIVE";
        }
    }
}
