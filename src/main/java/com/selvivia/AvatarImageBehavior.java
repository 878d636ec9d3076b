/*
 * Moves and shrinks a circular avatar as the framework Toolbar it depends on changes position
 * inside a CoordinatorLayout. Every measurement except the final size is captured from the live
 * views on the first dependency change and kept in fields, with zero meaning not yet captured.
 * Each later change compares the toolbar's current Y with its first Y. It then either moves the
 * avatar toward a smaller size at the end offset, or restores full size centred on its original X.
 */
package com.selvivia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selvivia.msrtc.msrtc.R;

import de.hdodenhof.circleimageview.CircleImageView;


public class AvatarImageBehavior extends CoordinatorLayout.Behavior {

    public int centerX;

    public float initialDependencyY;
    public int anchorY;
    public int anchorHalfHeight;
    public int avatarFullHeight;
    public float minAvatarSize;
    public int endOffsetX;
    public float collapseRatio;
    public Context context;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);

            a.getDimension(R.styleable.AvatarImageBehavior_finalYPosition, 0);
            a.getDimension(R.styleable.AvatarImageBehavior_startXPosition, 0);
            a.getDimension(R.styleable.AvatarImageBehavior_startToolbarPosition, 0);
            a.getDimension(R.styleable.AvatarImageBehavior_startHeight, 0);
            // Stays 0 when no attributes are supplied, so the avatar then collapses all the way to
            // zero width.
            minAvatarSize = a.getDimension(R.styleable.AvatarImageBehavior_finalHeight, 0);

            a.recycle();
        }

        context.getResources().getDimension(R.dimen.image_width);
        context.getResources().getDimension(R.dimen.spacing_normal);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        CircleImageView avatar = (CircleImageView) child;
        // Each cached value is captured on the first call where it is still 0; a real measurement
        // of 0 is simply read again on later calls.
        if (anchorY == 0) {
            anchorY = (int) dependency.getY();
        }
        if (anchorHalfHeight == 0) {
            anchorHalfHeight = dependency.getHeight() / 2;
        }
        if (avatarFullHeight == 0) {
            avatarFullHeight = avatar.getHeight();
        }
        if (centerX == 0) {
            centerX = (int) (avatar.getX() + avatar.getWidth() / 2);
        }
        if (endOffsetX == 0) {
            int contentInset = context.getResources()
                    .getDimensionPixelOffset(com.cashfree.pg.core.R.dimen.abc_action_bar_content_inset_material);
            endOffsetX = (int) minAvatarSize / 2 + contentInset;
        } // NOTE: accounting with the left padding of the toolbar
        if (initialDependencyY == 0) {
            initialDependencyY = dependency.getY();
        }
        if (collapseRatio == 0) {
            // Example: a 120 px avatar, minAvatarSize 40, anchorY 300 and anchorHalfHeight 28 give
            // 80 / 544 ≈ 0.147, so collapsing starts once the toolbar sits above about 15% of its
            // first Y.
            collapseRatio = (avatar.getHeight() - minAvatarSize) / (2 *
                    (anchorY - anchorHalfHeight));
        }

        // The first Y is truncated to int before dividing; with a first Y of 300, a toolbar at 30
        // gives 0.1.
        float yRatio = dependency.getY() / ((int) initialDependencyY);
        if (yRatio < collapseRatio) {
            // collapsing
            float normalizedTransitionProgress = (collapseRatio - yRatio) / collapseRatio;
            float x = avatar.getHeight() / 2 + (centerX - endOffsetX) * normalizedTransitionProgress;
            float y = avatar.getHeight() / 2 + (anchorY - anchorHalfHeight) * (1 - yRatio);
            // At progress 0 this centres the avatar on centerX; at progress 1 its centre lands on
            // endOffsetX.
            avatar.setX(centerX - x);
            avatar.setY(anchorY - y);
            float scale = (avatarFullHeight - minAvatarSize) * normalizedTransitionProgress;
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) avatar.getLayoutParams();
            lp.width = (int) (avatarFullHeight - scale);
            lp.height = lp.width;
            avatar.setLayoutParams(lp);
        } else {
            // expanding or stable view
            float y = avatarFullHeight / 2 + (anchorY - anchorHalfHeight) * (1 - yRatio);
            avatar.setX(centerX - avatar.getWidth() / 2);
            avatar.setY(anchorY - y);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) avatar.getLayoutParams();
            lp.width = avatarFullHeight;
            lp.height = lp.width;
            avatar.setLayoutParams(lp);
        }
        return true;
    }


    /**
     * Only android.widget.Toolbar views count as dependencies; the child must be a CircleImageView
     * or the cast throws.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        CircleImageView avatar = (CircleImageView) child;
        return dependency instanceof Toolbar;
    }
}
