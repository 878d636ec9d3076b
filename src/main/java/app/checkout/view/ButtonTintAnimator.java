/*
 * Keeps one image view tinted from the theme and swaps in a freshly created animated vector each
 * time an up-to-down or down-to-up transition is played.
 */
package app.checkout.view;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;

import androidx.appcompat.widget.AppCompatImageView;

import com.cashfree.pg.core.api.CFTheme;

import ui.R;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * Tints an image view with the theme's primary text color when enabled
 * and plays its animated up/down drawables.
 */
public final class ButtonTintAnimator {

    public final AppCompatImageView imageView;

    @SuppressLint("RestrictedApi")
    public ButtonTintAnimator(final AppCompatImageView imageView, final CFTheme theme) {
        this.imageView = imageView;
        final int themeTextColor = Color.parseColor(theme.getPrimaryTextColor());
        // The enabled state takes the theme's primary text color and the disabled state takes
        // white. Color.parseColor throws IllegalArgumentException if the theme string is not a
        // valid color.
        final int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        final int[] colors = new int[]{themeTextColor, Color.WHITE};
        imageView.setSupportImageTintList(new ColorStateList(states, colors));
    }

    /**
     * Play the up-to-down animation.
     */
    public void playUpToDown() {
        // A new drawable is created on every call, so each play starts from the first frame rather
        // than resuming an earlier animation.
        final AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(
            imageView.getContext(), R.drawable.cf_avd_up_to_down);
        imageView.setImageDrawable(drawable);
        ((Animatable) imageView.getDrawable()).start();
    }

    /**
     * Play the down-to-up animation.
     */
    public void playDownToUp() {
        final AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(
            imageView.getContext(), R.drawable.cf_avd_down_to_up);
        // Same steps as playUpToDown, using the reverse animation resource.
        imageView.setImageDrawable(drawable);
        ((Animatable) imageView.getDrawable()).start();
    }
}
