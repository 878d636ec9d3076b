/*
 * Builds and drives the wallet section of the checkout screen. The constructor inflates the layout
 * into the container, pre-fills the phone from the order and applies theme colours. It then adds
 * one card per wallet option, each tagged with its PaymentOption. Three ModeClickListener
 * instances (pay, header and card) and a WalletPhoneWatcher share this object's public fields.
 * Together, the pay button's tag (the chosen wallet) and the phone text decide when paying is
 * allowed. expand() opens the section and tells the activity, and selectApp clears card highlights
 * and, when given null, disables paying.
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

import app.checkout.view.ButtonStyler;
import app.checkout.view.ButtonTintAnimator;
import app.payment.core.PaymentUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import checkout.R;
import checkout.model.OrderDetails;
import checkout.model.PaymentOption;
import util.TextChecks;

public final class WalletModeFragment extends PaymentModeSection {
    public final CFTheme theme;

    public final ButtonTintAnimator arrowHelper;

    /**
     * Must be a CashfreeNativeCheckoutActivity at runtime, because expand() and the listeners cast
     * it.
     */
    public WalletModeCallback callback;

    /**
     * Copied into PaymentInitiationData.saveMethod when paying; starts true.
     */
    public boolean saveChecked = true;
    /**
     * Kept in step with body visibility by expand() and by the header listener's collapse branch.
     */
    public boolean expanded = false;

    public final GridLayout appsGrid;

    public final LinearLayoutCompat bodyLayout;

    public final RelativeLayout headerLayout;

    /**
     * Its tag stays null until a wallet card is tapped, then holds that card's PaymentOption.
     */
    public MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;

    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;

    /**
     * Filled once in the constructor with one card per wallet option, and used by selectApp to
     * clear highlights.
     */
    public final ArrayList<MaterialCardView> appCards = new ArrayList<>();
    /**
     * Each listener carries a fixed action code that selects its branch in ModeClickListener.
     */
    public final ModeClickListener payClickListener = new ModeClickListener(this, 0);
    public final ModeClickListener headerClickListener = new ModeClickListener(this, 1);
    public final ModeClickListener appClickListener = new ModeClickListener(this, 2);

    public WalletModeFragment(
            ViewGroup layout,
            List<PaymentOption> apps,
            OrderDetails sessionData,
            CFTheme theme,
            WalletModeCallback walletCheckoutCallback) {
        // Inflating with the container as root attaches the layout and returns the container, so
        // the lookups below search the whole container.
        final View rootView = LayoutInflater.from(layout.getContext()).inflate(R.layout.cf_item_payment_mode_wallet, layout);

        this.theme = theme;
        callback = walletCheckoutCallback;

        final LinearLayoutCompat walletLogoFrame = rootView.findViewById(R.id.view_wallet_ic);
        final AppCompatImageView walletLogo = rootView.findViewById(R.id.iv_wallet_ic);
        // header layout
        headerLayout = rootView.findViewById(R.id.rl_wallet_payment_mode);
        // body view
        bodyLayout = rootView.findViewById(R.id.ll_wallet_body);
        appsGrid = rootView.findViewById(R.id.gl_cf_wallet_apps);

        phoneInput = rootView.findViewById(R.id.tie_wallet_phone);
        phoneLayout = rootView.findViewById(R.id.til_wallet_phone);

        // header text
        TextView headerText = rootView.findViewById(R.id.tv_wallet);
        AppCompatImageView arrowView = rootView.findViewById(R.id.iv_wallet_arrow);
        arrowHelper = new ButtonTintAnimator(arrowView, theme);

        payButton = rootView.findViewById(R.id.btn_wallet);
        saveCheckBox = rootView.findViewById(R.id.cb_wallet_save);

        // The pre-fill runs before the phone watcher is registered, so it is not trimmed or
        // length-filtered. Paying still waits for a card tap, which checks for ten characters.
        if (!TextChecks.isBlank(sessionData.customerPhone)) {
            phoneInput.setText(sessionData.customerPhone);
        }

        ButtonStyler.styleButton(payButton, sessionData, theme);

        int theme_nav_bar_bg_color = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int theme_primary_text_color = Color.parseColor(theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(walletLogoFrame, ColorStateList.valueOf(theme_nav_bar_bg_color));
        walletLogo.setSupportImageTintList(ColorStateList.valueOf(theme_nav_bar_bg_color));

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };
        // Entry 0 applies when the field is enabled (nav bar colour) and entry 1 when disabled
        // (grey), matching the order of states.
        int[] hintColor = new int[]{theme_nav_bar_bg_color, Color.GRAY};

        headerText.setTextColor(theme_primary_text_color);
        phoneLayout.setBoxStrokeColor(theme_nav_bar_bg_color);
        phoneLayout.setHintTextColor(new ColorStateList(states, hintColor));
        // Only the column count is fixed, so rows grow as cards are added; for example, seven
        // wallets fill rows of 3, 3 and 1.
        appsGrid.setColumnCount(3);

        // Paying needs both a chosen wallet and a ten-character phone, so the button starts
        // disabled.
        payButton.setEnabled(false);

        appCards.clear();
        final LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (PaymentOption app : apps) {
            // Inflated without a parent, so the view gets the grid layout params set below.
            View appView = inflater.inflate(R.layout.cf_item_wallet_option, null);
            MaterialCardView appCard = appView.findViewById(R.id.cv_app);
            // The tag is the PaymentOption object itself: selectApp compares tags by reference,
            // and the card listener copies the tag onto the pay button.
            appCard.setTag(app);
            appCard.setOnClickListener(appClickListener);

            final CFNetworkImageView iconView = appView.findViewById(R.id.iv_cf_wallet_app);
            String walletIconUrl = PaymentUtils.getWalletIconUrl(app.id);
            iconView.loadUrl(walletIconUrl, R.drawable.cf_ic_wallet);

            final TextView nameView = appView.findViewById(R.id.tv_name);
            nameView.setText(app.name);

            appCards.add(appCard);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.width = GridLayout.LayoutParams.WRAP_CONTENT;
            // The margin is in raw pixels, not dp.
            params.topMargin = 8;
            // Integer.MIN_VALUE is GridLayout.UNDEFINED, which lets the grid place each card
            // automatically. Span 1 with FILL and weight 1 splits the row width evenly among the
            // three columns.
            params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.FILL, 1f);

            appView.setLayoutParams(params);
            appsGrid.addView(appView);
        }
        headerLayout.setOnClickListener(headerClickListener);
        payButton.setOnClickListener(payClickListener);
        phoneInput.addTextChangedListener(new WalletPhoneWatcher(this));

        saveCheckBox.setOnCheckedChangeListener(new SaveCheckListener(this, 3));
        // Set after the listener is attached, so any state change made by this call reaches the
        // listener.
        saveCheckBox.setChecked(true);
    }

    /**
     * Expands the wallet section, to show available apps.
     */
    public final void expand() {
        bodyLayout.setVisibility(View.VISIBLE);

        // show the section is expanded
        expanded = true;
        arrowHelper.playDownToUp();

        ((CashfreeNativeCheckoutActivity) callback).onSectionOpened(PaymentMode.WALLET);
    }

    /**
     * Removes the highlight from every card whose tag is not the given object and leaves the
     * chosen card's stroke to the caller. Null matches no card, so all cards are cleared and
     * paying is disabled.
     */
    public final void selectApp(PaymentOption wallet) {
        // Deselect every card except the chosen one.
        for (MaterialCardView appCard : appCards) {
            // Reference comparison works because callers pass the same PaymentOption instance that
            // is stored as the card's tag.
            if (appCard.getTag() != wallet) {
                appCard.setStrokeColor(ContextCompat.getColor(appCard.getContext(), android.R.color.transparent));
            }
        }
        if (wallet == null) {
            // For a non-null wallet the button state is left to the caller, which checks the phone
            // length.
            payButton.setEnabled(false);
        }
    }

    /**
     * @return true if section is expanded, false if collapsed
     */
    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void open() {
        expand();
    }

    /**
     * Declares no methods; callers cast it to CashfreeNativeCheckoutActivity.
     */
    public interface WalletModeCallback {
    }
}
