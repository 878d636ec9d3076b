package view.transition;

import android.annotation.SuppressLint;
import android.view.View;

/** Sets view bounds through setLeftTopRightBottom until the method turns out to be missing. */
public class BoundsSetterCompat extends ViewUtilsBase {

    /**
     * Static, so one missing-method failure switches bounds setting off for the whole process, and
     * every later call does nothing.
     */
    public static boolean supported = true;

    @SuppressLint("NewApi")
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (supported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                supported = false;
            }
        }
    }
}
