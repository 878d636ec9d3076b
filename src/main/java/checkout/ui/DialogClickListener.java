/*
 * Handles three unrelated clicks, chosen by type. Type 0 toggles the UPI section open or closed.
 * Type 1 replaces the checkout activity's UPI apps sheet with a new one listing the given apps.
 * Any other type accepts the privacy policy on the splash screen. Host and item are plain Objects
 * and are cast per branch, so a mismatched pair throws ClassCastException on click.
 */
package checkout.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.checkout.CheckoutCallback;
import app.config.PreferenceStore;
import checkout.model.OrderDetails;
import checkout.sheet.UpiIntentSheet;

import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.selvivia.activity.SplashActivity;

import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 is the UPI header toggle, 1 shows the UPI apps sheet, and any other value is the splash
     * policy dialog.
     */
    public final int type;
    public final Object host;
    public final Object item;

    public DialogClickListener(Object host, Object item, int type) {
        this.type = type;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                UpiModeFragment upiModeFragment = (UpiModeFragment) host;
                UpiModeFragment.UpiModeCallback upiModeCallback = (UpiModeFragment.UpiModeCallback) item;
                // The UPI selection is reset with an empty app id before the section toggles,
                // whether it opens or closes.
                upiModeFragment.selectMode("");
                // When open, the body is hidden, the arrow is turned back and the activity is told
                // the section closed; when closed, expand() opens it.
                if (upiModeFragment.expanded) {
                    upiModeFragment.expanded = false;
                    upiModeFragment.bodyLayout.setVisibility(View.GONE);
                    upiModeFragment.arrowHelper.playUpToDown();
                    ((CashfreeNativeCheckoutActivity) upiModeCallback).onSectionClosed();
                } else {
                    upiModeFragment.expand();
                }
                break;
            case 1:
                UpiModeFragment fragment = (UpiModeFragment) host;
                ArrayList<CFUPIApp> sortedApps = (ArrayList<CFUPIApp>) item;
                UpiModeFragment.UpiModeCallback callback = fragment.callback;
                OrderDetails payDetails = fragment.sessionData;
                CashfreeNativeCheckoutActivity checkout = (CashfreeNativeCheckoutActivity) callback;
                // A sheet that is still showing is dismissed before the field is overwritten, so
                // the old dialog does not stay on screen with no reference left to close it.
                if (checkout.upiAppsSheet != null && checkout.upiAppsSheet.isShowing()) {
                    checkout.upiAppsSheet.dismiss();
                }
                checkout.upiAppsSheet = new UpiIntentSheet(checkout,
                        sortedApps, payDetails,
                        checkout.theme, new CheckoutCallback(checkout,3));
                checkout.upiAppsSheet.show();
                break;
            default:
                SplashActivity splashActivity = (SplashActivity) host;
                Dialog bottomSheetDialog = (Dialog) item;
                boolean isPolicyAccepted = splashActivity.privacyPolicyAccepted;
                // Only an accepted policy is stored, loads the profile and closes the dialog;
                // otherwise a toast is shown and the dialog stays open.
                if (isPolicyAccepted) {
                    PreferenceStore.putString(splashActivity.activityRef, "false", String.valueOf(isPolicyAccepted));
                    splashActivity.loadAppProfile();
                    bottomSheetDialog.dismiss();
                } else {
                    Toast.makeText(splashActivity.activityRef, "Please Accept the terms and conditions first", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
