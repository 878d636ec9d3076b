package app.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

/**
 * Animates a TextView's scale between two captured states. Only scaleX is recorded; ScaleListener
 * applies that one value to both axes.
 */
public final class TextScaleTransition extends Transition {
    /**
     * Views that are not TextViews get no entry, so createAnimator later reads the 1.0 default for
     * them.
     */
    public final void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", ((TextView) view).getScaleX());
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // d and g record the same key, so either set of values can be compared with the other.
        captureValues(transitionValues);
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        ValueAnimator ofFloat;
        if (transitionValues != null && transitionValues2 != null) {
            View view = transitionValues.view;
            if ((view instanceof TextView) && (transitionValues2.view instanceof TextView)) {
                TextView textView = (TextView) transitionValues2.view;
                Map map = transitionValues.values;
                Map map2 = transitionValues2.values;
                float f = 1.0f;
                // A missing entry counts as 1.0. For example, a missing start and a stored 1.2
                // animate from 1.0 to 1.2.
                float floatValue = map.get("android:textscale:scale") != null ? ((Float) map.get("android:textscale:scale")).floatValue() : 1.0f;
                if (map2.get("android:textscale:scale") != null) {
                    f = ((Float) map2.get("android:textscale:scale")).floatValue();
                }
                // Equal scales return null, which means no animator for this view.
                if (floatValue != f) {
                    ofFloat = ValueAnimator.ofFloat(floatValue, f);
                    // The listener targets the view from the second set of values.
                    ofFloat.addUpdateListener(new ScaleListener(textView));
                    return ofFloat;
                }
            }
        }
        ofFloat = null;
        return ofFloat;
    }

}
