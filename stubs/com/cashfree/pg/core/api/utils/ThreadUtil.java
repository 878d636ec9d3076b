package com.cashfree.pg.core.api.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cashfree SDK's thread helper (the SDK is not served here). It posts to the main
 * looper.
 */
public final class ThreadUtil {

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
