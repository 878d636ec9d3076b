package app.checkout.view;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.ui.api.view.CFCircularNetworkImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import ui.R;

/**
 * Holds the toolbar, merchant logo, merchant name, toolbar title, and amount text
 * within the checkout's CoordinatorLayout.
 *
 * Responsibilities:
 * - Applying theme colours to all header elements
 * - Wiring the AppBarLayout offset listener for the fade-on-scroll effect
 */
public final class CheckoutHeader {

    /**
     * merchantName and amountText are read by AppBarOffsetListener, theme and logo by
     * LogoLoadListener.
     */
    public final AppBarLayout               appBar;
    public final CFCircularNetworkImageView logo;
    public final MaterialToolbar            toolbar;
    public final TextView                   merchantName;
    public final TextView                   amountText;
    public final CFTheme                    theme;
    public final CoordinatorLayout          root;

    /**
     * Construct the header and immediately apply the provided theme to all elements.
     *
     * @param coordinatorLayout The root CoordinatorLayout of the checkout activity
     * @param theme             The current CFTheme
     */
    @SuppressLint("RestrictedApi")
    public CheckoutHeader(final CoordinatorLayout coordinatorLayout, final CFTheme theme) {
        // The logo is found from the coordinator, the rest inside the app bar. Every id must exist
        // in the layout, or a null field makes the calls below throw NullPointerException.
        appBar = coordinatorLayout.findViewById(R.id.app_bar);
        // Assigned before the listener is created, since LogoLoadListener later reads it from this
        // header.
        this.theme = theme;
        final CollapsingToolbarLayout toolbarHolder = appBar.findViewById(R.id.toolbar_layout);
        logo = coordinatorLayout.findViewById(R.id.civ_merchant_logo);
        final View toolbarLayout = appBar.findViewById(R.id.cf_toolbar_view);
        final View toolbarLayoutBackground = appBar.findViewById(R.id.cf_toolbar_view_curve);
        toolbar = appBar.findViewById(R.id.toolbar);
        merchantName = appBar.findViewById(R.id.tv_merchant_name);
        final TextView toolbarText = appBar.findViewById(R.id.tv_toolbar);
        amountText = appBar.findViewById(R.id.tv_amount);
        root = coordinatorLayout;

        // parseColor throws IllegalArgumentException on malformed theme colors, so construction
        // fails.
        final int themeToolbarBgColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        final int themeToolbarTextColor = Color.parseColor(theme.getNavigationBarTextColor());
        final int[][] viewStates = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        // The toolbar view and its curve share one list so they always match. Disabled state falls
        // back to white.
        final int[] buttonColors = new int[]{themeToolbarBgColor, Color.WHITE};
        final ColorStateList buttonColorStateList = new ColorStateList(viewStates, buttonColors);
        ViewCompat.setBackgroundTintList(toolbarLayout, buttonColorStateList);
        ViewCompat.setBackgroundTintList(toolbarLayoutBackground, buttonColorStateList);
        toolbarText.setTextColor(themeToolbarTextColor);
        merchantName.setTextColor(themeToolbarTextColor);
        amountText.setTextColor(themeToolbarTextColor);
        toolbar.setTitleTextColor(themeToolbarTextColor);
        // The navigation icon may be absent, so tinting happens only when one is set.
        if (toolbar.getNavigationIcon() != null) {
            DrawableCompat.setTint(
                toolbar.getNavigationIcon(),
                themeToolbarTextColor);
        }

        // Fade merchant name and amount out as the AppBar collapses
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }
}
