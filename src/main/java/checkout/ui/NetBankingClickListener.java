/*
 * Handles the three clicks of the net-banking section, chosen by type. Type 0 pays with the bank
 * held in the pay button's tag. Type 1 opens a sheet listing every bank, sorted. Type 2 toggles
 * the section body. host.callback is cast to CashfreeNativeCheckoutActivity in each branch that
 * reaches the activity.
 */
package checkout.ui;

import android.view.View;

import app.checkout.PaymentInitiationData;
import checkout.model.OrderDetails;
import checkout.model.PaymentOption;
import checkout.sheet.NetBankingSheet;
import checkout.util.PaymentOptionComparator;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetBankingClickListener implements View.OnClickListener {
    public final int type;
    public final NetBankingFragment host;
    public NetBankingClickListener(NetBankingFragment host, int type) {
        this.host = host;
        this.type = type;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // v is the pay button, whose tag AppSelectListener sets when a bank card is
                // tapped; the button stays disabled until then, so the tag is present when this
                // runs.
                NetBankingFragment.AppTag tag = (NetBankingFragment.AppTag) v.getTag();
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.NET_BANKING);
                paymentInitiationData.code = tag.bankCode;
                paymentInitiationData.imageURL = tag.iconUrl;
                paymentInitiationData.name = tag.label;
                // The save flag follows the section's checkbox through SaveCheckListener type 0.
                paymentInitiationData.saveMethod = host.saveChecked;
                ((CashfreeNativeCheckoutActivity) host.callback).viewModel.payWithNetBanking(paymentInitiationData);
                break;
            case 1:
                // Sorting a copy leaves host.paymentApps in its given order, and the grid was
                // built from that order.
                List<PaymentOption> sortedApps = new ArrayList<>(host.paymentApps);
                Collections.sort(sortedApps, PaymentOptionComparator.INSTANCE);
                NetBankingFragment.NetBankingCallback netBankingCallback = host.callback;
                OrderDetails sessionData = host.payDetails;
                CashfreeNativeCheckoutActivity checkout = (CashfreeNativeCheckoutActivity) netBankingCallback;
                // Any sheet still showing is dismissed before a new one replaces the field, so
                // only one bank sheet is open.
                if (checkout.netBankingSheet != null && checkout.netBankingSheet.isShowing()) {
                    checkout.netBankingSheet.dismiss();
                }
                checkout.netBankingSheet = new NetBankingSheet(checkout,
                        sortedApps, sessionData,
                        checkout.theme, checkout);
                checkout.netBankingSheet.show();
                break;
            default:
                // With -1 every card outline is cleared and the pay button is disabled, whichever
                // way the section then toggles.
                host.highlightSelected(-1);
                if (host.expanded) {
                    host.bodyLayout.setVisibility(View.GONE);
                    host.expanded = false;
                    host.arrowAnimator.playUpToDown();
                    ((CashfreeNativeCheckoutActivity)host.callback).onSectionClosed();
                } else {
                    host.expandBody();
                }
                break;
        }
    }
}
