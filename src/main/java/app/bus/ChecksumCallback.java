package app.bus;

import android.util.Log;

import com.selvivia.activity.PaymentDoConfirm;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.config.DialogHelper;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChecksumCallback implements Callback<String> {

    public final PaymentDoConfirm activity;

    public ChecksumCallback(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        if (apiResponse.isSuccessful()) {
            String str = apiResponse.body();
            try {
                JSONObject jsonObject = new JSONObject(str);
                this.activity.orderId = jsonObject.getString("ORDER_ID");
                this.activity.rrId = jsonObject.getString("RR_ID");
                String string = jsonObject.getString("CHECKSUM");
                Log.d(this.activity.logTag, "onResponse:order_id " + this.activity.orderId);
                Log.d(this.activity.logTag, "onResponse:rr_id " + this.activity.rrId);
                Log.d(this.activity.logTag, "onResponse:checksum " + string);
                PaymentDoConfirm.startPluralPayment(this.activity, string);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
            }
        } else {
            try {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(apiResponse.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
                    return;
                }
                DialogHelper.showMessageDialog(jsonObject.getString("message"), "ERROR", this.activity.activity);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
            }
        }
    }

    @Override
    public final void onFailure(Call<String> apiCall, Throwable th) {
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
