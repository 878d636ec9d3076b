package view.transition;

import android.view.View;

/** Base of the view utilities that transitions use: setting a view's bounds. */
public abstract class ViewUtilsBase {
    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);
}
