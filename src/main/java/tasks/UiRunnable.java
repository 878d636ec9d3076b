/*
 * Builds the UPI grid on the fragment's views. It clears the fragment's card list and then builds
 * one grid item per app, up to MAX_APPS. Each item gets a click listener, a decoded icon and the
 * app's name. Last, it sets the show-more link according to the app count.
 */
package tasks;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import checkout.R;
import checkout.ui.AppSelectListener;
import checkout.ui.DialogClickListener;
import checkout.ui.UpiModeFragment;

/**
 * Fills the UPI section's grid with the first six apps, in the order given. Each card is tagged
 * with its app id; "show more" appears when there are more apps and opens the sheet of all of them.
 */
public final class UiRunnable implements Runnable {

    public static final int MAX_APPS = 3 * 2;

    public final UpiModeFragment fragment;

    public final ArrayList<CFUPIApp> apps;

    public final int mode;

    public UiRunnable(UpiModeFragment fragment, ArrayList<CFUPIApp> apps, int mode) {
        this.fragment = fragment;
        this.apps = apps;
        this.mode = mode;
    }

    @Override
    public void run() {
        fragment.appCards.clear();
        // Four apps give four cards and no link. Nine apps give the first six cards and show the
        // link. An empty list adds nothing and hides the link.
        for (CFUPIApp app : apps.subList(0, Math.min(apps.size(), MAX_APPS))) {
            final View appView = fragment.inflater.inflate(R.layout.cf_item_upi_option, null);
            final MaterialCardView card = appView.findViewById(R.id.cv_app);
            card.setTag(app.getAppId());
            card.setOnClickListener(new AppSelectListener(fragment, card, app));
            // The icon is Base64 text. Malformed text makes Base64.decode throw
            // IllegalArgumentException, while bytes that are not an image give a null bitmap and
            // an empty icon.
            final byte[] raw = Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);
            final ImageView icon = appView.findViewById(R.id.iv_cf_upi_app);
            icon.setImageBitmap(BitmapFactory.decodeByteArray(raw, 0, raw.length));
            final TextView name = appView.findViewById(R.id.tv_name);
            name.setText(app.getDisplayName());
            // appCards keeps the cards in grid order and is cleared at the start of each run.
            fragment.appCards.add(card);
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Layout margins are in pixels, so this is 8 px, not 8 dp.
            params.topMargin = 8;
            // The spec has an undefined start, span 1, FILL alignment and weight 1, so the columns
            // share spare width equally.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f);
            appView.setLayoutParams(params);
            fragment.appsGrid.addView(appView);
        }
        if (apps.size() > MAX_APPS) {
            fragment.showMoreText.setVisibility(View.VISIBLE);
            fragment.showMoreText.setOnClickListener(new DialogClickListener(fragment, apps, 1));
        } else {
            fragment.showMoreText.setVisibility(View.GONE);
        }
    }
}
