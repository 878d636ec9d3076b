package app.bus;

import android.content.Intent;
import android.widget.Toast;

import app.config.DialogHelper;

import com.selvivia.activity.EditProfileActivity;
import com.selvivia.activity.ProfileActivity;
import com.selvivia.model.ConsProfileModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile update result. On success the shared profile takes the saved values and the profile
 * screen opens afresh, so it fetches and shows them; otherwise the server's message is shown.
 */
public final class ProfileSaveCallback implements Callback<String> {

    public final EditProfileActivity activity;

    public ProfileSaveCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            ConsProfileModel profile = ConsProfileModel.getInstance();
            profile.name = activity.nameInput.getText().toString().trim();
            profile.email = activity.emailInput.getText().toString().trim();
            profile.dob = activity.dobInput.getText().toString().trim();
            profile.gender = activity.genderInput.getText().toString().trim();
            Toast.makeText(activity, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
            // CLEAR_TOP replaces the profile screen below this one with a new one.
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            try {
                DialogHelper.showMessageDialog(new JSONObject(response.errorBody().string()).getString("message"), "ERROR", activity);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", activity);
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
