/*
 * Handles the checksum reply for PaymentDoConfirm. A successful body must hold ORDER_ID, RR_ID and
 * CHECKSUM. The first two are stored on the activity, and the checksum is handed to
 * startPluralPayment to begin the payment. Error replies and transport failures only end in a
 * message dialog, and no payment is started then.
 */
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
            String body = apiResponse.body();
            try {
                JSONObject jsonObject = new JSONObject(body);
                // Fields are read one at a time. If RR_ID or CHECKSUM is missing, the
                // JSONException comes after orderId, and possibly rrId, have already been
                // overwritten, and no payment starts.
                this.activity.orderId = jsonObject.getString("ORDER_ID");
                this.activity.rrId = jsonObject.getString("RR_ID");
                String checksum = jsonObject.getString("CHECKSUM");
                Log.d(this.activity.logTag, "onResponse:order_id " + this.activity.orderId);
                Log.d(this.activity.logTag, "onResponse:rr_id " + this.activity.rrId);
                Log.d(this.activity.logTag, "onResponse:checksum " + checksum);
                // Runs last, once orderId and rrId are in place on the activity.
                PaymentDoConfirm.startPluralPayment(this.activity, checksum);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
            }
        } else {
            // Non-2xx replies show the server's "message" when the error body is readable JSON,
            // and PARSING ERROR otherwise.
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
    public final void onFailure(Call<String> apiCall, Throwable t) {
        String errorMessage;
        // I/O failures of any kind map to "Connection Issue". Anything else shows the throwable's
        // message.
        if ((t instanceof IOException) || (t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
            errorMessage = "Connection Issue";
        } else {
            try {
                errorMessage = t.getMessage();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
                errorMessage = "Parsing Error";
            }
        }
        DialogHelper.showMessageDialog(errorMessage, "FAILED", this.activity.activity);
    }
}
