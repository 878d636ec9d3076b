/*
 * Drives the trip search flow under Robolectric against the BookingServer. searchToPassengerScreen
 * taps through TripSteps from the splash to the passenger screen and checks the intent extras
 * passed at each step. Other tests build the seat map or the service list straight from an intent,
 * so only one screen and its server calls are exercised. pickLastSeat sends a swipe made of raw
 * touch events before it taps a seat.
 */
package com.selvivia.activity;

import static com.selvivia.activity.TripSteps.idle;
import static com.selvivia.activity.TripSteps.next;
import static com.selvivia.activity.TripSteps.tapSeat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.SeatIdnDisplay;
import com.selvivia.model.pasfare.FareGlobal;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.WithServer;

public class TripTest extends WithServer {

    /** Home search to the services, a service to its stops, both stops to the seat map, seats to the passenger screen. */
    @Test
    public void searchToPassengerScreen() {
        // Partial stop names are typed, and pickStop takes the first suggestion the server
        // returns.
        BusServiceActivity services = TripSteps.searchFromStart("MUMBAI C", "PUNE");
        // The route has two services; the one at index 1 is the sleeper used in
        // swipeReachesTheRearRows.
        assertEquals(2, services.recyclerView.getAdapter().getItemCount());
        assertEquals("1001", services.tripServices.get(0).getBserviceNo());

        Board_Alight_Activity stops = TripSteps.toStops(services);
        assertEquals(2, stops.tabLayout.getTabCount());
        assertEquals("Alighting", stops.tabLayout.getTabAt(1).getText().toString());
        assertEquals(4, stops.boardingStops.size());
        assertEquals(4, stops.alightingStops.size());

        SelectSeatActivity seats = TripSteps.toSeats(stops);
        Intent extras = seats.getIntent();
        assertEquals("MUMBAI CENTRAL", extras.getStringExtra("START_STOP"));
        assertEquals("PUNE SWARGATE", extras.getStringExtra("END_STOP"));
        assertEquals("MUMC", extras.getStringExtra("FR_STOP_CD"));
        assertEquals("5", extras.getStringExtra("T_STOP_SEQ_NO"));
        assertEquals("MUMBAI CENTRAL", extras.getStringExtra("BSERVICE_START_STOP"));
        assertEquals("PUNE SWARGATE", extras.getStringExtra("BSERVICE_END_STOP"));

        RecyclerView deck = seats.findViewById(R.id.rcvSeat);
        // Position 0 is the deck's header, so positions 4 and 1 are seats; the order of the taps
        // is the order in the seat list.
        tapSeat(deck, 4);
        tapSeat(deck, 1);
        seats.findViewById(R.id.btnProceed).performClick();
        PassengerInfoActivity passengers = next(seats);
        // The extra is cast to a typed list without a check; a different element type would fail
        // only when an element is read.
        List<SeatIdnDisplay> chosen = (List<SeatIdnDisplay>) passengers.getIntent().getSerializableExtra("SEAT_IDS_LIST");
        assertEquals(2, chosen.size());
        // The second seat tapped, at position 1, carries the ladies' quota.
        assertEquals("L", chosen.get(1).getQuotaCode());
        assertEquals("3", passengers.seatNoOne.getText().toString());
        assertEquals("1", passengers.seatNoTwo.getText().toString());
        // 160 km at 1.35 a km and the reservation charge; the ladies' seat shows the Mahila fare
        assertEquals(221, FareGlobal.getInstance().getGeneralFare());
        assertEquals("113", passengers.fareTwo.getText().toString());
    }

    /** The stops screen asks for the trip's stops from the searched stop on, not from the route's start. */
    @Test
    public void stopsStartAtTheSearchedStop() {
        // Searching from DADAR gives one boarding stop fewer than from MUMBAI C, and the list
        // starts at DADR.
        Board_Alight_Activity stops = TripSteps.toStops(TripSteps.searchFromStart("DADAR", "PUNE"));
        assertEquals("DADR", stops.boardingStops.get(0).getBstopCode());
        assertEquals(3, stops.boardingStops.size());
    }

    /** On the default small screen a swipe brings the last row into view, where a tap picks the seat: ordinary bus, then sleeper's upper deck. */
    @Test
    public void swipeReachesTheRearRows() {
        SelectSeatActivity seats = TripSteps.seatMap();
        assertEquals(List.of(36), pickLastSeat(seats, seats.rcvList_seat));
        // Row 1 is the second service, whose seat map has an upper deck.
        SelectSeatActivity sleeper = TripSteps.toSeats(TripSteps.toStops(TripSteps.searchFromStart("MUMBAI C", "PUNE"), 1));
        assertEquals(View.VISIBLE, sleeper.rcvList_seat_upper.getVisibility());
        assertEquals(List.of(18), pickLastSeat(sleeper, sleeper.rcvList_seat_upper));
    }

    /** One swipe up the seat map, then a tap on the deck's last seat, which must show whole; gives the seats picked. */
    static List<Integer> pickLastSeat(SelectSeatActivity seats, RecyclerView deck) {
        // The touches go to the deck's grandparent, which the swipe must scroll.
        View map = (View) deck.getParent().getParent();
        long start = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f;
        // The press starts one pixel above the bottom, in the middle of the view's width.
        map.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, map.getHeight() - 1, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 50 ms apart, each a tenth of the height further up; with a height of 800,
            // y runs 720, 640 and on down to 0.
            map.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50, MotionEvent.ACTION_MOVE, x, map.getHeight() * (1 - step / 10f), 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_UP, x, 0, 0));
        idle();
        int last = deck.getAdapter().getItemCount() - 1;
        View seat = deck.findViewHolderForAdapterPosition(last).itemView;
        Rect shown = new Rect();
        // The visible rect must be as tall as the seat, so a row only partly scrolled into view
        // fails.
        assertTrue(seat.getGlobalVisibleRect(shown) && shown.height() == seat.getHeight());
        tapSeat(deck, last);
        // The list of picked seat numbers, read after the tap.
        return seats.selectedSeatNos;
    }

    /**
     * Opens the service list straight from an intent for two stops the server has no trips
     * between; waitFor fails the test after ten seconds if the no-service text never shows.
     */
    @Test
    public void noServiceBetweenStopsWithoutTrips() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusServiceActivity.class);
        // The search JSON is built by hand with an empty bus category.
        intent.putExtra("search", "{\"FR_BSTOP_CD\":\"KOLH\",\"TO_BSTOP_CD\":\"NSHK\",\"ENQ_DATE\":\"" + TripSteps.DAY + "\",\"BCAT_CD\":\"\"}");
        BusServiceActivity services = Robolectric.buildActivity(BusServiceActivity.class, intent).setup().get();
        waitFor(() -> services.noServiceText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void routeButtonShowsTheRouteStops() {
        SelectSeatActivity seats = TripSteps.seatMap();
        // The route detail button loads the stops into routeDetailFragment from the server.
        seats.findViewById(R.id.btn_routedtl).performClick();
        idle();
        RecyclerView list = seats.routeDetailFragment.getView().findViewById(R.id.rcvstoplist);
        waitFor(() -> list.getAdapter() != null);
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        // getChildAt counts laid-out children, which matches the adapter position only while all
        // five stops are on screen.
        assertEquals("LONAVALA", ((TextView) list.getChildAt(3).findViewById(R.id.tv_stopname)).getText().toString());
    }
}
