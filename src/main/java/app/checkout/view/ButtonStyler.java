package app.checkout.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.cashfree.pg.core.api.CFTheme;
import com.google.android.material.button.MaterialButton;

import checkout.model.OrderDetails;
import ui.R;

/**
 * Applies theme colours and formatted text to the MaterialButton pay button.
 */
public final class ButtonStyler {

    /**
     * Apply background tint, text color, and formatted amount label to the button.
     *
     * @param payButton     The button to style
     * @param checkoutData  Current checkout data (for currency code and amount)
     * @param theme         The current CFTheme
     */
    public static void styleButton(
            final MaterialButton payButton,
            final OrderDetails checkoutData,
            final CFTheme theme
    ) {
        // Build formatted amount label; the last two characters are shown smaller
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Only the exact code "USD" picks the dollar format. Any other or null currency uses the
        // rupee format, and "USD".equals never throws on null.
        final String textAmount = "USD".equals(checkoutData.currency)
                ? String.format(payButton.getContext().getString(R.string.cf_pay_usd_amount), checkoutData.amount)
                : String.format(payButton.getContext().getString(R.string.cf_pay_rupee_amount), checkoutData.amount);
        spannableStringBuilder.append(textAmount);
        // Draws the last two characters at 0.8x, e.g. a label ending "100.50" shows "50" smaller.
        // The text must be at least two characters or setSpan throws.
        spannableStringBuilder.setSpan(
            new RelativeSizeSpan(0.8f),
            spannableStringBuilder.length() - 2,
            spannableStringBuilder.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payButton.setText(spannableStringBuilder);

        // Build theme colour states
        final int themeButtonColor = Color.parseColor(theme.getButtonBackgroundColor());
        final int themeTextColor = Color.parseColor(theme.getButtonTextColor());

        // Enabled uses theme colors. Disabled shows a gray background with white text.
        final int[][] viewStates = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        final int[] buttonColors = new int[]{themeButtonColor, Color.GRAY};
        final int[] textColors = new int[]{themeTextColor, Color.WHITE};

        final ColorStateList buttonColorStateList = new ColorStateList(viewStates, buttonColors);
        final ColorStateList textColorStateList = new ColorStateList(viewStates, textColors);

        payButton.setBackgroundTintList(buttonColorStateList);
        payButton.setTextColor(textColorStateList);
    }
}
