package app.bus;

import android.util.Log;

import com.selvivia.activity.PaymentDoConfirm;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.config.DialogHelper;
import org.json.JSONException;
import org.json.JSONObject;
import y9.b_2;
import y9.d_2;
import y9.y_2;

public final class OrderStatusCallback implements d_2<String> {

    public final PaymentDoConfirm activity;

    public final String txnId;

    public final String message;

    public OrderStatusCallback(PaymentDoConfirm paymentDoConfirm, String txnId, String message) {
        this.activity = paymentDoConfirm;
        this.txnId = txnId;
        this.message = message;
    }

    @Override
    public final void b(b_2<String> apiCall, y_2<String> apiResponse) {
        if (apiResponse.b != null) {
            if (((String) apiResponse.b).contains("order_status")) {
                try {
                    JSONObject jsonObject = new JSONObject(apiResponse.b);
                    String string = jsonObject.getString("order_status");
                    String string2 = jsonObject.getString("order_amount");
                    Log.d(this.activity.logTag, "onResponse: tktAmount paid : " + string2);
                    if (string.equals("PAID")) {
                        this.activity.savePaymentStatus("SUCCESS", this.txnId, this.message);
                    } else {
                        this.activity.savePaymentStatus("FAILURE", this.txnId, this.message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject((String) apiResponse.c.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DialogHelper.showMessageDialog(jsonObject.getString("message"), "ERROR", this.activity.activity);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
            }
        }
    }

    @Override
    public final void a(b_2<String> apiCall, Throwable th) {
        String str;
        if ((th instanceof IOException) || (th instanceof SocketTimeoutException) || (th instanceof ConnectException)) {
            str = "Connection Issue";
        } else {
            try {
                str = th.getMessage();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
                str = "Parsing Error";
            }
        }
        DialogHelper.showMessageDialog(str, "FAILED", this.activity.activity);
    }
}
