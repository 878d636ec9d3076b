/*
 * Builds and drives the pay-later section of checkout. The constructor inflates the layout into
 * the parent, prefills the customer's phone number, applies theme colors and adds one card for
 * every provider to a three-column grid. It then wires the header, pay button, phone watcher and
 * save checkbox. A card tap (PayLaterClickListener type 2) calls selectApp and tags the pay button
 * with the option. PayLaterPhoneWatcher enables pay only when the number has 10 characters and a
 * tag is set. The pay click sends the option, phone and saveChecked to the activity's view model.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class PayLaterFragment extends PaymentModeSection {

    public final CFTheme theme;
    public PayLaterCallback callback;

    public boolean expanded = false;

    public final RelativeLayout modeLayout;
    public final LinearLayoutCompat bodyLayout;
    public final GridLayout appGrid;
    /**
     * Read when paying, and its text length gates the pay button in both the card listener and the
     * phone watcher.
     */
    public TextInputEditText phoneInput;
    public MaterialButton payButton;
    public TextInputLayout phoneLayout;
    /**
     * Starts true to match the checkbox, which the constructor checks; SaveCheckListener type 1
     * updates it.
     */
    public boolean saveChecked = true;

    public final MaterialCheckBox saveCheckBox;

    /**
     * Holds every provider card; selectApp walks it to clear outlines.
     */
    public final ArrayList<MaterialCardView> appCards = new ArrayList<>();
    public final PayLaterClickListener payListener = new PayLaterClickListener(this, 0);
    public final PayLaterClickListener headerListener = new PayLaterClickListener(this, 1);
    /**
     * A single listener instance is shared by all provider cards, and each card's tag tells it
     * which option was tapped.
     */
    public final PayLaterClickListener appListener = new PayLaterClickListener(this, 2);
    public final ButtonTintAnimator arrowAnimator;


    /**
     * Card tags are the same PaymentOption objects given to the constructor, so != is a reference
     * check. For a chosen option every other card loses its outline; for null all cards lose
     * theirs and pay is disabled.
     */
    public final void selectApp(PaymentOption paymentApp) {
        for (MaterialCardView card : appCards) {
            if (card.getTag() != paymentApp)
                card.setStrokeColor(androidx.core.content.ContextCompat.getColor(card.getContext(), android.R.color.transparent));

        }
        if (paymentApp==null) {
            payButton.setEnabled(false);
        }
    }

    /**
     * session.customerPhone is read directly, so session must be non-null.
     */
    public PayLaterFragment(ViewGroup parent, List<PaymentOption> paymentApps, OrderDetails session, CFTheme cfTheme, PayLaterCallback payLaterCallback) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_paylater, parent);
        theme = cfTheme;
        callback = payLaterCallback;
        LinearLayoutCompat iconLayout = view.findViewById(R.id.view_paylater_ic);
        AppCompatImageView icon = view.findViewById(R.id.iv_paylater_ic);
        TextView paylaterLabel = view.findViewById(R.id.tv_paylater);
        modeLayout = view.findViewById(R.id.rl_paylater_payment_mode);
        bodyLayout = view.findViewById(R.id.ll_paylater_body);
        appGrid = view.findViewById(R.id.gl_cf_paylater_apps);
        phoneInput = view.findViewById(R.id.tie_paylater_phone);
        phoneLayout = view.findViewById(R.id.til_paylater_phone);
        AppCompatImageView arrowImage = view.findViewById(R.id.iv_paylater_arrow);
        arrowAnimator = new ButtonTintAnimator(arrowImage, cfTheme);
        payButton = view.findViewById(R.id.btn_paylater);
        saveCheckBox = view.findViewById(R.id.cb_pay_later_save);

        // The number is prefilled before PayLaterPhoneWatcher is attached below, so the watcher does
        // not trim this value.
        if (!util.TextChecks.isNullOrEmpty(session.customerPhone)) {
            phoneInput.setText(session.customerPhone);
        }

        // Pay is disabled further down even when a number was prefilled, so a provider card must
        // still be tapped first.
        ButtonStyler.styleButton(payButton, session, cfTheme);

        int color = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        int primaryText = Color.parseColor(cfTheme.getPrimaryTextColor());
        ViewCompat.setBackgroundTintList(iconLayout, ColorStateList.valueOf(color));
        icon.setSupportImageTintList(ColorStateList.valueOf(color));
        // Hint color by state: the theme color while the field is enabled, gray while it is
        // disabled.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        int[] colors = new int[]{
                color,
                Color.GRAY
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        paylaterLabel.setTextColor(primaryText);
        phoneLayout.setBoxStrokeColor(color);
        phoneLayout.setHintTextColor(colorStateList);

        // Only the column count is set, so the grid adds rows as needed; every provider is shown
        // and there is no "show more".
        appGrid.setColumnCount(3);
        payButton.setEnabled(false);

        // Populate pay later app grid
        appCards.clear();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (PaymentOption option : paymentApps) {
            View nbOptionView = inflater.inflate(R.layout.cf_item_paylater_option, null);
            MaterialCardView cardView = nbOptionView.findViewById(R.id.cv_app);
            // The option object itself is the tag, so selectApp's reference check and the pay
            // listener both read it back unchanged.
            cardView.setTag(option);
            cardView.setOnClickListener(appListener);
            CFNetworkImageView bankIcon = nbOptionView.findViewById(R.id.iv_cf_paylater_app);
            String bankIconUrl = PaymentUtils.payLaterIconUrl(option.id);
            bankIcon.loadUrl(bankIconUrl, R.drawable.cf_ic_pay_later);
            TextView bankLabel = nbOptionView.findViewById(R.id.tv_name);
            String appLabel = option.name;
            bankLabel.setText(appLabel);
            appCards.add(cardView);
            GridLayout.LayoutParams appParams = new GridLayout.LayoutParams();
            appParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            appParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            appParams.topMargin = 8;
            appParams.columnSpec = (GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.FILL, 1f));
            nbOptionView.setLayoutParams(appParams);
            appGrid.addView(nbOptionView);
        }

        modeLayout.setOnClickListener(headerListener);

        payButton.setOnClickListener(payListener);

        // The watcher is attached after the prefill above, so only later edits pass through its
        // length handling.
        phoneInput.addTextChangedListener(new PayLaterPhoneWatcher(this));

        // The listener is attached before setChecked, so any change made by that call also reaches
        // saveChecked.
        saveCheckBox.setOnCheckedChangeListener(new SaveCheckListener(this, 1));

        saveCheckBox.setChecked(true);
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
     * Shows the body, flips the arrow and reports PAY_LATER to the activity; callback must be a
     * CashfreeNativeCheckoutActivity.
     */
    public final void expandBody() {
        bodyLayout.setVisibility(View.VISIBLE);
        expanded = true;
        arrowAnimator.playDownToUp();
        ((CashfreeNativeCheckoutActivity)callback).onSectionOpened(PaymentMode.PAY_LATER);
    }

    /**
     * Has no methods; every use casts the instance to the checkout activity.
     */
    public interface PayLaterCallback {

    }
}
