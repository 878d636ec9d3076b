/*
 * Records each view's visibility and on-screen centre for a transition and reads them back for
 * subclasses that work out propagation delays. captureValues stores both under this class's own
 * keys, and the getters return fixed defaults when nothing was captured.
 */
package view.transition;

import android.view.View;

import androidx.transition.TransitionPropagation;
import androidx.transition.TransitionValues;

public abstract class VisibilityPropagation extends TransitionPropagation {

    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";

    private static final String PROPNAME_VIEW_CENTER = "android:visibilityPropagation:center";

    public static final String[] PROPAGATION_PROPERTIES = {
            PROPNAME_VISIBILITY,
            PROPNAME_VIEW_CENTER,
    };

    /** Captures the visibility and the View's center in screen coordinates for a TransitionValues. */
    @Override
    public final void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // A visibility already stored under the Visibility transition's key takes priority over
        // the view's current value.
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = view.getVisibility();
        }
        transitionValues.values.put(PROPNAME_VISIBILITY, visibility);

        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // Centre equals screen position plus rounded translation plus half the size; a 100x40 view
        // at (10, 200) with translationX 2.6 gives (10+3+50, 200+0+20) = (63, 220).
        loc[0] += Math.round(view.getTranslationX());
        loc[0] += view.getWidth() / 2;
        loc[1] += Math.round(view.getTranslationY());
        loc[1] += view.getHeight() / 2;
        transitionValues.values.put(PROPNAME_VIEW_CENTER, loc);
    }

    @Override
    public final String[] getPropagationProperties() {
        return PROPAGATION_PROPERTIES;
    }
    /**
     * Gets the View visibility at the start of the animation. visibility should be one of {@link
     * View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
     *
     * @param transitionValues The TransitionValues containing the values captured during {@link
     *                         #captureValues(TransitionValues)}.
     */
    public final int getStartVisibility(TransitionValues transitionValues) {
        if (transitionValues == null) {
            // Missing values, or a missing visibility entry, both count as GONE.
            return View.GONE;
        }
        Integer visibility =
                (Integer) transitionValues.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    public final int getStartCenterX(TransitionValues transitionValues) {
        if (transitionValues != null) {
            int[] loc = (int[]) transitionValues.values.get(PROPNAME_VIEW_CENTER);
            if (loc != null) {
                return loc[0];
            }
        }
        // -1 marks a centre that was never captured, so callers must treat it as absent rather
        // than as a coordinate.
        return -1;
    }

    public final int getStartCenterY(TransitionValues transitionValues) {
        if (transitionValues != null) {
            int[] loc = (int[]) transitionValues.values.get(PROPNAME_VIEW_CENTER);
            if (loc != null) {
                return loc[1];
            }
        }
        return -1;
    }


}
