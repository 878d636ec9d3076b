package app.bus;

import android.util.Log;

import com.selvivia.activity.ReceiptActivity;

import y9.b_2;
import y9.d_2;
import y9.y_2;

/**
 * Only logs the outcome. Nothing here reaches the user or changes ReceiptActivity state.
 */
public final class SmsResultCallback implements d_2<String> {

    public final ReceiptActivity activity;

    public SmsResultCallback(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        Log.d(activity.tag, "onResponse: sms Failure " + t.getMessage());
    }

    @Override
    public void b(b_2<String> call, y_2<String> response) {
        if (response.d()) {
            Log.d(activity.tag, "onResponse: sms success");
        } else {
            Log.d(activity.tag, "onResponse: sms failed");
        }
    }
}
