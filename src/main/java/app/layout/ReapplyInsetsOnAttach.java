/*
 * One-shot attach listener: once the view reaches a window, it unregisters itself and asks for
 * insets to be dispatched again.
 */
package app.layout;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ReapplyInsetsOnAttach implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }
}
