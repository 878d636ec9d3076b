package com.cashfree.pg.core.api.utils;

/**
 * Stand-in for the Cashfree SDK's analytics switch (the SDK is not served here). It only keeps the flag.
 */
public final class AnalyticsUtil {

    public static boolean enabled;

    public static void setEnabled(Boolean analyticsEnabled) {
        enabled = analyticsEnabled;
    }
}
