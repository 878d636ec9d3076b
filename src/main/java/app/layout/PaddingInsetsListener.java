/*
 * Adds the system window insets to a view's padding on the sides chosen at construction, then
 * hands the same padding object to an optional next listener. Top padding is never changed here.
 */
package app.layout;

import android.view.View;

import app.layout.ViewPaddingUtils.InsetsListener;
import app.layout.ViewPaddingUtils.PaddingValues;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements InsetsListener {
    public final boolean applyBottomInset;
    public final boolean applyStartInset;
    public final boolean applyEndInset;
    public final InsetsListener nextListener;

    public PaddingInsetsListener(boolean applyBottom, boolean applyStart, boolean applyEnd, InsetsListener insetsListener) {
        this.applyBottomInset = applyBottom;
        this.applyStartInset = applyStart;
        this.applyEndInset = applyEnd;
        this.nextListener = insetsListener;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, PaddingValues paddingValues) {
        if (this.applyBottomInset) {
            paddingValues.bottom += windowInsets.getSystemWindowInsetBottom();
        }
        // Start and end follow layout direction: in RTL the left inset goes to the end side and
        // the right inset to the start side. For example, with start padding 8 and a left inset of
        // 24, LTR gives start 32, while RTL leaves start at 8 and adds 24 to end.
        boolean isRtl = ViewPaddingUtils.isRtl(view);
        if (this.applyStartInset) {
            if (isRtl) {
                paddingValues.end += windowInsets.getSystemWindowInsetLeft();
            } else {
                paddingValues.start += windowInsets.getSystemWindowInsetLeft();
            }
        }
        if (this.applyEndInset) {
            if (isRtl) {
                paddingValues.start += windowInsets.getSystemWindowInsetRight();
            } else {
                paddingValues.end += windowInsets.getSystemWindowInsetRight();
            }
        }
        ViewCompat.setPaddingRelative(view, paddingValues.start, paddingValues.top, paddingValues.end, paddingValues.bottom);
        InsetsListener insetsListener = this.nextListener;
        // The next listener sees the values already increased here; with no next listener, the
        // insets are returned as received, unconsumed.
        return insetsListener != null ? insetsListener.onApplyWindowInsets(view, windowInsets, paddingValues) : windowInsets;
    }
}
