package app.checkout.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout offset change listener that fades the merchant name
 * and the amount text out as the app bar collapses.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final CheckoutHeader header;

    public AppBarOffsetListener(final CheckoutHeader header) {
        this.header = header;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // Collapsed fraction, 0 expanded to 1 collapsed. The name fades from 0.7 and the amount
        // from 1, both four times faster, e.g. at 0.1 they are 0.3 and 0.6.
        final float alphaVal = appBarLayout.getY() * -1.0f / appBarLayout.getTotalScrollRange();
        header.merchantName.setAlpha(Math.max(0, 0.7f - (alphaVal * 4)));
        header.amountText.setAlpha(Math.max(0, 1 - (alphaVal * 4)));
    }
}
