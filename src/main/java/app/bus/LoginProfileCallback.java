/*
 * Handles the profile reply after a login. It closes the progress dialog, reads the first PROFILE
 * entry, saves the mobile number and e-mail, and returns the number to the caller before
 * finishing. Server errors and parse failures show a dialog and leave the screen open, and network
 * failures show a toast.
 */
package app.bus;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.config.DialogHelper;
import app.config.PreferenceStore;

import com.selvivia.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile after a login. It keeps the mobile number and e-mail for the other screens, hands
 * the number back to a screen that asked for the login, and closes the login screen.
 */
public final class LoginProfileCallback implements Callback<String> {

    public final LoginActivity activity;

    public LoginProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        DialogHelper.dismissSafely(activity.progressDialog);
        if (response.isSuccessful()) {
            try {
                // DATA.PROFILE must hold at least one entry. A missing key or an empty array
                // throws and ends in the PARSING ERROR dialog.
                JSONObject data = new JSONObject(response.body()).getJSONObject("DATA").getJSONArray("PROFILE").getJSONObject(0);
                // getString makes the number mandatory, while optString below stores an empty
                // string when EMAIL is absent.
                String mobileNo = data.getString("REG_MOBILE_NO");
                PreferenceStore.putString(activity, "MOBILE_NO", mobileNo);
                PreferenceStore.putString(activity, "EMAIL_ID", data.optString("EMAIL"));

                Intent result = new Intent();
                result.putExtra("mob_no", mobileNo);
                // The result is set before finish so the caller gets mob_no together with
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", activity);
            }
        } else {
            DialogHelper.showMessageDialog(response.message(), "ERROR", activity);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        DialogHelper.dismissSafely(activity.progressDialog);
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
