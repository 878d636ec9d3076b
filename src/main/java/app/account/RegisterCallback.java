/*
 * Handles the reply to a registration request sent from RegisterFragment. Every path dismisses the
 * fragment's progress dialog. It then either confirms with a toast and a back press, or shows a
 * message dialog titled FAILED or ERROR.
 */
package app.account;

import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.DialogHelper;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class RegisterCallback implements Callback<String> {
    public final RegisterFragment fragment;

    public RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        DialogHelper.dismissSafely(this.fragment.progressDialog);
        String message = "Parsing Error";
        // SocketTimeoutException and ConnectException are both subclasses of IOException, so the
        // first test alone decides: any I/O failure is shown as "Connection Issue".
        if ((t instanceof IOException) || (t instanceof SocketTimeoutException) || (t instanceof ConnectException)) {
            message = "Connection Issue";
        } else {
            try {
                // Any other throwable, such as a failure to convert the response, replaces the
                // default text with its own message.
                message = t.getMessage();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        DialogHelper.showMessageDialog(message, "FAILED", this.fragment.getContext());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            DialogHelper.dismissSafely(this.fragment.progressDialog);
            Log.d("TAG", "onResponse: successful ");
            Toast.makeText(this.fragment.getContext(), "User Register successfully", Toast.LENGTH_SHORT).show();
            // After a successful registration, the back press returns to the screen that opened
            // registration.
            this.fragment.requireActivity().onBackPressed();
        } else {
            try {
                DialogHelper.dismissSafely(this.fragment.progressDialog);
                JSONObject errorJSON = null;
                try {
                    // The error body is expected to be JSON with a "message" field. If the read
                    // fails, PARSING ERROR is shown and the method returns. If the body is not
                    // JSON or has no "message", the JSONException branch shows the same dialog.
                    errorJSON = new JSONObject(response.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogHelper.dismissSafely(this.fragment.progressDialog);
                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.fragment.getContext());
                    return;
                }
                DialogHelper.showMessageDialog(errorJSON.getString("message"), "ERROR", this.fragment.getContext());
                DialogHelper.dismissSafely(this.fragment.progressDialog);
            } catch (JSONException e2) {
                e2.printStackTrace();
                DialogHelper.dismissSafely(this.fragment.progressDialog);
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", this.fragment.getContext());
            }
        }
    }
}
