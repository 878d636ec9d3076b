/*
 * Runnable posted by BoardingFragment that selects page index 1 of that fragment's ViewPager when
 * it runs.
 */
package app.account;

public final class PageSwitcher implements Runnable {
    public final BoardingFragment fragment;

    public PageSwitcher(BoardingFragment boardingFragment) {
        this.fragment = boardingFragment;
    }

    @Override
    public final void run() {
        this.fragment.viewPager.setCurrentItem(1);
    }
}
