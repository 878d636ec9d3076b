/*
 * Drawer toggle for the bus search screen that, on both opening and closing, sets the same action
 * bar title and asks the activity to rebuild its options menu.
 */
package app.bus;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvivia.activity.SearchBusActivity;
import com.selvivia.msrtc.msrtc.R;

public final class BusSearchDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public final SearchBusActivity activity;

    /**
     * hostActivity goes to the superclass, while activity is used for the action bar and menu.
     */
    public BusSearchDrawerToggle(final SearchBusActivity activity, Activity hostActivity, DrawerLayout drawerLayout) {
        // The two string resources are the accessibility descriptions for the open and close
        // drawer actions.
        super(hostActivity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        this.activity.getSupportActionBar().setTitle("Search Buses");
        // Makes the activity run onPrepareOptionsMenu again, so menu items can follow the new
        // drawer state.
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        this.activity.getSupportActionBar().setTitle("Search Buses");
        this.activity.invalidateOptionsMenu();
    }
}
