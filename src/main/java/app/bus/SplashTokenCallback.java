package app.bus;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selvivia.activity.SearchBusActivity;
import com.selvivia.activity.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The token request is the splash screen's last step: once it is answered the splash moves on to
 * the search screen and closes.
 */
public final class SplashTokenCallback implements Callback<String> {

    public final SplashActivity activity;

    public SplashTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Log.d(activity.logTag, "onResponse: token " + response.body());
            activity.startActivity(new Intent(activity, SearchBusActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
