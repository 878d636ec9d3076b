/*
 * Reacts to the result of loading the merchant logo; either way the checkout handler's
 * handleCancel is called. On failure the logo is first replaced by a bitmap showing the first
 * letter of the merchant name. The name is read from the shared value holder as a String.
 */
package app.checkout.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.checkout.CheckoutCallback;

import com.cashfree.pg.ui.api.view.CFCircularNetworkImageView;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;

import common.ValueHolder;
import util.TextChecks;

/**
 * Load listener for the merchant logo network image.
 *
 * On success: notifies the callback.
 * On failure: draws the first letter of the merchant name over the logo,
 *             then notifies the callback.
 */
public final class LogoLoadListener implements CFNetworkImageView.ImageLoadListener {

    public final CheckoutHeader header;
    public final CheckoutHandler callback;
    public final ValueHolder source;

    public LogoLoadListener(
            final CheckoutHeader header,
            final CheckoutHandler callback,
            final ValueHolder source
    ) {
        this.header = header;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onLoadSuccess() {
        ((CheckoutCallback) callback).handleCancel();
    }

    @Override
    public void onLoadFailure() {
        final int themeColor = Color.parseColor(header.theme.getNavigationBarBackgroundColor());
        final int themeTextColor = Color.parseColor(header.theme.getNavigationBarTextColor());

        final CFCircularNetworkImageView logo = header.logo;
        final String merchantName = (String) source.value;
        // The bitmap copies the logo's current size, so the logo must already be laid out.
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
        final Bitmap bitmap = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        final float density = logo.getResources().getDisplayMetrics().density;
        final Canvas canvas = new Canvas(bitmap);
        // The fill uses the navigation-bar text color and the letter uses the navigation-bar
        // background color, which reverses the toolbar's colors.
        canvas.drawColor(themeTextColor);
        logo.draw(canvas);
        final Paint paint = new Paint();
        paint.setColor(themeColor);
        paint.setAntiAlias(true);
        // The text size is 52 dp converted to pixels; at a density of 2.0 that is 104 px.
        paint.setTextSize(density * 52.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        final String initial;
        if (TextChecks.isNullOrEmpty(merchantName)) {
            initial = "";
        } else {
            initial = merchantName.substring(0, 1);
        }
        final Rect bounds = new Rect();
        paint.getTextBounds(initial, 0, initial.length(), bounds);
        final int left = (bitmap.getWidth() - bounds.width()) / 2;
        final int height = bitmap.getHeight();
        // For example, a 200 px tall bitmap and a 70 px tall glyph give a baseline of (70 + 200) /
        // 2 = 135. Subtracting bounds.bottom centres the glyph box vertically, and Align.CENTER
        // centres it horizontally.
        final int baseline = (bounds.height() + height) / 2;
        canvas.drawText(initial, bitmap.getWidth() / 2.0f, baseline - bounds.bottom, paint);
        logo.setImageBitmap(bitmap);
        ((CheckoutCallback) callback).handleCancel();
    }
}
