/*
 * Handles the saveBooking reply for PassengerInfoActivity. On success it reads BC_ID and
 * TOTAL_TKT_AMT from the JSON body and starts PaymentDoConfirm with them. It also passes
 * passenger, infant, contact, consumer, journey-date and stop values from the activity and its
 * launching intent, and the passenger screen stays open underneath. Error replies show the
 * server's message field, and failures show Connection Issue for I/O errors or the throwable's own
 * message.
 */
package app.bus;

import android.content.Intent;
import android.util.Log;

import com.selvivia.activity.PassengerInfoActivity;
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

/**
 * The reply to saveBooking: the server holds the seats under BC_ID for TOTAL_TKT_AMT. Opens the
 * payment screen with the booking, the priced passenger rows and the contact details.
 */
public final class TotalFareCallback implements Callback<String> {

    public final PassengerInfoActivity activity;

    public TotalFareCallback(PassengerInfoActivity passengerInfoActivity) {
        this.activity = passengerInfoActivity;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        // Both callbacks dismiss the progress dialog before doing anything else.
        DialogHelper.dismissSafely(this.activity.progressDialog);
        Log.d("PassInfoActivity", "onResponse: saveBooking " + apiResponse.body());
        if (apiResponse.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.body());
                Intent intent = new Intent(this.activity, PaymentDoConfirm.class);
                // getString throws when either key is absent. That sends the flow to the PARSING
                // ERROR dialog without starting the payment screen.
                intent.putExtra("BC_ID", jsonObject.getString("BC_ID"));
                intent.putExtra("TOTAL_TKT_AMT", jsonObject.getString("TOTAL_TKT_AMT"));
                intent.putExtra("PASSENGERS", this.activity.passengersJson.toString());
                intent.putExtra("INFANTS", this.activity.infantCount);
                intent.putExtra("MOB_NO", this.activity.mobileNoInput.getText().toString());
                intent.putExtra("EMAIL_ID", this.activity.emailId);
                intent.putExtra("CONS_ID", this.activity.consId);
                intent.putExtra("F_J_DT", this.activity.journeyDate);
                // START_STOP and END_STOP are passed on unchanged from the intent that opened the
                // passenger screen.
                intent.putExtra("START_STOP", this.activity.getIntent().getStringExtra("START_STOP"));
                intent.putExtra("END_STOP", this.activity.getIntent().getStringExtra("END_STOP"));
                this.activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity);
            }
        } else {
            try {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(apiResponse.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The message field is read from the error body's JSON. When that JSON lacks the
                // field, the JSONException handler shows PARSING ERROR instead.
                DialogHelper.showMessageDialog(jsonObject.getString("message"), "ERROR", this.activity);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.activity);
            }
        }
    }

    @Override
    public final void onFailure(Call<String> apiCall, Throwable t) {
        DialogHelper.dismissSafely(this.activity.progressDialog);
        String message;
        // SocketTimeoutException and ConnectException both extend IOException, so every I/O
        // failure maps to Connection Issue and other throwables show their own message.
        if ((t instanceof IOException) || (t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
            message = "Connection Issue";
        } else {
            message = t.getMessage();
        }
        DialogHelper.showMessageDialog(message, "FAILED", this.activity);
    }
}
