/*
 * Declares abstract View operations beyond setting bounds: setting transition visibility, reading
 * and writing transition alpha, setting the animation matrix, and transforming a Matrix to global
 * or local coordinates; subclasses supply every one.
 */
package view.transition;

import android.graphics.Matrix;
import android.view.View;

/** The view utilities beyond bounds that ViewUtilsApi29 calls on the platform directly. */
public abstract class ViewUtilsCompat extends BoundsSetterCompat {
    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract void setAnimationMatrix(View view, Matrix matrix);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);
}
