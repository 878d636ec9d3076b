/*
 * Handles the concession fetch for PassengerInfoActivity. A usable reply is copied into the
 * Conc_Data singleton and the activity then builds its spinners from it, while any other outcome
 * only shows a toast.
 */
package app.bus;

import android.util.Log;
import android.widget.Toast;

import com.selvivia.activity.PassengerInfoActivity;
import com.selvivia.model.Concession.Conc;
import com.selvivia.model.Concession.Conc_Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the fetched concessions in Conc_Data and then builds the passenger screen's concession
 * spinners from them.
 */
public final class PassengerConcessionCallback implements Callback<Conc> {

    public final PassengerInfoActivity activity;

    public PassengerConcessionCallback(PassengerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Conc> call, Response<Conc> response) {
        // The body and its data are both checked before use, so a successful but empty reply takes
        // the toast path instead of throwing.
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
            Conc_Data.getInstance().setConcWithProofs(response.body().getData().getConcWithProofs());
            Log.d("PassInfoActivity", "onResponse: concessions " + Conc_Data.getInstance().getConcWithProofs().size());
            // This runs after the store so the spinners are built from the list just saved.
            activity.setupConcessionSpinners();
        } else {
            Toast.makeText(activity, "Unable to load concessions", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Conc> call, Throwable t) {
        Toast.makeText(activity, "Unable to load concessions", Toast.LENGTH_SHORT).show();
    }
}
