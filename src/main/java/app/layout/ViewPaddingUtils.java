/*
 * Static view helpers built around window insets and layout geometry. applyInitialPadding records
 * a view's padding once, then registers a window insets listener. On each dispatch, that listener
 * passes a fresh PaddingValues copy of the recorded padding to an InsetsListener such as
 * PaddingInsetsListener. The other helpers find the content root, sum ancestor elevations, convert
 * dp and map ints to PorterDuff modes.
 */
package app.layout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.payment.core.BaseApi;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class ViewPaddingUtils {

    public static void applyInitialPadding(final View view, final InsetsListener insetsListener) {
        // Padding is captured now, at call time, so padding the listener sets later does not feed
        // back into these base values.
        final PaddingValues paddingValues = new PaddingValues(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view2, WindowInsetsCompat windowInsets) {
                // each dispatch starts again from the padding captured here
                return insetsListener.onApplyWindowInsets(view2, windowInsets, new PaddingValues(paddingValues));
            }
        });
        // If the view is not attached yet, ReapplyInsetsOnAttach requests the insets once on attach.
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new ReapplyInsetsOnAttach());
        }
    }

    /**
     * Sums the elevation of every View ancestor and stops at the first parent that is not a View.
     * With no parent the result is 0.
     */
    public static float getParentAbsoluteElevation(View view) {
        float absoluteElevation = 0.0f;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            absoluteElevation += ViewCompat.getElevation((View) parent);
        }
        return absoluteElevation;
    }

    public static float dpToPx(Context context, int dp) {
        // 8 dp at density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static ViewGroup findContentRoot(View view) {
        if (view == null) {
            return null;
        }
        // Looks for android.R.id.content anywhere under the root. If it is absent, the root itself
        // is used when it is a ViewGroup other than the given view; otherwise the result is null.
        View rootView = view.getRootView();
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewGroup != null) {
            return viewGroup;
        }
        if (rootView == view || !(rootView instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) rootView;
    }

    public static OverlayProvider getOverlay(View view) {
        ViewGroup contentRoot = findContentRoot(view);
        if (contentRoot == null) {
            return null;
        }
        // Null when no content root exists; otherwise a new BaseApi is built on that root on each
        // call.
        return new BaseApi(contentRoot);
    }

    public static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode mode) {
        // Maps 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to MULTIPLY, 15 to SCREEN and 16 to
        // ADD; any other value returns the given mode unchanged.
        if (value != 3) {
            if (value != 5) {
                if (value != 9) {
                    switch (value) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return mode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    /**
     * Mutable start, top, end and bottom padding in pixels; listeners change these fields in
     * place.
     */
    public static final class PaddingValues {
        public int bottom;
        public int end;
        public int start;
        public int top;

        public PaddingValues(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        /**
         * Copy constructor used for each insets dispatch, so listeners can add to the copy without
         * changing the captured original.
         */
        public PaddingValues(PaddingValues paddingValues) {
            this.start = paddingValues.start;
            this.top = paddingValues.top;
            this.end = paddingValues.end;
            this.bottom = paddingValues.bottom;
        }
    }

    /**
     * Receives the view, its insets and a modifiable padding copy, and returns the insets to pass
     * on.
     */
    public interface InsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, PaddingValues paddingValues);
    }
}
