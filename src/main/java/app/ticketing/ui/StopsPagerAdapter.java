/*
 * Supplies the two pages of the stop picker, boarding and alighting, together with their tab
 * titles.
 */
package app.ticketing.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.account.AlightingFragment;
import app.account.BoardingFragment;

public final class StopsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Two pages, matching the two titles in getPageTitle.
     */
    public int pageCount =2;

    public StopsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    /**
     * Page 0 lists the boarding stops and page 1 the alighting stops.
     */
    @Override
    public final Fragment getItem(int position) {
        // A new fragment is made on each call, and the base adapter calls this only when it holds
        // no fragment for that page.
        return position == 0 ? new BoardingFragment() : new AlightingFragment();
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
