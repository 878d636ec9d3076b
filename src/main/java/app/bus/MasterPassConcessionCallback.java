package app.bus;

import android.util.Log;

import com.selvivia.activity.MasterPass_List;
import com.selvivia.model.Concession.Conc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the shared concession cache when the splash screen had not, then builds the concession
 * choices of the passenger dialog from it.
 */
public final class MasterPassConcessionCallback implements Callback<Conc> {

    public final MasterPass_List activity;

    public MasterPassConcessionCallback(MasterPass_List activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Conc> call, Response<Conc> response) {
        if (response.isSuccessful()) {
            activity.concData.setConcWithProofs(response.body().getData().getConcWithProofs());
            activity.populateConcessions();
        } else {
            Log.d(activity.logTag, "onResponse: concessions " + response.message());
        }
    }

    @Override
    public void onFailure(Call<Conc> call, Throwable t) {
        Log.d(activity.logTag, "onFailure: concessions " + t.getMessage());
    }
}
