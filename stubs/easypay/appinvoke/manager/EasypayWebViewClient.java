package easypay.appinvoke.manager;

import android.webkit.WebViewClient;

/**
 * Stand-in for the Paytm SDK's assist web view client (the SDK is not served here): it only keeps the
 * time SMS tracking last ran.
 */
public class EasypayWebViewClient extends WebViewClient {

    public static long smsTrackingTime;
}
