/*
 * Turns an order-status reply into a saved payment result. It reads order_status and order_amount
 * from the body and calls savePaymentStatus with SUCCESS or FAILURE. The transaction id and
 * message given to the constructor are passed through unchanged. Unlike the other callbacks, it
 * branches on whether a body exists rather than on the status code.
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

public final class OrderStatusCallback implements Callback<String> {

    public final PaymentDoConfirm activity;

    /**
     * Passed through as-is to savePaymentStatus; the reply is never read for the id or the
     * message.
     */
    public final String txnId;

    public final String message;

    public OrderStatusCallback(PaymentDoConfirm paymentDoConfirm, String txnId, String message) {
        this.activity = paymentDoConfirm;
        this.txnId = txnId;
        this.message = message;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        // Retrofit gives a null body for non-2xx replies, which sends control to the error-body
        // branch.
        if (apiResponse.body() != null) {
            // A plain substring test on the raw text. A body without "order_status" is ignored
            // entirely, with no dialog and no saved status.
            if (apiResponse.body().contains("order_status")) {
                try {
                    JSONObject jsonObject = new JSONObject(apiResponse.body());
                    String orderStatus = jsonObject.getString("order_status");
                    // order_amount is only logged, yet a missing one still throws and stops the
                    // status from being saved.
                    String orderAmount = jsonObject.getString("order_amount");
                    Log.d(this.activity.logTag, "onResponse: tktAmount paid : " + orderAmount);
                    // Exact, case-sensitive match: "PAID" saves SUCCESS, while "paid" or any other
                    // value saves FAILURE.
                    if (orderStatus.equals("PAID")) {
                        this.activity.savePaymentStatus("SUCCESS", this.txnId, this.message);
                    } else {
                        this.activity.savePaymentStatus("FAILURE", this.txnId, this.message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity.activity);
                }
            }
        } else {
            // The error body must be JSON with a "message" field. Otherwise PARSING ERROR is
            // shown.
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
        // Any I/O failure gives "Connection Issue", and other throwables show their own message.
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
