/*
 * Transition that animates a TextView's scale between two scenes. Both capture passes store the
 * view's scaleX under "android:textscale:scale". createAnimator compares the two values and, when
 * they differ, returns a ValueAnimator whose ScaleListener applies each step to the end view's X
 * and Y scale.
 */
package app.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public final class TextScaleTransition extends Transition {
    public final void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Views that are not TextViews record nothing here.
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", ((TextView) view).getScaleX());
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // Both capture methods record the same key, so either set of values can be compared with the other.
        captureValues(transitionValues);
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        ValueAnimator animator;
        if (startValues != null && endValues != null) {
            View view = startValues.view;
            if ((view instanceof TextView) && (endValues.view instanceof TextView)) {
                TextView textView = (TextView) endValues.view;
                Map startMap = startValues.values;
                Map endMap = endValues.values;
                float endScale = 1.0f;
                // A missing value counts as 1.0; for example, a start of 0.8 against no end value
                // animates from 0.8 to 1.0.
                float startScale = startMap.get("android:textscale:scale") != null ? ((Float) startMap.get("android:textscale:scale")).floatValue() : 1.0f;
                if (endMap.get("android:textscale:scale") != null) {
                    endScale = ((Float) endMap.get("android:textscale:scale")).floatValue();
                }
                if (startScale != endScale) {
                    animator = ValueAnimator.ofFloat(startScale, endScale);
                    animator.addUpdateListener(new ScaleListener(textView));
                    return animator;
                }
            }
        }
        // null tells the transition framework there is nothing to animate: a side is missing, a
        // view is not a TextView, or the scales are equal.
        animator = null;
        return animator;
    }

}
