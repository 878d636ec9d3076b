/*
 * Robolectric tests of SplashActivity's first and later starts. The key "false" in PreferenceStore
 * records acceptance of the privacy terms: with it unset the splash shows the privacy dialog, and
 * once it is "true" the splash goes straight on to load data and open SearchBusActivity.
 * Concessions and payment aggregators are held in static singletons, which resetSingletons clears
 * before each test.
 */
package com.selvivia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.PreferenceStore;

import com.selvivia.model.AggregatorData;
import com.selvivia.model.Concession.Conc_Data;
import com.selvivia.msrtc.msrtc.R;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class SplashTest extends WithServer {

    @Before
    public void resetSingletons() {
        // The static instances outlive a test; without clearing them, the waits on concessions and
        // aggregators could be met by data left from an earlier test.
        Conc_Data.instance = null;
        AggregatorData.instance = null;
    }

    /** First start: splash, concessions, the privacy dialog; Accept needs the tick, then the profile, token and home. */
    @Test
    public void firstStartAcceptOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version : 15", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_heading).getVisibility());
        assertNotNull(((ImageView) splash.findViewById(R.id.imgsplash)).getDrawable());
        // The dialog is checked only once concessions have loaded.
        waitFor(() -> !Conc_Data.getInstance().getConcWithProofs().isEmpty());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accept without the tick is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.btn_accept).performClick();
        assertEquals("Please Accept the terms and conditions first", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Clicking apt_pol_pcy sets the tick, so Accept now closes the dialog.
        dialog.findViewById(R.id.apt_pol_pcy).performClick();
        dialog.findViewById(R.id.btn_accept).performClick();
        assertFalse(dialog.isShowing());
        // Acceptance is stored as "true" under the key "false", the same value later starts check.
        assertEquals("true", PreferenceStore.getString(splash, "false"));
        waitFor(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(SearchBusActivity.class.getName(), home.getComponent().getClassName());
        // Home starts before the aggregator list is filled, so the test waits for that list
        // separately.
        waitFor(() -> AggregatorData.getInstance().paggLists != null);
        assertEquals("MH", PreferenceStore.getString(splash, "AGENT_CD"));
        // The reservation window stored from the profile runs from today to today plus 30, which
        // the date picker in SearchBusTest uses.
        assertEquals(LocalDate.now().toString(), PreferenceStore.getString(splash, "MIN_RES_DATE"));
        assertEquals(LocalDate.now().plusDays(30).toString(), PreferenceStore.getString(splash, "MAX_RES_DATE"));
        assertEquals("PAYTM", AggregatorData.getInstance().paggLists.get(0).paddName);
        assertEquals(4, AggregatorData.getInstance().paggLists.size());
    }

    /** The policy text opens the privacy page; Cancel closes the app. */
    @Test
    public void policyLinkAndCancel() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The policy text opens a view intent for the privacy page instead of a screen of the app.
        dialog.findViewById(R.id.tv_priv_pcy).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://public.transport.example/view/privacy.html", view.getDataString());

        // Cancel finishes the splash without storing acceptance; the key reads as an empty string.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", PreferenceStore.getString(splash, "false"));
    }

    /** A later start skips the dialog and goes home. */
    @Test
    public void laterStartGoesHome() {
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "false", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the key already "true", no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(splash::isFinishing);
        assertEquals(SearchBusActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
