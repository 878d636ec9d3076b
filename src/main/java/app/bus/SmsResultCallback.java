/*
 * Receives the reply to an SMS request and only logs the outcome under the activity's tag:
 * success, an unsuccessful HTTP status, or the message of a network failure. Nothing is retried or
 * shown to the user.
 */
package app.bus;

import android.util.Log;

import com.selvivia.activity.ReceiptActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SmsResultCallback implements Callback<String> {

    public final ReceiptActivity activity;

    public SmsResultCallback(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.d(activity.tag, "onResponse: sms Failure " + t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Log.d(activity.tag, "onResponse: sms success");
        } else {
            Log.d(activity.tag, "onResponse: sms failed");
        }
    }
}
