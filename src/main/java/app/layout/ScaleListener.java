/*
 * Copies each animated Float value onto both the X and Y scale of one TextView, so the text grows
 * or shrinks evenly; the animator must produce Float values.
 */
package app.layout;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public ScaleListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.textView.setScaleX(scale);
        this.textView.setScaleY(scale);
    }
}
