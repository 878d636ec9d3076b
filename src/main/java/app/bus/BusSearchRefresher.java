package app.bus;

import android.os.Handler;

import com.selvivia.activity.SearchBusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reposts itself every 2000 ms, so it runs until removed from the handler. Each run passes
 * scrollOffset to smoothScrollToPosition and then increments it.
 */
public final class BusSearchRefresher implements Runnable {

    public final SearchBusActivity activity;
    public final Handler handler;

    public BusSearchRefresher(final SearchBusActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.recentSearchesList.smoothScrollToPosition(activity.scrollOffset++);
        // At getItemCount() - 2 the list is copied, cleared and refilled with the same items in order, then
        // notifyDataSetChanged() is called.
        if (activity.scrollOffset == activity.recentSearchesAdapter.getItemCount() - 2) {
            List recentSearches = new ArrayList<>();
            recentSearches.addAll(activity.recentSearches);
            activity.recentSearches.removeAll(activity.recentSearches);
            activity.recentSearches.addAll(recentSearches);
            activity.recentSearchesAdapter.notifyDataSetChanged();
        }
        // Stopping needs handler.removeCallbacks with this same instance.
        this.handler.postDelayed(this, 2000);
    }
}
