package app.ticketing.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.z_2;

public final class StopsPagerAdapter extends z_2 {

    /**
     * Two pages, matching the two titles below. Any position above 1 gets a null title.
     */
    public int pageCount =2;

    public StopsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "Boarding";
            case 1:  return "Alighting";
            default: return null;
        }
    }
}
