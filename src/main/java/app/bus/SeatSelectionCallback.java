package app.bus;

import com.selvivia.model.seats.Seat;

import java.util.List;

/**
 * Told of each seat tap on the seat map: the tapped position, the adapter's seats, the adapter's
 * count of picked seats, and "seater" or "sleeper" for the deck's adapter.
 */
public interface SeatSelectionCallback {

    void onSeatClicked(int pos, List<Seat> seatList, int count, String adpType);
}
