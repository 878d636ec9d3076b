package app.bus;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvivia.activity.SearchBusActivity;

public final class BusSearchDrawerToggle extends androidx.appcompat.app.a_2 {

    public final SearchBusActivity activity;

    /**
     * activity1 goes to the superclass, while activity is used for the action bar and menu.
     */
    public BusSearchDrawerToggle(final SearchBusActivity activity, Activity activity1, DrawerLayout drawerLayout) {
        super(activity1, drawerLayout);
        this.activity = activity;
    }

    @Override
    public void a() {
        this.f(1.0f);
        if (e) {
            a_5.a(this.g);
        }
        // Both callbacks set the same title, so it does not change with which one runs.
        this.activity.getSupportActionBar().w("Search Buses");
        // Makes the platform rebuild the options menu.
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void b() {
        this.f(0.0f);
        if (e) {
            a_5.a(this.f);
        }
        this.activity.getSupportActionBar().w("Search Buses");
        this.activity.invalidateOptionsMenu();
    }
}
