/*
 * Fills ProfileActivity's saved fields, its consProfile object and the five input fields from each
 * entry of DATA.PROFILE in the reply. Unsuccessful replies change nothing. A JSONException stops
 * the loop, but fields already set before it stay as they are.
 */
package app.bus;

import android.util.Log;

import com.selvivia.activity.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileDetailsCallback implements Callback<String> {

    public final ProfileActivity activity;

    public ProfileDetailsCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Log.d("jordan", "onResponse is successful: ");
            final String body = response.body();
            Log.d("jordan", "onResponse: " + body);

            try {
                final JSONObject jsonObject = new JSONObject(body);
                final JSONArray jsonArray = jsonObject.getJSONObject("DATA").getJSONArray("PROFILE");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject data = jsonArray.getJSONObject(i);
                    // CONS_NAME and REG_MOBILE_NO are required. If either is absent, getString
                    // throws and processing stops at that entry.
                    activity.savedName = data.getString("CONS_NAME");
                    activity.savedMobile = data.getString("REG_MOBILE_NO");
                    // For optional keys, a missing key blanks the consProfile value but leaves the
                    // matching saved field as it was.
                    if (!data.has("EMAIL")) {
                        activity.consProfile.email = "";
                    } else {
                        activity.savedEmail = data.getString("EMAIL");
                        activity.consProfile.email = activity.savedEmail;
                    }
                    if (!data.has("DOB")) {
                        activity.consProfile.dob = "";
                    } else {
                        activity.savedDob = data.getString("DOB");
                        activity.consProfile.dob = activity.savedDob;
                    }
                    if (!data.has("GENDER")) {
                        activity.consProfile.gender = "";
                    } else {
                        activity.savedGender = data.getString("GENDER");
                        activity.consProfile.gender = activity.savedGender;
                    }
                    activity.consProfile.name = activity.savedName;
                    activity.consProfile.mobile = activity.savedMobile;

                    // The same consProfile object is added on every pass. With two entries the
                    // list holds it twice and the inputs show the second entry.
                    activity.consProfiles.add(activity.consProfile);
                    activity.nameInput.setText(activity.consProfile.name);
                    activity.mobileInput.setText(activity.consProfile.mobile);
                    activity.emailInput.setText(activity.consProfile.email);
                    activity.dobInput.setText(activity.consProfile.dob);
                    activity.genderInput.setText(activity.consProfile.gender);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
