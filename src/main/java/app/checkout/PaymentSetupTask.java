/*
 * Prepares checkout content as a Runnable whose branch is picked by the constructor that built it.
 * The two constructors store unrelated argument sets in the same Object and raw List fields, and
 * run casts them back for its branch. The mode-1 path maps each cached item's PaymentMode to a
 * CFPaymentModes group. It checks that group against the offered modes, then checks the specific
 * bank, wallet, pay-later option or UPI app, updating the kept items. It then hands the survivors
 * to UiTask mode 3 on the UI thread. The mode-0 path fills the activity's header from the merchant
 * info and order summary before asking the activity for payment-mode sections.
 */
package app.checkout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.checkout.view.CheckoutHeader;
import app.checkout.view.LogoLoadListener;
import app.payment.core.PaymentUtils;

import cache.CheckoutCache;

import common.MerchantInfo;

import checkout.model.OrderDetails;
import checkout.model.PaymentOption;
import checkout.ui.PaymentModeSection;

import model.PaymentAvailability;

import presenter.CheckoutPresenter;

import ui.R;

/**
 * Which constructor ran decides the mode. Mode 0 fills the checkout header and calls addModeSection for the
 * offered modes. Mode 1 filters the cached quick checkout items against what is currently offered
 * and posts the result to the UI thread.
 */
public final class PaymentSetupTask implements Runnable {

    /**
     * Only ever 0 or 1, set by the constructor that was used.
     */
    public final int mode;
    /**
     * Holds the activity in mode 0 and the presenter in mode 1, and is typed Object so both
     * constructors can share it.
     */
    public final Object host;
    /**
     * Holds the merchant info in mode 0 and the presenter callback in mode 1.
     */
    public final Object data;
    public final OrderDetails summary;
    /**
     * Holds CFPaymentComponent.CFPaymentModes elements. Mode 1 tests membership and mode 0 adds
     * one section per element.
     */
    public final List modes;
    public final PaymentAvailability availability;
    /**
     * Holds CFUPIApp elements, which mode 1 casts one at a time while matching UPI items.
     */
    public final List upiApps;

    public PaymentSetupTask(CashfreeNativeCheckoutActivity host, MerchantInfo data,
                     OrderDetails summary, List modes, PaymentAvailability availability, ArrayList upiApps) {
        mode = 0;
        this.host = host;
        this.data = data;
        this.summary = summary;
        this.modes = modes;
        this.availability = availability;
        this.upiApps = upiApps;
    }

    public PaymentSetupTask(CheckoutPresenter host, CheckoutPresenter.Callback data, List modes, PaymentAvailability availability,
                     List upiApps, OrderDetails summary) {
        mode = 1;
        this.host = host;
        this.data = data;
        this.modes = modes;
        this.availability = availability;
        this.upiApps = upiApps;
        this.summary = summary;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                CheckoutPresenter.Callback data = (CheckoutPresenter.Callback) this.data;
                QuickCheckout quickCheckout = CheckoutCache.INSTANCE.getQuickCheckout();
                // Survivors go into a new list instead of being removed from the list being
                // iterated, which would throw ConcurrentModificationException.
                QuickCheckout setupCheckout = new QuickCheckout();
                for (QuickCheckout.QuickCheckoutItem item : quickCheckout.items) {
                    // Any PaymentMode not listed below leaves this null, so such an item is kept
                    // only if modes happens to contain null.
                    CFPaymentComponent.CFPaymentModes mode = null;
                    switch (item.paymentMode) {
                        case NB:
                            mode = CFPaymentComponent.CFPaymentModes.NB;
                            break;
                        case WALLET:
                            mode = CFPaymentComponent.CFPaymentModes.WALLET;
                            break;
                        case PAY_LATER:
                            mode = CFPaymentComponent.CFPaymentModes.PAY_LATER;
                            break;
                        case UPI:
                        case UPI_COLLECT:
                        case TPV:
                            mode = CFPaymentComponent.CFPaymentModes.UPI;
                            break;
                        case CARD:
                        case PCARD:
                            mode = CFPaymentComponent.CFPaymentModes.CARD;
                            break;
                    }

                    QuickCheckout.QuickCheckoutItem resolved = null;
                    if (modes.contains(mode)) {
                        // an item is kept only while its matching option is still offered
                        resolved = item;
                        switch (item.paymentMode) {
                            case NB: {
                                PaymentOption match = null;
                                // This is a linear search by numeric code that stops at the first
                                // match. A disabled match drops the item just as no match does.
                                for (PaymentOption option : availability.netBanking) {
                                    if (option.code == item.code) {
                                        match = option;
                                        break;
                                    }
                                }
                                if (match != null && match.enabled) {
                                    // The icon URL is built from the matched option's id rather
                                    // than the saved code.
                                    item.iconUrl = app.payment.util.PaymentUtils.netbankingIconUrl(match.id);
                                    item.name = match.name;
                                } else {
                                    resolved = null;
                                }
                            }
                            break;
                            case WALLET: {
                                PaymentOption match = null;
                                for (PaymentOption option : availability.wallets) {
                                    if (option.code == item.code) {
                                        match = option;
                                        break;
                                    }
                                }
                                if (match != null && match.enabled) {
                                    // The item object is changed in place, and that same object is
                                    // what gets added to setupCheckout.
                                    item.iconUrl = PaymentUtils.getWalletIconUrl(match.id);
                                    item.name = match.name;
                                } else {
                                    resolved = null;
                                }
                            }
                            break;
                            case PAY_LATER: {
                                PaymentOption match = null;
                                for (PaymentOption option : availability.payLater) {
                                    if (option.code == item.code) {
                                        match = option;
                                        break;
                                    }
                                }
                                if (match != null && match.enabled) {
                                    item.iconUrl = app.payment.util.PaymentUtils.payLaterIconUrl(match.id);
                                    // Pay-later items take displayName, while bank and wallet
                                    // items take name.
                                    item.name = match.displayName;
                                } else {
                                    resolved = null;
                                }
                            }
                            break;
                            case UPI: {
                                CFUPIApp matchedApp = null;
                                // UPI items are matched by comparing the installed app's id with
                                // item.id, and the availability object is not consulted.
                                for (Object app : upiApps) {
                                    CFUPIApp upiApp = (CFUPIApp) app;
                                    if (upiApp.getAppId().equals(item.id)) {
                                        matchedApp = upiApp;
                                        break;
                                    }
                                }
                                if (matchedApp != null) {
                                    // The base64 icon goes into imageRawData, and iconUrl stays
                                    // unchanged.
                                    item.imageRawData = matchedApp.getBase64Icon();
                                } else {
                                    resolved = null;
                                }
                            }
                            break;
                            // UPI_COLLECT, TPV, CARD and PCARD items land here. They are kept as
                            // soon as their group is offered, with no per-option check and no icon
                            // or name update.
                            default:
                                break;
                        }
                    }
                    if (resolved != null) {
                        setupCheckout.items.add(resolved);
                    }
                }
                // The callback given to the mode-1 constructor must also be a
                // CashfreeNativeCheckoutActivity, or this cast throws ClassCastException.
                CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) data;
                // UiTask mode 3 passes the filtered list and the order summary to
                // showQuickCheckout.
                activity.runOnUiThread(
                        new UiTask(activity, setupCheckout, summary, 3)
                );
            }
            break;
            case 0:
            default: {
                // This branch runs only for objects from the first constructor, because mode is 0
                // or 1. That constructor's parameter types make these casts succeed.
                CashfreeNativeCheckoutActivity host = (CashfreeNativeCheckoutActivity) this.host;
                MerchantInfo data = (MerchantInfo) this.data;
                ArrayList upiApps = (ArrayList) this.upiApps;
                CheckoutHeader header = host.header;
                // Mode 2 sends this callback's cancel handling to hideLoader.
                CheckoutCallback callback = new CheckoutCallback(host, 2);
                LogoLoadListener listener = new LogoLoadListener(header, callback, data);
                // The listener is attached before loadUrl starts, so it is already in place when
                // the load reports back.
                header.logo.setImageLoadListener(listener);
                header.logo.loadUrl((String) data.logoUrl, 0);
                String merchantFormat = header.root.getContext().getString(R.string.cf_pay_merchant);
                header.merchantName.setText(String.format(merchantFormat, (String) data.name));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                Context context = header.root.getContext();
                int amountFormat;
                // Only the exact string "USD" selects the dollar format, and any other currency,
                // including null, uses the rupee format.
                if ("USD".equals(summary.currency)) {
                    amountFormat = R.string.cf_usd_pay_text_toolbar;
                } else {
                    amountFormat = R.string.cf_rupee_pay_text_toolbar;
                }
                // The formatted text must have at least two characters, because the span below
                // starts at length minus 2.
                builder.append(String.format(context.getString(amountFormat), Double.valueOf(summary.amount)));
                // shrink the last two characters of the amount text
                builder.setSpan(new RelativeSizeSpan(0.8F), builder.length() - 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                header.amountText.setText(builder);
                // With exactly one mode, open is called on the section that addModeSection returns, unless it is
                // null. With several modes, addModeSection runs once for each mode and its results are ignored.
                // An empty list adds nothing.
                if (modes.size() == 1) {
                    PaymentModeSection section = host.addModeSection(summary,
                            (CFPaymentComponent.CFPaymentModes) modes.get(0),
                            availability, upiApps);
                    if (section != null) {
                        section.open();
                    }
                } else {
                    // With zero modes this loop adds no section.
                    Iterator iterator = modes.iterator();
                    while (iterator.hasNext()) {
                        CFPaymentComponent.CFPaymentModes mode = (CFPaymentComponent.CFPaymentModes) iterator.next();
                        host.addModeSection(summary, mode, availability, upiApps);
                    }
                }
            }
        }
    }
}
