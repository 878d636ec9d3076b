package app.layout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.payment.core.BaseApi;
import p0.b0_2;
import p0.l0_2;
import p0.r_2;

public final class ViewPaddingUtils {

    /**
     * The baseline is the view's padding at call time. Later padding changes made elsewhere are
     * overwritten on the next dispatch.
     */
    public static void applyInitialPadding(final View view, final InsetsListener insetsListener) {
        final PaddingValues paddingValues = new PaddingValues(b0_2.e_2.f(view), view.getPaddingTop(), b0_2.e_2.e(view), view.getPaddingBottom());
        b0_2.i_2.u(view, new r_2() {
            @Override
            public final l0_2 a(View view2, l0_2 windowInsets) {
                // each dispatch starts again from the padding captured here
                return insetsListener.onApplyWindowInsets(view2, windowInsets, new PaddingValues(paddingValues));
            }
        });
        // If the view is not yet in the state b0_2.g_2.b checks for, ReapplyInsetsOnAttach runs
        // b0_2.h_2.c once on attach.
        if (b0_2.g_2.b(view)) {
            b0_2.h_2.c(view);
        } else {
            view.addOnAttachStateChangeListener(new ReapplyInsetsOnAttach());
        }
    }

    /**
     * Sums b0_2.i_2.i over every View ancestor and stops at the first parent that is not a View.
     * With no parent the result is 0.
     */
    public static float getParentScrollOffset(View view) {
        float f = 0.0f;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            f += b0_2.i_2.i((View) parent);
        }
        return f;
    }

    public static float newFlow(Context context, int dp) {
        // Unit 1 is dp, so 8 dp at density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prefers the window's android.R.id.content container. Otherwise it uses the root when that
     * root is a ViewGroup other than the view itself. Returns null for a null view.
     */
    public static ViewGroup findContentRoot(View view) {
        if (view == null) {
            return null;
        }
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
        ViewGroup findContentRoot = findContentRoot(view);
        // With no content root there is no overlay, and callers get null.
        if (findContentRoot == null) {
            return null;
        }
        return new BaseApi(findContentRoot);
    }

    public static boolean isRtl(View view) {
        return b0_2.e_2.d(view) == 1;
    }

    /**
     * Codes 3, 5, 9, 14, 15 and 16 map to fixed modes. Any other code returns the supplied default
     * mode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i != 3) {
            if (i != 5) {
                if (i != 9) {
                    switch (i) {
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
         * A field-by-field copy, so += on the copy leaves the captured baseline untouched.
         */
        public PaddingValues(PaddingValues paddingValues) {
            this.start = paddingValues.start;
            this.top = paddingValues.top;
            this.end = paddingValues.end;
            this.bottom = paddingValues.bottom;
        }
    }

    public interface InsetsListener {
        l0_2 onApplyWindowInsets(View view, l0_2 windowInsets, PaddingValues paddingValues);
    }
}
