/*
 * Logs the outcome of the splash screen's concession request and, on success, stores the list in
 * the activity's conc_data. Neither path navigates or shows the user anything.
 */
package app.bus;

import android.util.Log;

import com.selvivia.activity.SplashActivity;
import com.selvivia.model.Concession.Conc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the concessions in the shared Conc_Data, so the passenger screens find them there and do
 * not fetch them again.
 */
public final class SplashConcessionCallback implements Callback<Conc> {

    public final SplashActivity activity;

    public SplashConcessionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Conc> call, Response<Conc> response) {
        if (response.isSuccessful()) {
            activity.conc_data.setConcWithProofs(response.body().getData().getConcWithProofs());
            // The logged size is read back from conc_data, so it reflects what was just stored.
            Log.d(activity.logTag, "onResponse: concessions " + activity.conc_data.getConcWithProofs().size());
        } else {
            Log.d(activity.logTag, "onResponse: concessions " + response.message());
        }
    }

    @Override
    public void onFailure(Call<Conc> call, Throwable t) {
        Log.d(activity.logTag, "onFailure: concessions " + t.getMessage());
    }
}
