/*
 * Receives the reply to an SMS request from PaymentDoConfirm and only logs whether it succeeded,
 * got an error status, or failed in transport. Nothing is shown to the user and no state changes.
 */
package app.bus;

import android.util.Log;

import com.selvivia.activity.PaymentDoConfirm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SmsCallback implements Callback<String> {

    public final PaymentDoConfirm activity;

    public SmsCallback(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        // Success is judged by status code alone; the body is never read.
        if (apiResponse.isSuccessful()) {
            Log.d(this.activity.logTag, "onResponse: sms success");
        } else {
            Log.d(this.activity.logTag, "onResponse: sms failed");
        }
    }

    @Override
    public final void onFailure(Call<String> apiCall, Throwable t) {
        Log.d(this.activity.logTag, "onResponse: sms Failure " + t.getMessage());
    }
}
