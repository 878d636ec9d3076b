/*
 * Robolectric tests of seat choice in SelectSeatActivity, reached through TripSteps.seatMap and
 * driven with TripSteps.tapSeat and seatArt. Deck positions are not seat numbers: position 4 is
 * seat 3 (SEAT_ID 103), position 7 is seat 6 (106) and position 10 is seat 8. The activity keeps
 * three parallel lists, selectedSeatNos, selectedSeatIds and selectedSeats, which are changed
 * together.
 */
package com.selvivia.activity;

import static com.selvivia.activity.TripSteps.tapSeat;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.SeatIdnDisplay;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

import network.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class SeatTest extends WithServer {

    /** Another booking holds seat 3; seats 1 and 2 are ladies' seats; six seats at most, counted afresh on the next visit. */
    @Test
    public void heldSeatsRefusedAndSixAtMost() throws Exception {
        // A booking for seat 103 from stop 1 to 5 on the same trip, saved through the app's own
        // saveBooking call, so the map shows that seat as booked.
        String hold = "{\"hdr\":{\"BOOK_MODE\":\"MOB\",\"SCH_TRIP_ID\":\"" + TripSteps.tripId() + "\",\"F_STOP_SEQ_NO\":\"1\",\"T_STOP_SEQ_NO\":\"5\"},"
                + "\"dtl\":[{\"NO_PAX\":\"1\",\"AC\":\"A\",\"CONC_CD\":\"\",\"SEAT_ID\":\"103\"}]}";
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService().saveBooking(hold).execute();
        SelectSeatActivity seats = TripSteps.seatMap();
        RecyclerView deck = seats.findViewById(R.id.rcvSeat);
        assertEquals(R.drawable.seat_ladies, TripSteps.seatArt(deck, 1));
        assertEquals(R.drawable.seat_booked, TripSteps.seatArt(deck, 4));
        tapSeat(deck, 4);
        assertEquals("Seat not Available ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, seats.selectedSeatNos.size());

        // Seven taps: the first six are accepted and the seventh, position 10, is refused with a
        // toast.
        for (int position : new int[] {1, 2, 5, 6, 7, 9, 10}) {
            tapSeat(deck, position);
        }
        assertEquals("Only 6 Booking Allowed!!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, seats.selectedSeatIds.size());

        // A new SelectSeatActivity starts with empty lists, so position 10 is accepted this time
        // as the only seat.
        SelectSeatActivity again = TripSteps.seatMap();
        tapSeat(again.findViewById(R.id.rcvSeat), 10);
        assertEquals(List.of(8), again.selectedSeatNos);
    }

    /** Seat 6 then seat 3 picked, seat 3 let go: seat 6 alone stays in all three lists. */
    @Test
    public void deselectingRemovesThatSeatEverywhere() {
        SelectSeatActivity seats = TripSteps.seatMap();
        RecyclerView deck = seats.findViewById(R.id.rcvSeat);
        tapSeat(deck, 7);
        tapSeat(deck, 4);
        // A second tap on a chosen seat deselects it.
        tapSeat(deck, 4);
        assertEquals(List.of(6), seats.selectedSeatNos);
        assertEquals(List.of(106), seats.selectedSeatIds);
        assertEquals(1, seats.selectedSeats.size());
        assertEquals("106", ((SeatIdnDisplay) seats.selectedSeats.get(0)).getSeatId());
    }
}
