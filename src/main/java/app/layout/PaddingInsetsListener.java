package app.layout;

import android.view.View;

import app.layout.ViewPaddingUtils.InsetsListener;
import app.layout.ViewPaddingUtils.PaddingValues;
import p0.b0_2;
import p0.l0_2;

/**
 * Adds insets onto the padding it is given and then hands the same PaddingValues on to
 * nextListener. Top padding is never changed here.
 */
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
    public final l0_2 onApplyWindowInsets(View view, l0_2 windowInsets, PaddingValues paddingValues) {
        // The fields are mutated in place. The caller must pass a fresh copy on every dispatch or
        // the insets would add up.
        if (this.applyBottomInset) {
            paddingValues.bottom += windowInsets.c();
        }
        boolean isRtl = ViewPaddingUtils.isRtl(view);
        if (this.applyStartInset) {
            // In RTL the start inset goes to end padding, and the end inset goes to start padding
            // below.
            if (isRtl) {
                paddingValues.end += windowInsets.d();
            } else {
                paddingValues.start += windowInsets.d();
            }
        }
        if (this.applyEndInset) {
            if (isRtl) {
                paddingValues.start += windowInsets.e();
            } else {
                paddingValues.end += windowInsets.e();
            }
        }
        b0_2.e_2.k(view, paddingValues.start, paddingValues.top, paddingValues.end, paddingValues.bottom);
        InsetsListener insetsListener = this.nextListener;
        // With no next listener the insets are returned as received.
        return insetsListener != null ? insetsListener.onApplyWindowInsets(view, windowInsets, paddingValues) : windowInsets;
    }
}
