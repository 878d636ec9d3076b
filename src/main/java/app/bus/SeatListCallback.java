/*
 * Takes the seat-list reply for SelectSeatActivity and splits the seats by level into two lists.
 * It passes each list to showDeck, which prepends a header cell and wires a grid RecyclerView to a
 * new SeatAdapter. The lower deck's adapter is kept on the activity, and the upper deck view is
 * hidden when no seats belong to it.
 */
package app.bus;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticketing.ui.SeatAdapter;

import com.selvivia.activity.SelectSeatActivity;
import com.selvivia.model.seats.AllSeat;
import com.selvivia.model.seats.Seat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lays out the seat map. Sleeper berths (SEAT_LEVEL "2") go to the upper deck, every other cell to
 * the lower one, each in a grid of NUM_COLUMNS. Each deck opens with a full-width header row: the
 * driver's row (level "3") below, an empty one (level "4") above.
 */
public final class SeatListCallback implements Callback<AllSeat> {

    public final SelectSeatActivity activity;

    public SeatListCallback(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AllSeat> call, Response<AllSeat> response) {
        activity.progressBar.setVisibility(View.GONE);
        // A missing link anywhere in the body chain ends here with a toast, so no deck is built.
        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null
                || response.body().getData().getSeats() == null) {
            Toast.makeText(activity, "Unable to load seats", Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity keeps the full list before it is split.
        activity.seatList = response.body().getData().getSeats();
        List<Seat> lower = new ArrayList<>();
        List<Seat> upper = new ArrayList<>();
        for (Seat seat : activity.seatList) {
            if ("2".equals(seat.getSeatLevel())) {
                upper.add(seat);
            } else {
                lower.add(seat);
            }
        }
        Log.d("SeatListCallback", "onResponse: lower " + lower.size() + " upper " + upper.size());
        // Only the lower deck's adapter is stored. The upper one is reachable only through its
        // RecyclerView.
        activity.adapter = showDeck(activity.rcvList_seat, lower, "3", "seater");
        if (upper.isEmpty()) {
            activity.rcvList_seat_upper.setVisibility(View.GONE);
        } else {
            activity.rcvList_seat_upper.setVisibility(View.VISIBLE);
            showDeck(activity.rcvList_seat_upper, upper, "4", "sleeper");
        }
    }

    public SeatAdapter showDeck(RecyclerView recyclerView, List<Seat> seats, String headerLevel, String filter) {
        Seat header = new Seat();
        header.setSeatLevel(headerLevel);
        // The header goes into the caller's list at index 0 and shifts every seat by one. With 10
        // lower seats the adapter gets 11 items, and positions 1 to 10 are seats.
        seats.add(0, header);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, activity.numColumns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0, the header, spans all numColumns cells and each seat takes one. With
                // numColumns 5, the seats fill rows of five below a full-width header.
                return position == 0 ? activity.numColumns : 1;
            }
        });
        SeatAdapter seatAdapter = new SeatAdapter(activity, seats, activity, activity.seatCount, filter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(seatAdapter);
        return seatAdapter;
    }

    @Override
    public void onFailure(Call<AllSeat> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Unable to load seats", Toast.LENGTH_SHORT).show();
    }
}
