package app.account;

import android.view.MotionEvent;
import android.view.View;

// Consumes move gestures so the web view does not scroll.
public final class MoveTouchListener implements View.OnTouchListener {
    /**
     * The listener keeps no state, so one shared instance serves every web view.
     */
    public static final MoveTouchListener INSTANCE = new MoveTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only moves are consumed. Taps and other events still reach the view.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
