/*
 * Checks two transition helpers under Robolectric. TextScaleTransition must record a TextView's
 * scale under one key and build an animator that ends at the end scale, or give no animator when
 * the scale does not change. A VisibilityPropagation must record a view's visibility and centre
 * and name both keys. The propagation's start delay is abstract, so the test supplies one that
 * returns 0.
 */
package view.transition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import app.layout.TextScaleTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitionValuesTest {

    @Test
    public void textScaleCapturesScaleAndAnimatesBetweenTheTwo() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        TransitionValues start = new TransitionValues(text);
        TransitionValues end = new TransitionValues(text);
        TextScaleTransition transition = new TextScaleTransition();
        transition.captureStartValues(start);
        text.setScaleX(1.5f);
        transition.captureEndValues(end);
        // Both captures read scaleX; the start is the default 1.0, taken before the change.
        assertEquals(1.0f, start.values.get("android:textscale:scale"));
        assertEquals(1.5f, end.values.get("android:textscale:scale"));

        ValueAnimator animator = (ValueAnimator) transition.createAnimator(null, start, end);
        // Setting the play time to the full duration applies the end value. scaleY reaching 1.5
        // shows that the animator sets both axes from the captured value.
        animator.setCurrentPlayTime(animator.getDuration());
        assertEquals(1.5f, text.getScaleY(), 0.001f);
        // Equal start and end values give no animator.
        assertNull(transition.createAnimator(null, end, end));
    }

    @Test
    public void visibilityPropagationCapturesVisibilityAndCentre() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 51, 20);
        view.setTranslationX(10.4f);
        view.setVisibility(View.INVISIBLE);
        VisibilityPropagation propagation = new VisibilityPropagation() {
            @Override
            public long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
                return 0;
            }
        };
        TransitionValues values = new TransitionValues(view);
        propagation.captureValues(values);

        assertEquals(View.INVISIBLE, propagation.getStartVisibility(values));
        // The centre X is the left edge plus half of width 51, cut to 25, plus the translation
        // 10.4 taken as 10, giving 35; the centre Y is half of height 20.
        assertEquals(10 + 25, propagation.getStartCenterX(values));
        assertEquals(10, propagation.getStartCenterY(values));
        assertArrayEquals(new String[]{"android:visibilityPropagation:visibility", "android:visibilityPropagation:center"},
                propagation.getPropagationProperties());
    }
}
