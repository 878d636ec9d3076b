package app.bus;

import android.widget.Toast;

import app.config.DialogHelper;

import com.selvivia.activity.MasterPass_List;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The delete result for the passenger at position. On success the list is loaded again from the
 * server, which also refreshes the saved copy; otherwise the server's message is shown.
 */
public final class PassDeleteCallback implements Callback<String> {

    public final MasterPass_List activity;
    public final int position;

    public PassDeleteCallback(MasterPass_List activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Toast.makeText(activity, "Passenger Deleted Successfully", Toast.LENGTH_SHORT).show();
            activity.loadPassengers();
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
