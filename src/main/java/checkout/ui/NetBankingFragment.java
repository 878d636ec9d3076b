/*
 * Builds and drives the net-banking section of checkout. The constructor inflates the layout into
 * the parent, applies theme colors, fills a 3×2 grid with at most six bank cards and wires
 * listeners for the header, "show more", pay button and save checkbox. A bank card tap goes to
 * AppSelectListener, which calls highlightSelected and tags the pay button.
 * NetBankingClickListener then pays, opens the full list, or toggles the body through expanded and
 * expandBody. The callback must be the checkout activity, since several places cast it to one.
 */
package checkout.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.gridlayout.widget.GridLayout;

import app.checkout.view.ButtonStyler;
import app.checkout.view.ButtonTintAnimator;
import app.payment.util.PaymentUtils;
import checkout.R;
import checkout.model.OrderDetails;
import checkout.model.PaymentOption;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;

public final class NetBankingFragment extends PaymentModeSection {

    public final CFTheme theme;
    public List<PaymentOption> paymentApps;
    public OrderDetails payDetails;

    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;
    /**
     * Starts true to match the checkbox, which the constructor checks; SaveCheckListener type 0
     * keeps it in step afterwards.
     */
    public boolean saveChecked = true;

    public final RelativeLayout modeLayout;
    public final LinearLayoutCompat bodyLayout;
    public final GridLayout appGrid;
    public final TextView showMoreView;

    public final ButtonTintAnimator arrowAnimator;

    /**
     * Whether the body is shown; set by expandBody and cleared by NetBankingClickListener type 2.
     */
    public boolean expanded = false;

    /**
     * Pay button listener: reads the selected bank from the button's tag and starts payment.
     */
    public final NetBankingClickListener payListener = new NetBankingClickListener(this, 0);
    /**
     * "Show more" listener: opens the sheet with every bank.
     */
    public final NetBankingClickListener moreListener = new NetBankingClickListener(this, 1);
    /**
     * Header listener: toggles the body and clears any selection.
     */
    public final NetBankingClickListener headerListener = new NetBankingClickListener(this, 2);

    /**
     * Holds only the cards placed in the grid, at most six, and is what highlightSelected walks.
     */
    public final ArrayList<MaterialCardView> appCards = new ArrayList<>();
    public NetBankingFragment.NetBankingCallback callback;

    /**
     * Clears the outline of every card whose bank code differs from bankCode and leaves the
     * matching card as it is. For example, with codes 3, 7 and 9 and bankCode 7, cards 3 and 9
     * turn transparent.
     */
    public final void highlightSelected(int bankCode) {
        for (MaterialCardView card : appCards) {
            AppTag tag = (AppTag) card.getTag();
            if (bankCode != tag.bankCode)
                card.setStrokeColor(androidx.core.content.ContextCompat.getColor(card.getContext(), android.R.color.transparent));

        }
        // -1 is the "nothing selected" value passed by the header toggle, and it also disables
        // pay.
        if (bankCode == -1) {
            payButton.setEnabled(false);
        }
    }

    public NetBankingFragment(ViewGroup parent, List<PaymentOption> paymentApps, OrderDetails session, CFTheme cfTheme, NetBankingCallback netBankingCallback) {
        // Inflating with a non-null root attaches the layout to parent and returns parent, so the
        // lookups below search inside parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_nb, parent);
        theme = cfTheme;
        this.paymentApps = paymentApps;
        this.callback = netBankingCallback;
        this.payDetails = session;
        TextView nbLabel = view.findViewById(R.id.tv_nb);
        LinearLayoutCompat iconLayout = view.findViewById(R.id.view_nb_ic);
        AppCompatImageView icon = view.findViewById(R.id.iv_nb_ic);
        modeLayout = view.findViewById(R.id.rl_nb_payment_mode);
        bodyLayout = view.findViewById(R.id.ll_nb_body);
        appGrid = view.findViewById(R.id.gl_cf_nb_apps);
        AppCompatImageView arrowImage = view.findViewById(R.id.iv_nb_arrow);
        arrowAnimator = new ButtonTintAnimator(arrowImage, cfTheme);
        showMoreView = view.findViewById(R.id.tv_show_more_nb);
        payButton = view.findViewById(R.id.btn_nb);
        saveCheckBox = view.findViewById(R.id.cb_nb_save);

        ButtonStyler.styleButton(payButton,session,cfTheme);

        int color = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        int primaryText = Color.parseColor(cfTheme.getPrimaryTextColor());
        ViewCompat.setBackgroundTintList(iconLayout, ColorStateList.valueOf(color));
        icon.setSupportImageTintList(ColorStateList.valueOf(color));
        showMoreView.setTextColor(color);
        nbLabel.setTextColor(primaryText);

        // Three columns by two rows gives the same six slots as the limit on the loop below.
        appGrid.setColumnCount(3);
        appGrid.setRowCount(2);
        // Pay stays disabled until a bank card is tapped and AppSelectListener enables it.
        payButton.setEnabled(false);

        // Populate bank grid, at most six entries
        appCards.clear();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Takes the first min(size, 6) options: with 4 banks all 4 are shown, with 10 only the
        // first 6.
        for (PaymentOption option : paymentApps.subList(0, Math.min(paymentApps.size(), (3 * 2)))) {
            View nbOptionView = inflater.inflate(R.layout.cf_item_nb_option, null);
            MaterialCardView cardView = nbOptionView.findViewById(R.id.cv_app);
            // The icon URL is built from option.id, while the tag carries option.code, which is
            // the value sent as the payment code.
            String bankIconUrl = PaymentUtils.netbankingIconUrl(option.id);
            TextView bankLabel = nbOptionView.findViewById(R.id.tv_name);
            CFNetworkImageView bankIcon = nbOptionView.findViewById(R.id.iv_cf_nb_app);
            String bankName = option.name;
            AppTag tag = new AppTag(option.code, bankIconUrl, bankName);
            cardView.setTag(tag);
            cardView.setOnClickListener(new AppSelectListener(this, tag, cardView));
            bankIcon.loadUrl(bankIconUrl,R.drawable.cf_ic_bank_placeholder);
            bankLabel.setText(bankName);
            appCards.add(cardView);
            GridLayout.LayoutParams appParams = new GridLayout.LayoutParams();
            appParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            appParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            appParams.topMargin = 8;
            // Integer.MIN_VALUE is GridLayout.UNDEFINED, so each card is placed in the next free
            // cell, and weight 1 makes the three columns share the width equally.
            appParams.columnSpec = (GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.FILL, 1f));
            nbOptionView.setLayoutParams(appParams);
            appGrid.addView(nbOptionView);
        }
        // "Show more" appears only when some banks were left out of the grid, for example with 7
        // banks.
        if (paymentApps.size() > (3 * 2))
            showMoreView.setVisibility(View.VISIBLE);
        else
            showMoreView.setVisibility(View.GONE);

        modeLayout.setOnClickListener(headerListener);

        showMoreView.setOnClickListener(moreListener);

        payButton.setOnClickListener(payListener);

        // The listener is attached before setChecked, so any change made by that call also reaches
        // saveChecked.
        saveCheckBox.setOnCheckedChangeListener(new SaveCheckListener(this, 0));

        saveCheckBox.setChecked(true);
    }


    /**
     * The bank a card stands for; it is kept on the card and, once chosen, on the pay button.
     */
    public static final class AppTag {
        public final int bankCode;
        public final String iconUrl;
        public final String label;

        public AppTag(int bankCode, String iconUrl, String label) {
            this.bankCode = bankCode;
            this.iconUrl = iconUrl;
            this.label = label;
        }
    }

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void open() {
        expandBody();
    }

    /**
     * Shows the body, flips the arrow and tells the activity which mode opened; callback must be a
     * CashfreeNativeCheckoutActivity or the cast throws.
     */
    public final void expandBody() {
        bodyLayout.setVisibility(View.VISIBLE);
        expanded = true;
        arrowAnimator.playDownToUp();
        ((CashfreeNativeCheckoutActivity)callback).onSectionOpened(PaymentMode.NET_BANKING);
    }

    /**
     * Has no methods; every use casts the instance to the checkout activity.
     */
    public interface NetBankingCallback {

    }
}
