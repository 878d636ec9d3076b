/*
 * Robolectric test of the Kolkata operator screen, driven through its grid of tiles. The order of
 * taps matters: the NBSTC tile is tapped first, so an empty started-activity queue proves that tap
 * started nothing before the WSTC tap fills it.
 */
package com.selvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import app.config.PreferenceStore;

import com.selvivia.activity.SearchBusActivity;
import com.selvivia.msrtc.msrtc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KolkataTest {

    /** The operator screen is registered and shows its four tiles; WSTC sets the base URL and goes home, NBSTC only tells. */
    @Test
    public void operatorTiles() throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not declared in the
        // manifest, so an undeclared screen fails here.
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), KolkataActivity.class), 0);
        KolkataActivity screen = Robolectric.buildActivity(KolkataActivity.class).setup().get();
        assertEquals(4, screen.gridView.getAdapter().getCount());
        // Child index equals adapter position here only because the grid was laid out by setup()
        // and shows its first item at index 0.
        View wstc = screen.gridView.getChildAt(1);
        assertEquals("WSTC", ((TextView) wstc.findViewById(R.id.idTVCourse)).getText().toString());

        screen.gridView.performItemClick(screen.gridView.getChildAt(2), 2, 2);
        assertEquals("NBSTC CLICKED 2", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.gridView.performItemClick(wstc, 1, 1);
        assertEquals("http://transit.example/WWbstc/Api/", PreferenceStore.getString(screen, "BASE_URL"));
        // getNextStartedActivity removes the intent it returns, so this reads the one the WSTC tap
        // queued.
        assertEquals(SearchBusActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
