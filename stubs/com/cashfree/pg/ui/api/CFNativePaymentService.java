package com.cashfree.pg.ui.api;

import android.content.Context;

import network.NetworkUtils;

/**
 * Stand-in for the Cashfree SDK's native payment service (the SDK is not served here).
 * isNetworkConnected(Context) answers whether the network is connected.
 */
public final class CFNativePaymentService {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
