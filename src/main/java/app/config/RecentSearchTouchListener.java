/*
 * Lets a tap on a recent-search row in a RecyclerView fill in the search form. The gesture
 * detector reports a tap through onSingleTapUp. Only then does onInterceptTouchEvent look up the
 * row's item in the activity's recentSearches list and copy it into the activity's text fields and
 * stop fields. The callback must be the SearchBusActivity itself, because it is cast to that type
 * to reach its fields.
 */
package app.config;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.activity.SearchBusActivity;
import com.selvivia.model.RecentSearches;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import listeners.NavigationCallbacks;

public final class RecentSearchTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public NavigationCallbacks callback;

    public RecentSearchTouchListener(Context context, RecyclerView recycleView, NavigationCallbacks callback) {
        this.callback = callback;
        // The detector's listener gets the same RecyclerView and callback, so long presses resolve
        // rows against this list.
        gestureDetector = new GestureDetector(context, new GestureListener(recycleView,callback));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // gestureDetector.onTouchEvent is true on the up event of a tap, because onSingleTapUp
        // returns true. It stays false for down, scroll and fling events, which keep
        // SimpleOnGestureListener's defaults.
        if (childView != null && callback != null && gestureDetector.onTouchEvent(e)) {
            RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(childView);
            int position = -1;

            if (viewHolder != null) {
                position = viewHolder.getAdapterPosition();
            }
            // Fill the search form from the tapped recent search
            SearchBusActivity activity = (SearchBusActivity) callback;
            RecentSearches item = activity.recentSearches.get(position);
            // The item's journeyDate is copied into activity.fromStopCode and its searchTime into
            // activity.toStopCode.
            String fromStopCode = item.journeyDate;
            String fromStop = item.fromStop;
            String toStop = item.toStop;
            String toStopCode = item.searchTime;

            activity.sourceText.setText(fromStop);
            activity.destinationText.setText(toStop);
            // The date is reset to today rather than taken from the item. It is written as
            // yyyy-MM-dd for the enquiry and dd/MM/yyyy for the visible field.
            Calendar calendar = Calendar.getInstance();
            activity.enquiryDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = sdf.format(calendar.getTime());
            activity.dateText.setText(currentDate);
            activity.fromStopCode = fromStopCode;
            activity.fromStopName = fromStop;
            activity.toStopName = toStop;
            activity.toStopCode = toStopCode;
        }

        // Returning false never claims the gesture, so the RecyclerView keeps handling scrolling
        // and child clicks.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }


    public static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public final NavigationCallbacks callback;
        public final RecyclerView recyclerView;

        public GestureListener(RecyclerView recycleView, NavigationCallbacks callback) {
            super();
            this.recyclerView = recycleView;
            this.callback = callback;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
           // Returning true here is what makes the detector report taps to onInterceptTouchEvent.
           return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && callback != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                int position = -1;
                if (viewHolder != null) {
                    position = viewHolder.getAdapterPosition();
                }
            }
        }
    }
}
