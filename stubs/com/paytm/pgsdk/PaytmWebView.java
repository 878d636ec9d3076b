package com.paytm.pgsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the Paytm SDK's checkout web view (the SDK is not served here): a plain WebView.
 */
public class PaytmWebView extends WebView {

    public PaytmWebView(Context context) {
        super(context);
    }

    public PaytmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
