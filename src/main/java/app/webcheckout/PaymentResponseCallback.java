/*
 * Handles the outcome of an OkHttp payment request by ending checkout through the listener, which
 * must be a CheckoutFinisher or the cast throws. A network failure, a parsed body and a read or
 * parse error each lead to finishCheckout; the parsed PaymentResponse is not passed on.
 */
package app.webcheckout;

import java.io.IOException;

import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PaymentResponseCallback implements Callback {

    public final ResultCallback<PaymentResponse> listener;

    public PaymentResponseCallback(ResultCallback<PaymentResponse> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((CheckoutFinisher) listener).finishCheckout();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();

        // With a null body nothing runs, so checkout is not finished on this path.
        if (null != responseBody) {
            try {
                // string() reads the whole body at once and can throw; the catch turns that into a
                // logged error followed by a finish.
                String responseString = responseBody.string();
                PaymentResponse paymentResponse =  new Gson().fromJson(responseString, PaymentResponse.class);
                ((CheckoutFinisher) listener).finishCheckout();
                responseBody.close();
            } catch (Exception e) {
                log.Logger.getInstance().error("PaymentResponseCallback", String.valueOf(e));
                ((CheckoutFinisher) listener).finishCheckout();
            }
        }
    }
}
