package com.cashfree.pg.core.api.utils;

/**
 * Stand-in for the Cashfree SDK's response helper (the SDK is not served here). Responses are JSON
 * texts.
 */
public final class CFUtil {

    public static String getCancelledResponse() {
        return "{\"code\":\"action_cancelled\",\"message\":\"payment cancelled by user\"}";
    }

    public static String getResponseFromError(String error) {
        return "{\"status\":\"FAILED\",\"error\":" + error + "}";
    }
}
