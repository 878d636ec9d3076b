/*
 * Logs the page URL of each JavaScript alert, then leaves the alert to WebChromeClient's default
 * handling, so dialog behavior is unchanged.
 */
package app.webcheckout;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsAlertChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        log.Logger.getInstance().debug("JsAlertChromeClient", "JavaScript Alert " + url);
        return super.onJsAlert(view, url, message, result);
    }
}
