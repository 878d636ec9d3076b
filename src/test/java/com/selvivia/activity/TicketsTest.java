/*
 * Runs the ticket screens end to end under Robolectric against the BookingServer that WithServer
 * starts for each test. Each test first books or cancels tickets through the server API with
 * TicketSteps, then opens a drawer or dashboard entry from the home screen and checks the listed
 * rows, the extras handed to the receipt and, in places, the receipt itself. Lists fill only after
 * a server reply on another thread, so every check first runs waitFor until an adapter is set,
 * then idles the main looper so rows are laid out. One test shifts the default time zone, and
 * restoreZone puts it back after every test.
 */
package com.selvivia.activity;

import static com.selvivia.activity.TicketSteps.api;
import static com.selvivia.activity.TicketSteps.book;
import static com.selvivia.activity.TicketSteps.drawer;
import static com.selvivia.activity.TicketSteps.home;
import static com.selvivia.activity.TripSteps.next;
import static com.selvivia.activity.TripSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.account.CancelledTicketsFragment;
import app.account.FailedTicketsFragment;
import app.account.PrivacyPolicyFragment;
import app.config.PreferenceStore;
import app.ticketing.ui.TicketsAdapter;

import com.selvivia.msrtc.msrtc.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class TicketsTest extends WithServer {

    /**
     * JUnit builds a new instance for each test, so this holds the default zone as it was before
     * the test ran.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Later tests read LocalDate.now() and would otherwise run in the zone that
        // myTicketsFromStart chose.
        TimeZone.setDefault(zone);
    }

    /** Taps the first ticket of My tickets once the list is shown: the receipt it opens. */
    static ReceiptActivity openFirst(ViewTicketsActivity tickets) {
        // The adapter is set only once the reply arrives; tapping before that would find no view
        // holder for row 0.
        waitFor(() -> tickets.ticketsRecycler.getAdapter() != null);
        TripSteps.idle();
        tapRow(tickets.ticketsRecycler, 0);
        // next waits for the started intent and builds its activity, so the caller gets the
        // receipt already set up; the cast is unchecked.
        return next(tickets);
    }

    /**
     * From the app's start, at 08:00 local time: My tickets lists the paid tickets newest first with the status the code
     * computes, and a tap opens the receipt with that status.
     */
    @Test
    public void myTicketsFromStart() throws Exception {
        // Seconds past midnight UTC, always in 0..86399 because floorMod never returns a negative
        // value.
        int utc = (int) Math.floorMod(Instant.now().getEpochSecond(), 86400L);
        // Picks the offset that makes local time 08:00, folded into -12:00..+12:00 and cut to
        // whole minutes, so local time lands within a minute of 08:00. For example, at 02:00 UTC
        // (7200): 28800 - 7200 + 43200 = 64800, minus 43200 gives +06:00; at 20:00 UTC the same
        // steps give -12:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((Math.floorMod(8 * 3600 - utc + 43200, 86400) - 43200) / 60 * 60)));
        // Read after the zone change, so this is the local date at about 08:00.
        LocalDate today = LocalDate.now();
        String past = book(today.minusDays(1), "SUCCESS", "105");
        String running = book(today, "SUCCESS", "105");
        String coming = book(today.plusDays(1), "SUCCESS", "105");
        String cancelled = book(today.plusDays(1), "SUCCESS", "106");
        // Cancels serial 1 of this booking through the API before the app starts; execute() waits
        // for the reply.
        api().cancelTicket("{\"hdr\":{\"BOOK_BC_ID\":\"" + cancelled + "\"},\"dtl\":[{\"BOOK_SRL_NO\":\"1\"}]}").execute();
        // The failed booking is made so that the count check below proves My tickets leaves it
        // out.
        book(today.plusDays(1), "FAILED", "107");

        SearchBusActivity start = home();
        drawer(start, "My Tickets");
        ViewTicketsActivity tickets = next(start);
        waitFor(() -> tickets.ticketsRecycler.getAdapter() != null);
        TripSteps.idle();
        // Columns are the booking ID, the row's status text, and the tkt_status and call_from
        // extras of the receipt intent. Only the two active journeys pass TKT_IS_ACTIVE.
        String[][] rows = {{cancelled, "Cancelled", "CANCELLED TICKET", "no"}, {coming, "ACTIVE", "ACTIVE TICKET", "TKT_IS_ACTIVE"},
                {running, "In-Progress", "In-Progress TICKET", "TKT_IS_ACTIVE"}, {past, "IN-ACTIVE", "IN-ACTIVE TICKET", "no"}};
        // Five bookings are made but only four are listed; the FAILED one is absent.
        assertEquals(rows.length, tickets.ticketsRecycler.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so each
            // row is scrolled to and the looper idled first.
            tickets.ticketsRecycler.scrollToPosition(i);
            TripSteps.idle();
            TicketsAdapter.TicketViewHolder row = (TicketsAdapter.TicketViewHolder) tickets.ticketsRecycler.findViewHolderForAdapterPosition(i);
            assertEquals("Booking ID : " + rows[i][0], row.bcIdView.getText().toString());
            assertEquals(rows[i][1], row.statusView.getText().toString());
            assertEquals(View.VISIBLE, row.seatsView.getVisibility());
            tapRow(tickets.ticketsRecycler, i);
            // getNextStartedActivity removes the intent it returns, so the next turn of the loop
            // sees only its own tap.
            Intent receipt = shadowOf(tickets).getNextStartedActivity();
            assertEquals(rows[i][0], receipt.getStringExtra("T_BC_ID"));
            assertEquals(rows[i][2], receipt.getStringExtra("tkt_status"));
            assertEquals(rows[i][3], receipt.getStringExtra("call_from"));
            // Row 2 is the running journey. Its receipt is built from the captured intent, because
            // next() would wait for an intent that was already taken.
            if (i == 2) {
                // A journey under way cannot be cancelled.
                ReceiptActivity r = Robolectric.buildActivity(ReceiptActivity.class, receipt).setup().get();
                assertEquals(View.GONE, r.cancelButton.getVisibility());
                assertEquals(View.VISIBLE, r.emailImage.getVisibility());
            }
        }
    }

    /** The drawer's failed and cancelled tickets: each list from the server; a cancelled ticket opens its receipt. */
    @Test
    public void failedAndCancelledTickets() throws Exception {
        LocalDate day = LocalDate.now().plusDays(1);
        String failed = book(day, "FAILED", "105");
        String booked = book(day, "SUCCESS", "106", "107");
        // Cancels only serial 2 of the two-seat booking. The cancellation's own BC_ID comes from
        // the reply text and is what the cancelled list shows.
        String cancelId = new JSONObject(TicketSteps.call(api().cancelTicket("{\"hdr\":{\"BOOK_BC_ID\":\"" + booked
                + "\"},\"dtl\":[{\"BOOK_SRL_NO\":\"2\"}]}"))).getString("BC_ID");
        SearchBusActivity start = home();

        drawer(start, "Failed Tickets");
        // The drawer puts its screens into R.id.frameLayout, so the fragment is looked up there.
        FailedTicketsFragment failedList = (FailedTicketsFragment) start.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        waitFor(() -> failedList.recyclerView.getAdapter() != null);
        TripSteps.idle();
        TicketsAdapter.TicketViewHolder row = (TicketsAdapter.TicketViewHolder) failedList.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Booking ID : " + failed, row.bcIdView.getText().toString());
        assertEquals("FAILED", row.statusView.getText().toString());
        assertShownWithoutNull(row);
        // Checked after the row, so a second failed booking would also fail the test here.
        assertEquals(1, failedList.recyclerView.getAdapter().getItemCount());
        // The back arrow must remove the fragment; otherwise the lookup below would find the
        // failed list instead of the cancelled one.
        failedList.getView().findViewById(R.id.imgback).performClick();
        TripSteps.idle();
        assertNull(start.getSupportFragmentManager().findFragmentById(R.id.frameLayout));

        drawer(start, "Cancelled Tickets");
        CancelledTicketsFragment cancelledList = (CancelledTicketsFragment) start.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        waitFor(() -> cancelledList.recyclerView.getAdapter() != null);
        TripSteps.idle();
        row = (TicketsAdapter.TicketViewHolder) cancelledList.recyclerView.findViewHolderForAdapterPosition(0);
        // The row shows the cancellation's ID, while the receipt it opens shows the original
        // booking ID.
        assertEquals("Booking ID : " + cancelId, row.bcIdView.getText().toString());
        assertEquals("Cancelled", row.statusView.getText().toString());
        assertShownWithoutNull(row);
        row.itemView.performClick();
        ReceiptActivity receipt = next(start);
        // The receipt fills its ticket number from a server reply, so the test waits until it
        // equals the booked ID.
        waitFor(() -> receipt.tktNoView.getText().toString().equals(booked));
        assertEquals("CANCELLED TICKET", receipt.headingView.getText().toString());
        assertEquals(View.GONE, receipt.cancelButton.getVisibility());
    }

    /** The phone turned while the cancelled tickets load and the server gone: the screen shown tells the failure. */
    @Test
    public void cancelledTicketsTurnedWhileLoading() {
        api();
        // The two preference values are written before the activity is built, so they are present
        // when it starts.
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "CONS_ID", "1001");
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "MOBILE_NO", "9876543210");
        // Built directly rather than through the splash, so the server can be stopped once the
        // home screen is up.
        ActivityController<SearchBusActivity> screen = Robolectric.buildActivity(SearchBusActivity.class).setup();
        TripSteps.idle();
        // Stopping the server now makes the cancelled-tickets request fail to connect.
        server.stop();
        // The tile index is taken from captions, so the tap still hits the right tile if the
        // dashboard order changes.
        screen.get().dashRecyclerView.findViewHolderForAdapterPosition(screen.get().captions.indexOf("Cancelled Tickets")).itemView.performClick();
        // Commits the fragment before recreate, so the request is under way when the activity is
        // torn down and rebuilt.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the prefix is checked; the rest of the toast comes from the connection error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    /** No text that the row shows reads "null". */
    static void assertShownWithoutNull(TicketsAdapter.TicketViewHolder row) {
        // A hidden view is skipped; a visible one fails if "null" appears anywhere in it, such as
        // "Seats : null".
        for (TextView text : new TextView[] {row.bcIdView, row.routeView, row.timeView, row.seatsView, row.amountView, row.statusView}) {
            assertTrue(text.getVisibility() != View.VISIBLE || !text.getText().toString().contains("null"));
        }
    }

    /** The drawer's privacy policy: the server's page in the web view; the back arrow closes it. */
    @Test
    public void privacyPage() {
        SearchBusActivity start = home();
        drawer(start, "Privacy Policy");
        PrivacyPolicyFragment page = (PrivacyPolicyFragment) start.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // WithServer sets privacy.url to this path before the test, so the web view must load
        // exactly that page.
        assertEquals(server.url("/view/privacy.html"), shadowOf(page.webView).getLastLoadedUrl());
        page.getView().findViewById(R.id.imgback).performClick();
        TripSteps.idle();
        assertNull(start.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        // Closing the page must also hide the frame, not only empty it.
        assertEquals(View.GONE, start.frameLayout.getVisibility());
    }
}
