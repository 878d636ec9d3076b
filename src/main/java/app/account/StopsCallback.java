/*
 * Handles the stop-name search started by SearchBusFragment.searchStops, and always hides its
 * progress bar first. On HTTP 200 with data, it stores the stops in the fragment and builds a
 * BstopAdapter over them. It then attaches the fragment's row click listener and shows the
 * results. A 200 without data, or a response whose message is "Not Found", shows a "No Matching
 * Records Found" toast, and any other response returns silently.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ticketing.ui.BstopAdapter;

import com.selvivia.model.stops.Stops;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StopsCallback implements Callback<Stops> {
    public final SearchBusFragment fragment;

    @Override
    public final void onFailure(Call<Stops> apiCall, Throwable t) {
        this.fragment.progressBar.setVisibility(View.GONE);
        Throwable error;
        try {
            // A failure while showing the toast is only printed, so onFailure never throws back
            // into Retrofit.
            Toast.makeText(this.fragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception exception) {
            error = exception;
        }
        error.printStackTrace();
    }

    @Override
    public final void onResponse(Call<Stops> apiCall, Response<Stops> response) {
        this.fragment.progressBar.setVisibility(View.GONE);
        if (response.code() == 200) {
            Stops stops = response.body();
            if (stops.getData() != null) {
                // The fragment's click listener indexes this same list by adapter position, so it
                // is stored before the adapter is built over it.
                this.fragment.stops = stops.getData().getBstops();
                this.fragment.resultsRecycler.setLayoutManager(new LinearLayoutManager(this.fragment.getContext()));
                this.fragment.adapter = new BstopAdapter(this.fragment.stops, this.fragment.getContext());
                this.fragment.resultsRecycler.setAdapter(this.fragment.adapter);
                this.fragment.adapter.itemClickListener = this.fragment.onClickListener;
                this.fragment.resultsRecycler.setVisibility(View.VISIBLE);
                this.fragment.adapter.notifyDataSetChanged();
                return;
            }
        } else if (!response.message().equals("Not Found")) {
            return;
        }
        Toast.makeText(this.fragment.getContext(), "No Matching Records Found", Toast.LENGTH_SHORT).show();
    }

    public StopsCallback(SearchBusFragment searchBusFragment) {
        this.fragment = searchBusFragment;
    }
}
