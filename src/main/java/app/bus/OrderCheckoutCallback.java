/*
 * Handles the checkout-order reply for PaymentDoConfirm. It closes the progress dialog and stores
 * ORDER_ID, RR_ID, CFTOKEN and CFORDERID on the activity. It then launches DropCheckoutActivity
 * through the activity's paymentLauncher, with the order id, rr id and token as extras. The result
 * of that activity goes to the activity's launcher, not to this class. Error replies show the
 * server's message, and transport failures show a short dialog.
 */
package app.bus;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selvivia.activity.DropCheckoutActivity;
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

public final class OrderCheckoutCallback implements Callback<String> {

    public final PaymentDoConfirm activity;

    public OrderCheckoutCallback(PaymentDoConfirm paymentDoConfirm) {
        this.activity = paymentDoConfirm;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        // Closed first, so the spinner goes away for success and error replies alike.
        DialogHelper.dismissSafely(this.activity.progressDialog);
        // Used only by the error branch below; the success branch parses into its own object.
        JSONObject jsonObject = null;
        if (apiResponse.isSuccessful()) {
            String body = apiResponse.body();
            Log.d(this.activity.logTag, "onResponse: response!!! " + body);
            try {
                JSONObject responseJson = new JSONObject(body);
                // All four keys are required. A missing one shows a toast and skips the launch,
                // though fields read before it stay overwritten on the activity.
                this.activity.orderId = responseJson.getString("ORDER_ID");
                Log.d(this.activity.logTag, "onResponse: order_id_244 " + this.activity.orderId);
                this.activity.rrId = responseJson.getString("RR_ID");
                this.activity.cfToken = responseJson.getString("CFTOKEN");
                // CFORDERID is kept on the activity as referenceId but is not put in the intent.
                this.activity.referenceId = responseJson.getString("CFORDERID");
                Intent intent = new Intent(this.activity, DropCheckoutActivity.class);
                intent.putExtra("orderId", this.activity.orderId);
                intent.putExtra("rr_id", this.activity.rrId);
                intent.putExtra("cf_token", this.activity.cfToken);
                // The launch goes through the registered launcher, so the checkout result comes
                // back to the activity rather than here.
                this.activity.paymentLauncher.launch(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Logged and returned whether parsing succeeded or not, so the error-body handling
            // below runs only for non-2xx replies.
            Log.d(this.activity.logTag, "onResponse: response_00 " + body);
            return;
        }
        try {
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

    @Override
    public final void onFailure(Call<String> apiCall, Throwable t) {
        String errorMessage;
        // Timeouts and refused connections are both IOExceptions, so all of them show "Connection
        // Issue".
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
