package app.account;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticketing.ui.BstopAdapter;

import com.selvivia.model.stops.Bstop;
import com.selvivia.model.stops.Stops;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StopsCallback implements Callback<Stops> {
    public final SearchBusFragment fragment;

    @Override
    public final void onFailure(Call<Stops> apiCall, Throwable th) {
        // The spinner is hidden before the toast, so even if showing the toast throws, it does not
        // stay visible.
        this.fragment.progressBar.setVisibility(8);
        Throwable error;
        // An exception while showing the failure message is caught and only printed, so it never
        // escapes the callback.
        try {
            Toast.makeText(this.fragment.getContext(), th.getMessage(), 0).show();
            return;
        } catch (Exception exception) {
            error = exception;
        }
        error.printStackTrace();
    }

    @Override
    public final void onResponse(Call<Stops> apiCall, Response<Stops> response) {
        this.fragment.progressBar.setVisibility(8);
        // A 200 response with null data falls through to the "No Matching Records Found" toast.
        if (response.code() == 200) {
            Stops stops = response.body();
            if (stops.getData() != null) {
                this.fragment.stops = stops.getData().getBstops();
                SearchBusFragment searchBusFragment = this.fragment;
                RecyclerView recyclerView = searchBusFragment.resultsRecycler;
                recyclerView.setLayoutManager(new LinearLayoutManager(searchBusFragment.getContext()));
                SearchBusFragment searchBusFragment2 = this.fragment;
                List<Bstop> stops2 = searchBusFragment2.stops;
                Context context = searchBusFragment2.getContext();
                // The adapter is rebuilt each time from the new list, so positions in
                // onClickListener match what is shown.
                searchBusFragment2.adapter = new BstopAdapter(stops2, context);
                SearchBusFragment searchBusFragment3 = this.fragment;
                searchBusFragment3.resultsRecycler.setAdapter(searchBusFragment3.adapter);
                SearchBusFragment searchBusFragment4 = this.fragment;
                // The click listener is set on each new adapter; without it taps on results do
                // nothing.
                searchBusFragment4.adapter.itemClickListener = searchBusFragment4.onClickListener;
                searchBusFragment4.resultsRecycler.setVisibility(0);
                this.fragment.adapter.notifyDataSetChanged();
                return;
            }
        } else if (!response.message().equals("Not Found")) {
            return;
        }
        Toast.makeText(this.fragment.getContext(), "No Matching Records Found", 0).show();
    }

    public StopsCallback(SearchBusFragment searchBusFragment) {
        this.fragment = searchBusFragment;
    }
}
