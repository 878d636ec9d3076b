/*
 * Receives the trip-services response for the bus service screen and either lists the trips or
 * shows the no-service text. Only HTTP 200 counts as success. A 200 with null data or an empty
 * trip list ends the same way as an error code. Every path, a network failure included, dismisses
 * the progress dialog through DialogHelper.
 */
package app.bus;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config.DialogHelper;
import app.ticketing.ui.TripServiceAdapter;

import com.selvivia.activity.BusServiceActivity;
import com.selvivia.model.services.BusServices;
import com.selvivia.msrtc.msrtc.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class BusServicesCallback implements Callback<BusServices> {

    public final BusServiceActivity activity;
    public final ProgressDialog dialog;

    public BusServicesCallback(final BusServiceActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<BusServices> call, Response<BusServices> response) {
        // This is an exact comparison with 200, so other 2xx codes such as 204 fall into the else
        // branch, which shows the no-service text and logs the message and code.
        if (response.code() == 200) {
            BusServices busServices = response.body();
            if (busServices.getData() != null) {
                activity.tripServices = busServices.getData().getTripServices();
                if (activity.tripServices.size() > 0) {
                    activity.recyclerView = activity.findViewById(R.id.rcvBusServices);
                    activity.recyclerView.addItemDecoration(new DividerItemDecoration(activity.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
                    activity.tripServiceAdapter = new TripServiceAdapter(activity.tripServices);
                    // The listener is set before the adapter is attached, so rows bound by the
                    // list already carry the activity's click listener.
                    activity.tripServiceAdapter.clickListener = activity.itemClickListener;
                    activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    activity.recyclerView.setAdapter(activity.tripServiceAdapter);
                    DialogHelper.dismissSafely(dialog);
                    // Returning here skips the no-service text below. That text is reached only
                    // when data is null or the trip list is empty.
                    return;
                }
            }
            DialogHelper.dismissSafely(dialog);
            activity.noServiceText.setVisibility(View.VISIBLE);
        } else {
            DialogHelper.dismissSafely(dialog);
            activity.noServiceText.setVisibility(View.VISIBLE);
            Log.d("BusServiceActivity", "onResponse: response.message() " + response.message() + "\n" + response.code());
        }
    }

    @Override
    public void onFailure(Call<BusServices> call, Throwable t) {
        DialogHelper.dismissSafely(dialog);
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
