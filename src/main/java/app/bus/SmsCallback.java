package app.bus;

import android.util.Log;

import com.selvivia.activity.PaymentDoConfirm;

import y9.b_2;
import y9.d_2;
import y9.y_2;

public final class SmsCallback implements d_2<String> {

    public final PaymentDoConfirm activity;

    public SmsCallback(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void b(b_2<String> apiCall, y_2<String> apiResponse) {
        if (apiResponse.d()) {
            Log.d(this.activity.logTag, "onResponse: sms success");
        } else {
            Log.d(this.activity.logTag, "onResponse: sms failed");
        }
    }

    @Override
    public final void a(b_2<String> apiCall, Throwable th) {
        Log.d(this.activity.logTag, "onResponse: sms Failure " + th.getMessage());
    }
}
