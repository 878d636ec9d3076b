/*
 * Robolectric tests that drive the home screen, SearchBusActivity, through stop picking in the
 * SearchBusFragment overlay, date choice and search, the recent-searches panel, the image flipper,
 * the drawer options and the exit prompt. The helpers at the top are shared by the tests: idle
 * moves the paused main-looper clock, shown reads whatever fragment sits in R.id.frameLayout,
 * pickStop runs the picker end to end, and tap sends a real touch gesture. Tests that need the
 * profile's reservation dates go through startHome, which runs the splash first, while the others
 * build the activity directly. Preferences written with PreferenceStore stay in place for the rest
 * of a test, so each test sets the keys it depends on before it builds the activity.
 */
package com.selvivia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.CancelledTicketsFragment;
import app.account.FailedTicketsFragment;
import app.account.PrivacyPolicyFragment;
import app.account.SearchBusFragment;
import app.config.PreferenceStore;

import com.selvivia.msrtc.msrtc.R;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class SearchBusTest extends WithServer {

    /**
     * Application context, so that preferences can be written before any activity exists.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured once when the test object is built, so every expected date in a test comes from the
     * same day.
     */
    final LocalDate today = LocalDate.now();

    /** A later start: the splash loads the app profile and opens home, built here from the splash's intent. */
    SearchBusActivity startHome() {
        // The key "false" set to "true" records that the privacy terms were accepted (SplashTest
        // shows Accept writing it), so the splash skips its dialog.
        PreferenceStore.putString(app, "false", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A finishing splash alone is not enough: the test also waits until MAX_RES_DATE has been
        // stored, so the date checks in dateAndSearch see the loaded reservation window.
        waitFor(() -> splash.isFinishing() && !PreferenceStore.getString(app, "MAX_RES_DATE").isEmpty());
        // Home is built from the exact intent the splash started, so it receives whatever that
        // intent carries rather than a bare launch.
        return Robolectric.buildActivity(SearchBusActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Moves the main looper's clock forward and runs every task due by then; idle(0) runs only
     * tasks already due, such as a committed fragment transaction.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Fragment shown(SearchBusActivity home) {
        // Returns null when the frame is empty, which the tests read as "the picker is closed".
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static void pickStop(SearchBusActivity home, TextView field, String typed, String name) {
        // Clicking the field puts a SearchBusFragment into the frame, and idle(0) lets that
        // transaction land before the cast below.
        field.performClick();
        idle(0);
        SearchBusFragment picker = (SearchBusFragment) shown(home);
        picker.autoCompleteTextView.setText(typed);
        // The search fires only after a delay following typing (leavePickerWhileTyping relies on
        // the same second), so the clock moves 1000 ms first.
        idle(1000);
        // The adapter is set only when results arrive, and the 100 ms after it lets the
        // RecyclerView lay out its first row.
        waitFor(() -> picker.adapter != null);
        idle(100);
        View row = picker.resultsRecycler.getChildAt(0);
        // The wanted stop must be the first row returned for the typed text, or the assertion
        // fails before anything is tapped.
        assertEquals(name, ((TextView) row.findViewById(R.id.tvstopname)).getText().toString());
        row.performClick();
        idle(0);
        // A row tap both fills the calling field and closes the picker, which the next line
        // checks.
        assertEquals(name, field.getText().toString());
        assertNull(shown(home));
    }

    /**
     * Builds a down/up pair at the view's centre and hands it to the parent, so the parent's own
     * touch handling sees a real gesture, which performClick does not produce. getLeft and getTop
     * are relative to the parent: for left 200 and width 100, x is 250.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** From the app's start: From and To through the stop picker (no match is told); back from the picker keeps both. */
    @Test
    public void pickStopsFromStart() {
        SearchBusActivity home = startHome();
        home.destinationText.performClick();
        idle(0);
        SearchBusFragment picker = (SearchBusFragment) shown(home);
        // "xyz" matches no stop, so after the search delay the picker reports it with a toast
        // instead of showing rows.
        picker.autoCompleteTextView.setText("xyz");
        idle(1000);
        waitFor(() -> "No Matching Records Found".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving through the back arrow closes the picker without touching either field.
        picker.backArrow.performClick();
        idle(0);
        pickStop(home, home.sourceText, "mum", "MUMBAI CENTRAL");
        pickStop(home, home.destinationText, "pun", "PUNE SWARGATE");
        // Each pick stores the stop code next to the shown name.
        assertEquals("MUMC", home.fromStopCode);
        assertEquals("PUNE", home.toStopCode);

        // Reopening the From picker and backing out must leave the chosen stop as it was.
        home.sourceText.performClick();
        idle(0);
        ((SearchBusFragment) shown(home)).backArrow.performClick();
        idle(0);
        home.destinationText.performClick();
        idle(0);
        // With the picker open, system back closes the picker rather than asking to exit, which
        // the missing alert dialog below confirms.
        home.onBackPressed();
        idle(0);
        assertNull(shown(home));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("MUMBAI CENTRAL", home.sourceText.getText().toString());
        assertEquals("PUNE SWARGATE", home.destinationText.getText().toString());
        // The code is still kept, not only the shown text.
        assertEquals("PUNE", home.toStopCode);
    }

    /** Leaving the picker within a second of typing drops the search that was waiting. */
    @Test
    public void leavePickerWhileTyping() {
        // Built directly, without the splash, because no profile data is needed here.
        SearchBusActivity home = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        home.sourceText.performClick();
        idle(0);
        SearchBusFragment picker = (SearchBusFragment) shown(home);
        picker.autoCompleteTextView.setText("mum");
        // Back is pressed before the search delay runs out; moving the clock a second afterwards
        // must neither reopen the picker nor fill the field.
        picker.backArrow.performClick();
        idle(1000);
        assertNull(shown(home));
        assertEquals("", home.sourceText.getText().toString());
    }

    /** The date picker keeps to the reservation window; search refuses missing fields and early dates, then opens services. */
    @Test
    public void dateAndSearch() throws Exception {
        SearchBusActivity home = startHome();
        home.dateText.performClick();
        // The date field shows a DatePickerDialog whose limits come from the reservation window.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ZoneId zone = ZoneId.systemDefault();
        // DatePicker keeps its limits as epoch milliseconds, so they are turned into local dates
        // in the system zone before comparing; the maximum of today plus 30 matches the
        // MAX_RES_DATE that SplashTest asserts.
        assertEquals(today, Instant.ofEpochMilli(picker.getDatePicker().getMinDate()).atZone(zone).toLocalDate());
        assertEquals(today.plusDays(30), Instant.ofEpochMilli(picker.getDatePicker().getMaxDate()).atZone(zone).toLocalDate());
        LocalDate day = today.plusDays(2);
        // updateDate counts months from 0, so getMonthValue() minus 1 is passed.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The field shows dd/MM/yyyy, while the search request below carries the ISO form.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), home.dateText.getText().toString());

        // Neither stop is chosen yet, so search stops at a toast.
        home.searchButton.performClick();
        assertEquals("Please fill the details", ShadowToast.getTextOfLatestToast());
        // onStopSelected takes the name, the field label and the code, filling From and To without
        // the picker.
        home.onStopSelected("DADAR", "From", "DADR");
        home.onStopSelected("PANVEL", "To", "PNVL");
        // With MIN_RES_DATE at today plus 3, the chosen day (today plus 2) is too early: a dialog
        // gives the first allowed date and nothing is started.
        PreferenceStore.putString(app, "MIN_RES_DATE", today.plusDays(3).toString());
        home.searchButton.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Booking allowed after " + today.plusDays(3), message.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once MIN_RES_DATE is today, the same search passes and opens BusServiceActivity with the
        // request as a JSON string extra "search".
        PreferenceStore.putString(app, "MIN_RES_DATE", today.toString());
        home.searchButton.performClick();
        Intent services = shadowOf(home).getNextStartedActivity();
        assertEquals(BusServiceActivity.class.getName(), services.getComponent().getClassName());
        JSONObject search = new JSONObject(services.getStringExtra("search"));
        assertEquals("DADR", search.getString("FR_BSTOP_CD"));
        assertEquals("PNVL", search.getString("TO_BSTOP_CD"));
        // ENQ_DATE is the ISO yyyy-MM-dd date, not the dd/MM/yyyy display text.
        assertEquals(day.toString(), search.getString("ENQ_DATE"));
        assertEquals("", search.getString("BCAT_CD"));
        // A successful search is saved as the newest recent search.
        assertEquals("DADAR", home.loadRecentSearches().get(0).fromStop);
        home.searchButton.performClick();
        // Repeating the identical search does not add a second entry.
        assertEquals(1, home.loadRecentSearches().size());
    }

    /** The panel toggles, lists newest first (short names too), scrolls itself, a tap refills the form; clear keeps other prefs. */
    @Test
    public void recentSearches() {
        // Set only so the end of the test can show that clearing the recent list leaves other keys
        // alone.
        PreferenceStore.putString(app, "MOBILE_NO", "9876543210");
        // Stored oldest first; journeyDate and searchTime carry the From and To stop codes, as the
        // tap below shows (MUMC and KOLH become fromStopCode and toStopCode).
        PreferenceStore.putString(app, "RECENT_SEARCH", "[{fromStop:'MUMBAI CENTRAL',toStop:'KOLHAPUR CBS',journeyDate:'MUMC',searchTime:'KOLH'},"
                + "{fromStop:'DADAR',toStop:'PANVEL',journeyDate:'DADR',searchTime:'PNVL'},"
                + "{fromStop:'NASHIK CBS',toStop:'PUNE SWARGATE',journeyDate:'NSHK',searchTime:'PUNE'},"
                + "{fromStop:'THANE',toStop:'SATARA',journeyDate:'THNE',searchTime:'STRA'}]");
        SearchBusActivity home = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        home.arrowImage.performClick();
        idle(100);
        assertEquals(View.VISIBLE, home.recentSearchesLayout.getVisibility());
        RecyclerView list = home.recentSearchesList;
        // Newest first: THANE, last in the stored array, is row 0.
        assertEquals("THANE \n To \nSATARA", ((TextView) list.getChildAt(0).findViewById(R.id.tv_stopname)).getText().toString());
        // Names are cut to ten characters: "PUNE SWARGATE" becomes "PUNE SWARG", while "NASHIK
        // CBS", exactly ten, stays whole.
        assertEquals("NASHIK CBS \n To \nPUNE SWARG", ((TextView) list.getChildAt(1).findViewById(R.id.tv_stopname)).getText().toString());

        // With no touch at all, the list has scrolled itself horizontally after 8.5 s.
        idle(8500);
        assertTrue(list.computeHorizontalScrollOffset() > 0);
        // The last child on screen is the oldest entry, MUMBAI CENTRAL to KOLHAPUR CBS; tap sends
        // real touch events through the list.
        tap(list.getChildAt(list.getChildCount() - 1));
        assertEquals("MUMBAI CENTRAL", home.sourceText.getText().toString());
        assertEquals("KOLHAPUR CBS", home.destinationText.getText().toString());
        assertEquals("MUMC", home.fromStopCode);
        assertEquals("KOLH", home.toStopCode);
        // A refilled search takes today's date, not anything stored in the entry, shown as
        // dd/MM/yyyy and kept as ISO in enquiryDate.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), home.dateText.getText().toString());
        assertEquals(today.toString(), home.enquiryDate);

        home.arrowImage.performClick();
        assertEquals(View.GONE, home.recentSearchesLayout.getVisibility());
        // Reopened so that clear is visible; clearing hides the panel and empties the stored list.
        home.arrowImage.performClick();
        home.clearText.performClick();
        assertEquals(View.GONE, home.recentSearchesLayout.getVisibility());
        assertTrue(home.loadRecentSearches().isEmpty());
        assertEquals("9876543210", PreferenceStore.getString(app, "MOBILE_NO"));
    }

    /** The images of assets/msrtc cycle in the flipper, 3 s each. */
    @Test
    public void slidesCycle() {
        SearchBusActivity home = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        // The adapter holds four slides, which the wrap-around timing below depends on.
        assertEquals(4, home.viewFlipper.getAdapter().getCount());
        assertEquals(0, home.viewFlipper.getDisplayedChild());
        // Each slide is a ViewGroup whose first child is an ImageView with its image already
        // loaded.
        assertNotNull(((ImageView) ((ViewGroup) home.viewFlipper.getCurrentView()).getChildAt(0)).getDrawable());
        // Robolectric shows the window without telling its views (the platform does), and the flipper runs only then.
        home.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 3 s the flipper is on slide 1; 9 s more makes 12 s in all, four slides at 3 s
        // each, so it wraps to 0 (3 s to 1, 6 s to 2, 9 s to 3, 12 s to 0).
        idle(3000);
        assertEquals(1, home.viewFlipper.getDisplayedChild());
        idle(9000);
        assertEquals(0, home.viewFlipper.getDisplayedChild());
    }

    /**
     * A caption's index in captions is its adapter position; the row is scrolled into view and
     * laid out first because RecyclerView has a view holder only for rows it has bound.
     */
    static View option(SearchBusActivity home, String caption) {
        int position = home.captions.indexOf(caption);
        home.dashRecyclerView.scrollToPosition(position);
        idle(100);
        View row = home.dashRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(caption, ((TextView) row.findViewById(R.id.Dash_text)).getText().toString());
        return row;
    }

    /** Drawer options from Menus.xml in Seq order with their icons; login-only ones refused when logged out; each opens its target. */
    @Test
    public void drawer() {
        SearchBusActivity home = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        // Gives the drawer list 100 ms to fill before captions and navItems are read.
        idle(100);
        assertEquals(java.util.Arrays.asList("My Tickets", "Cancelled Tickets", "Failed Tickets", "Passenger List", "Privacy Policy"), home.captions);
        assertEquals(R.drawable.ic_privacy_policy, ((com.selvivia.model.NavDrawerModel) home.navItems.get(4)).iconRes);
        // Logged out, the profile pane sends the user to LoginActivity.
        home.drawerPane.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Each of these four options needs login: logged out, each shows a toast and neither
        // starts an activity nor shows a fragment.
        for (String caption : new String[] {"My Tickets", "Cancelled Tickets", "Failed Tickets", "Passenger List"}) {
            option(home, caption).performClick();
            assertEquals("Please login first ", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
            assertNull(shown(home));
        }
        // Privacy Policy needs no login and opens as a fragment in the frame.
        option(home, "Privacy Policy").performClick();
        idle(0);
        assertTrue(shown(home) instanceof PrivacyPolicyFragment);

        // Being logged in here means MOBILE_NO and CONS_ID are both stored; a new activity is
        // built because the activity reads them when it is created.
        PreferenceStore.putString(app, "MOBILE_NO", "9876543210");
        PreferenceStore.putString(app, "CONS_ID", "1");
        home = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        idle(100);
        assertEquals("9876543210", home.profileNoText.getText().toString());
        home.drawerPane.performClick();
        // Logged in, the same pane opens ProfileActivity instead of login.
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        option(home, "My Tickets").performClick();
        assertEquals(ViewTicketsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        option(home, "Passenger List").performClick();
        assertEquals(MasterPass_List.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Failed and Cancelled Tickets open fragments in the frame, hence idle(0), while My
        // Tickets and Passenger List start activities.
        option(home, "Failed Tickets").performClick();
        idle(0);
        assertTrue(shown(home) instanceof FailedTicketsFragment);
        option(home, "Cancelled Tickets").performClick();
        idle(0);
        assertTrue(shown(home) instanceof CancelledTicketsFragment);
    }

    /** Back with no picker asks to exit: No stays, Yes closes the app. */
    @Test
    public void backAsksToExit() {
        SearchBusActivity home = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        // No fragment is shown, so back brings up the exit prompt instead of closing a picker.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        // No only dismisses the prompt and the activity keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(home.isFinishing());
    }
}
