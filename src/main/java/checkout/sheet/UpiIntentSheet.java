/*
 * Fills a bottom sheet with one inflated row per UPI app in the given list, in list order. Each
 * row shows the app's icon, decoded from its Base64 string into a bitmap, and its display name in
 * the theme's primary text colour. The row's tag carries a UpiPaymentTag with the UPI_INTENT mode,
 * app id, icon and name, so one shared ClickHandler built with this sheet can tell which app was
 * tapped. The order details, theme and CheckoutHandler are kept as public fields.
 */
package checkout.sheet;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.checkout.view.CheckoutHandler;
import checkout.R;
import checkout.model.OrderDetails;
import checkout.ui.UpiModeFragment;

/**
 * Bottom sheet listing every UPI app. A row tap pays with that app; the sheet opens fully expanded.
 */
public final class UpiIntentSheet extends BottomSheetDialog {

    public final ArrayList<CFUPIApp> apps;

    public final OrderDetails orderDetails;

    public final CFTheme theme;

    public final CheckoutHandler callback;

    public UpiIntentSheet(Context context, ArrayList<CFUPIApp> apps, OrderDetails orderDetails, CFTheme theme, CheckoutHandler callback) {
        super(context, R.style.CFBottomSheetDialog);

        this.apps = apps;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_upi);

        final LinearLayout appList = findViewById(R.id.ll_upi_apps);
        // Parsed once before the loop. parseColor throws IllegalArgumentException if the theme's
        // string is not a colour it understands.
        final int textPrimaryColor = Color.parseColor(theme.getPrimaryTextColor());
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (CFUPIApp app : apps) {
            // Inflating with attachToRoot false gives the row the container's layout params
            // without adding it yet; addView at the end of each pass attaches it.
            final View row = inflater.inflate(R.layout.cf_dialog_item_upi_app, appList, false);
            final byte[] raw = Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);
            final ImageView icon = row.findViewById(R.id.iv_upi_app);
            final TextView name = row.findViewById(R.id.tv_upi_app_name);

            icon.setImageBitmap(BitmapFactory.decodeByteArray(raw, 0, raw.length));
            name.setText(app.getDisplayName());
            name.setTextColor(textPrimaryColor);
            row.setTag(new UpiModeFragment.UpiPaymentTag(PaymentMode.UPI_INTENT, app.getAppId(), app.getBase64Icon(), app.getDisplayName()));
            row.setOnClickListener(new ClickHandler(this, 3));
            appList.addView(row);
        }

        setOnShowListener(ShowListener.EXPANDING_LISTENER);
    }
}
