package com.selvivia.activity;

import static com.selvivia.activity.TripSteps.next;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceStore;

import com.selvivia.msrtc.msrtc.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import network.ApiClient;
import network.ApiService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tickets made on the stand-in server through the app's own calls, and the way from the app's start to the drawer. */
final class TicketSteps {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static ApiService api() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService();
    }

    /**
     * Consumer 1001 books the seats of service 11 (Mumbai Central to Pune) on the day, as PassengerInfoActivity and
     * PaymentDoConfirm call the server, and the payment ends with the status (SUCCESS or FAILED). Passengers are
     * named P1, P2...
     */
    static String book(LocalDate day, String status, String... seatIds) throws Exception {
        JSONArray dtl = new JSONArray(), pax = new JSONArray();
        for (int i = 0; i < seatIds.length; i++) {
            dtl.put(new JSONObject().put("NO_PAX", "1").put("AC", "A").put("CONC_CD", "").put("SEAT_ID", seatIds[i]).put("SLEEPER_SEAT", ""));
            pax.put(new JSONObject().put("SRL_NO", String.valueOf(i + 1)).put("PAS_NAME", "P" + (i + 1)).put("PAS_MF", "M").put("PAS_AGE", "30"));
        }
        JSONObject hdr = new JSONObject().put("BOOK_MODE", "MOB").put("F_J_DT", day.format(DMY)).put("F_STOP_SEQ_NO", "1")
                .put("T_STOP_SEQ_NO", "5").put("SCH_TRIP_ID", "11" + day.format(DateTimeFormatter.BASIC_ISO_DATE));
        String bcId = new JSONObject(api().saveBooking(new JSONObject().put("hdr", hdr).put("dtl", dtl).toString()).execute().body()).getString("BC_ID");
        api().confirmBooking(new JSONObject().put("BC_ID", bcId).put("CONS_ID", "1001").put("MOB_NO", "9876543210")
                .put("EMAIL_ID", "rahul@mail.example").put("dtl", pax).toString()).execute();
        api().savePaymentStatus(new JSONObject().put("BC_ID", bcId).put("CONS_ID", "1001").put("PAGG_ID", "1")
                .put("STATUS", status).put("TXN_ID", "T" + bcId).toString()).execute();
        return bcId;
    }

    static String call(retrofit2.Call<String> call) {
        try {
            return call.execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start for consumer 1001, logged in earlier and with the privacy terms accepted: the home screen. */
    static SearchBusActivity home() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceStore.putString(ctx, "false", "true");
        PreferenceStore.putString(ctx, "CONS_ID", "1001");
        PreferenceStore.putString(ctx, "MOBILE_NO", "9876543210");
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Taps the drawer option with the caption. */
    static void drawer(SearchBusActivity home, String caption) {
        RecyclerView options = home.findViewById(R.id.Dash_recycler_view);
        options.scrollToPosition(home.captions.indexOf(caption));
        TripSteps.idle();
        TripSteps.tapRow(options, home.captions.indexOf(caption));
    }
}
