/*
 * Finishes the payment web view's host activity once an OkHttp request completes. OkHttp calls
 * these methods off the UI thread, so each one posts its work through the activity that is the web
 * view's context; that context must be an Activity or the cast throws. On success the body is
 * parsed into a PaymentResponse only to check that it is non-null, and any error raised there is
 * swallowed.
 */
package app.webcheckout;

import android.app.Activity;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.PaytmWebView;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class WebViewResultCallback implements Callback {

    public final PaytmWebView webView;

    public WebViewResultCallback(PaytmWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppContainer.getInstance().getCallback();
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaytmPaymentTransactionCallback callback = AppContainer.getInstance().getCallback();

                try {
                    // Only a 200 response has its body read; other codes go straight to close.
                    if (response.code() == 200) {
                        if (null != response.body()) {
                            String responseString = response.body().string();
                            PaymentResponse paymentResponse = new Gson().fromJson(responseString, PaymentResponse.class);
                            Objects.requireNonNull(paymentResponse);
                        }
                    }
                    // Releases the response even when its body was never read.
                    response.close();
                } catch (Exception e) {
                }

                // Unlike the failure path, this throws when no callback is registered, so finish
                // is then skipped.
                Objects.requireNonNull(callback);
                ((Activity) webView.getContext()).finish();
            }
        });
    }
}
