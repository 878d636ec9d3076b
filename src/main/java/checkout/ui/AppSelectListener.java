/*
 * Handles a tap on one bank card or one UPI app card. It outlines the tapped card in the theme's
 * navigation-bar color, stores the choice as the tag of the host's pay button and enables that
 * button, so the host's pay handler later reads the choice back from the tag.
 */
package checkout.ui;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.google.android.material.card.MaterialCardView;

public final class AppSelectListener implements View.OnClickListener {
    public final PaymentModeSection host;
    public final Object item;
    public final MaterialCardView card;
    /**
     * Set by the constructor: 0 for a net-banking bank card, 1 for a UPI app card; onClick casts
     * host and item according to it.
     */
    public final int type;

    public AppSelectListener(UpiModeFragment host, MaterialCardView card, CFUPIApp app) {
        this.type = 1;
        this.host = host;
        this.card = card;
        this.item = app;
    }

    public AppSelectListener(NetBankingFragment host, NetBankingFragment.AppTag tag, MaterialCardView card) {
        this.type = 0;
        this.host = host;
        this.item = tag;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                NetBankingFragment nbHost = (NetBankingFragment) host;
                final NetBankingFragment.AppTag tag = (NetBankingFragment.AppTag) item;
                final MaterialCardView appCard = card;
                // Clears the outline of every other bank card first, so after this card is
                // outlined it is the only one that looks selected.
                nbHost.highlightSelected(tag.bankCode);
                appCard.setStrokeColor(Color.parseColor(nbHost.theme.getNavigationBarBackgroundColor()));
                // NetBankingClickListener type 0 reads this AppTag back from the pay button when
                // it is clicked.
                nbHost.payButton.setTag(tag);
                nbHost.payButton.setEnabled(true);
                break;
            default:
                UpiModeFragment upiHost = (UpiModeFragment) host;
                final MaterialCardView upiCard = card;
                CFUPIApp cfupiApp = (CFUPIApp) item;
                upiCard.setStrokeColor(Color.parseColor(upiHost.theme.getNavigationBarBackgroundColor()));
                upiHost.selectMode(cfupiApp.getAppId());
                upiHost.payButton.setEnabled(true);
                // The UPI tag bundles intent mode, app id, icon and display name, so pay has all
                // it needs without the card.
                upiHost.payButton.setTag(new UpiModeFragment.UpiPaymentTag(PaymentMode.UPI_INTENT,
                        cfupiApp.getAppId(), cfupiApp.getBase64Icon(), cfupiApp.getDisplayName()));

        }
    }
}
