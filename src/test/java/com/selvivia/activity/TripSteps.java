package com.selvivia.activity;

import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.SearchBusFragment;
import app.config.PreferenceStore;
import app.ticketing.ui.SeatAdapter;

import com.selvivia.msrtc.msrtc.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user's taps from the app's start to the trip screens, shared by the trip and payment tests. */
final class TripSteps {

    static final LocalDate DAY = LocalDate.now().plusDays(1);

    /** Builds the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Splash (privacy accepted earlier) to the home screen, a search from one stop to another tomorrow, to the services. */
    static BusServiceActivity searchFromStart(String from, String to) {
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "false", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SearchBusActivity home = next(splash);
        pickStop(home, home.sourceText, from);
        pickStop(home, home.destinationText, to);
        home.dateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        home.findViewById(R.id.btncheckavailb).performClick();
        BusServiceActivity services = next(home);
        waitFor(() -> services.tripServiceAdapter != null || services.noServiceText.getVisibility() == View.VISIBLE);
        idle();
        return services;
    }

    static void pickStop(SearchBusActivity home, View field, String name) {
        field.performClick();
        idle();
        SearchBusFragment picker = (SearchBusFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        picker.autoCompleteTextView.setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> picker.resultsRecycler.getAdapter() != null && picker.resultsRecycler.getChildCount() > 0);
        picker.resultsRecycler.getChildAt(0).performClick();
        idle();
    }

    /** Taps the row of the list at the position. */
    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps a seat of the seat map; position 0 is the deck's header row. */
    static void tapSeat(RecyclerView deck, int position) {
        ((SeatAdapter.SeatViewHolder) deck.findViewHolderForAdapterPosition(position)).seatLayout.performClick();
        idle();
    }

    /** The art resource a seat of the seat map shows. */
    static int seatArt(RecyclerView deck, int position) {
        ImageView art = ((SeatAdapter.SeatViewHolder) deck.findViewHolderForAdapterPosition(position)).seatImage;
        return shadowOf(art.getDrawable()).getCreatedFromResId();
    }

    /** From the services, the first service to its boarding and alighting stops. */
    static Board_Alight_Activity toStops(BusServiceActivity services) {
        return toStops(services, 0);
    }

    static Board_Alight_Activity toStops(BusServiceActivity services, int row) {
        tapRow(services.recyclerView, row);
        Board_Alight_Activity stops = next(services);
        waitFor(() -> stops.pagerAdapter != null);
        idle();
        return stops;
    }

    /** The first boarding and the last alighting stop, to the seat map. */
    static SelectSeatActivity toSeats(Board_Alight_Activity stops) {
        RecyclerView boarding = stops.findViewById(R.id.board_recview);
        boarding.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvstopname).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView alighting = stops.findViewById(R.id.alight_recview);
        alighting.findViewHolderForAdapterPosition(alighting.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tvstopname).performClick();
        return seatsShown(next(stops));
    }

    static SelectSeatActivity seatsShown(SelectSeatActivity seats) {
        waitFor(() -> seats.adapter != null);
        idle();
        return seats;
    }

    /** The seat map of service 1001 (ordinary, 5 columns) tomorrow from its first to its last stop, as the stops screen opens it. */
    static SelectSeatActivity seatMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSeatActivity.class);
        intent.putExtra("F_J_DT", DAY.toString());
        intent.putExtra("SCH_TRIP_ID", tripId());
        intent.putExtra("NUM_COLUMNS", "5");
        intent.putExtra("NUM_ROWS", "9");
        intent.putExtra("BTYPE_CD", "ORD");
        intent.putExtra("FR_STOP_CD", "MUMC");
        intent.putExtra("F_STOP_SEQ_NO", "1");
        intent.putExtra("TO_STOP_CD", "PUNE");
        intent.putExtra("T_STOP_SEQ_NO", "5");
        intent.putExtra("ROUTE_NO", "MUM-PUN");
        intent.putExtra("BTYPE_NAME", "ORDINARY EXPRESS");
        intent.putExtra("START_STOP", "MUMBAI CENTRAL");
        intent.putExtra("END_STOP", "PUNE SWARGATE");
        return seatsShown(Robolectric.buildActivity(SelectSeatActivity.class, intent).setup().get());
    }

    static String tripId() {
        return "11" + DAY.format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
