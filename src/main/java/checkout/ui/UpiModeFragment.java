/*
 * Builds and drives the UPI section of the checkout screen. The constructor inflates the layout
 * into the given container and applies theme colours. It wires listeners on the VPA field, QR
 * card, save checkbox, pay button and header, then passes the priority-sorted app list to a task
 * run on the UI thread. The pay button's tag records the chosen payment: typing a VPA replaces it
 * with a collect tag, and selectMode clears the VPA when another option is picked. expand() keeps
 * the expanded flag, the body visibility and the activity's open section in step, and open()
 * reaches it through PaymentModeSection.
 */
package checkout.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.checkout.view.ButtonStyler;
import app.checkout.view.ButtonTintAnimator;
import checkout.sheet.ClickHandler;
import checkout.sheet.FocusChangeHandler;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import checkout.R;
import checkout.model.OrderDetails;
import tasks.UiRunnable;
import util.VpaChecks;
import util.TextChecks;

public final class UpiModeFragment extends PaymentModeSection {
    /**
     * Source of colour strings; each is parsed with Color.parseColor, which throws on a malformed
     * value.
     */
    public final CFTheme theme;

    public final LayoutInflater inflater;
    public final View rootView;

    public final TextInputLayout vpaLayout;
    public final TextInputEditText vpaInput;

    public final LinearLayoutCompat bodyLayout;

    public final TextView showMoreText;

    public final ButtonTintAnimator arrowHelper;

    public final GridLayout appsGrid;

    public final MaterialButton payButton;

    public final OrderDetails sessionData;
    /**
     * Must be a CashfreeNativeCheckoutActivity at runtime, because expand() casts it to reach
     * onSectionOpened.
     */
    public UpiModeCallback callback;

    public boolean saveChecked = true;
    public boolean expanded = false;

    /**
     * Cards tracked for deselection in selectMode; each must carry a String tag, because
     * selectMode casts it.
     */
    public final ArrayList<MaterialCardView> appCards = new ArrayList<>();
    /**
     * One ClickHandler instance with code 4 serves both the QR card and the pay button.
     */
    public final ClickHandler cardClickListener = new ClickHandler(this, 4);

    public UpiModeFragment(
            ViewGroup layout,
            OrderDetails sessionData,
            boolean showVpaEntry,
            CFTheme theme,
            ArrayList<CFUPIApp> apps,
            UpiModeCallback upiInitiationCallback) {
        // Passing the container as root attaches the inflated layout to it and returns the
        // container itself, so the later findViewById calls search the whole container.
        rootView = LayoutInflater.from(layout.getContext()).inflate(R.layout.cf_item_payment_mode_upi,
                layout);
        callback = upiInitiationCallback;
        this.sessionData = sessionData;
        this.theme = theme;
        inflater = LayoutInflater.from(rootView.getContext());

        vpaInput = rootView.findViewById(R.id.tie_upi_vpa);
        final LinearLayoutCompat upiLogoFrame = rootView.findViewById(R.id.view_upi_ic);
        final AppCompatImageView upiLogo = rootView.findViewById(R.id.iv_upi_ic);
        vpaLayout = rootView.findViewById(R.id.til_upi_vpa);
        // header layout
        RelativeLayout headerLayout = rootView.findViewById(R.id.rl_upi_payment_mode);
        // body view
        bodyLayout = rootView.findViewById(R.id.ll_upi_body);
        appsGrid = rootView.findViewById(R.id.gl_cf_upi_apps);
        AppCompatImageView arrowView = rootView.findViewById(R.id.iv_upi_arrow);
        arrowHelper = new ButtonTintAnimator(arrowView, theme);
        showMoreText = rootView.findViewById(R.id.tv_show_more);
        // header text
        TextView headerText = rootView.findViewById(R.id.tv_upi);
        payButton = rootView.findViewById(R.id.btn_upi);
        final AppCompatImageView qrIcon = rootView.findViewById(R.id.iv_qr);
        final TextView qrHeaderText = rootView.findViewById(R.id.tv_qr);

        final ClickHandler clickListener = cardClickListener;
        // The constructor flag only hides the VPA entry. The saveChecked field keeps its
        // default of true.
        if (!showVpaEntry) {
            vpaLayout.setVisibility(View.GONE);
        }

        final MaterialCheckBox cfUpiSaveCheckbox = rootView.findViewById(R.id.cb_upi_save);

        ButtonStyler.styleButton(payButton, sessionData, theme);

        int theme_nav_bar_bg_color = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int theme_primary_text_color = Color.parseColor(theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(upiLogoFrame, ColorStateList.valueOf(theme_nav_bar_bg_color));
        upiLogo.setSupportImageTintList(ColorStateList.valueOf(theme_nav_bar_bg_color));

        // Order matters: a ColorStateList uses the first matching state set, so entry 0 applies
        // when enabled and entry 1 when disabled. For example, hintColor gives the nav bar colour
        // when enabled and grey when disabled.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };
        int[] hintColor = new int[]{theme_nav_bar_bg_color, Color.GRAY};
        // Enabled text uses the primary text colour and disabled text is white; only the QR label
        // uses this list.
        int[] textColor = new int[]{theme_primary_text_color, Color.WHITE};
        ColorStateList textColorsList = new ColorStateList(states, textColor);

        showMoreText.setTextColor(theme_nav_bar_bg_color);
        vpaLayout.setBoxStrokeColor(theme_nav_bar_bg_color);
        vpaLayout.setHintTextColor(new ColorStateList(states, hintColor));

        cfUpiSaveCheckbox.setSupportButtonTintList(new ColorStateList(states, hintColor));
        headerText.setTextColor(theme_primary_text_color);

        // The QR views are optional in the layout: findViewById returns null when an id is absent,
        // so their styling is skipped.
        if (qrIcon != null) qrIcon.setSupportImageTintList(ColorStateList.valueOf(theme_nav_bar_bg_color));
        if (qrHeaderText != null) qrHeaderText.setTextColor(textColorsList);

        // setAutofillHints exists only from API 26, so older devices get no hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vpaInput.setAutofillHints("upiVirtualPaymentAddress");
        }

        vpaInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String vpa = s.toString();
                // Any error shown by showInvalidVpaError is removed as soon as the text changes.
                vpaLayout.setError("");
                vpaLayout.setErrorEnabled(false);
                // Every change, including clearing the field, overwrites the pay button's tag with
                // a collect tag that holds the current text.
                payButton.setTag(new UpiPaymentTag(PaymentMode.UPI_COLLECT, vpa, null, "UPI"));
                // A blank text disables the button before the VPA check runs; any other text
                // enables it only if VpaChecks accepts it.
                payButton.setEnabled(!TextChecks.isBlank(vpa) && VpaChecks.isValidVpa(vpa));
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        vpaInput.setOnEditorActionListener(new UpiEditorActionListener(this));

        // selectMode compares its argument against this tag to decide whether to keep the typed
        // VPA.
        vpaInput.setTag("vpa");
        // The body starts hidden, matching expanded being false, and expand() reveals it.
        bodyLayout.setVisibility(View.GONE);

        appsGrid.setColumnCount(3);
        appsGrid.setRowCount(2);

        final MaterialCardView qrControl = rootView.findViewById(R.id.mcv_qr);
        if (qrControl != null) {
            qrControl.setTag(new UpiPaymentTag(PaymentMode.QR_CODE, null, null, null));
            qrControl.setOnClickListener(clickListener);
        }

        // The listener is registered before setChecked(true), so it is notified if that call
        // changes the checkbox state.
        cfUpiSaveCheckbox.setOnCheckedChangeListener(new SaveCheckListener(this, 2));

        cfUpiSaveCheckbox.setChecked(true);

        this.payButton.setOnClickListener(clickListener);

        headerLayout.setOnClickListener(new DialogClickListener(this, callback, 0));

        vpaInput.setOnFocusChangeListener(new FocusChangeHandler(this, 1));

        // Display Apps
        List<String> priorityApps = Arrays.asList(rootView.getResources().getStringArray(R.array.cf_upi_priority_apps));
        // Sorts the caller's list in place, so the caller also sees the new order; the comparator
        // is built from the names in the cf_upi_priority_apps resource.
        Collections.sort(apps, new AppOrderComparator(priorityApps));
        // The sorted list and this section are passed to a UiRunnable with code 18, run through
        // ThreadUtil on the UI thread.
        ThreadUtil.runOnUIThread(
                new UiRunnable(this, apps, 18));
    }

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void open() {
        // Going through expand() keeps the flag, the body, the arrow and the activity notification
        // in step.
        expand();
    }

    /**
     * Removes the highlight from every card whose tag differs from clickedView and leaves the
     * matching card's stroke unchanged; it also clears the VPA field unless clickedView is "vpa".
     */
    public final void selectMode(String clickedView) {
        //First deselect the other views.
        for (MaterialCardView card : appCards) {
            // The cast throws ClassCastException for a card with a non-String tag, and a null tag
            // throws NullPointerException on equals.
            if (!((String) card.getTag()).equals(clickedView)) {
                card.setStrokeColor(ContextCompat.getColor(card.getContext(), android.R.color.transparent));
            }
        }
        if (!"vpa".equals(clickedView)) {
            // Clearing the text runs the VPA watcher, which replaces the pay tag with a collect
            // tag holding "" and disables the pay button. Any tag for the chosen app therefore has
            // to be set after this call.
            vpaInput.setText("");
            vpaInput.clearFocus();
        }
    }

    /**
     * Expands the UPI section, to show available apps.
     */
    public final void expand() {
        // The flag is set before the activity is told, so an isExpanded() call made during
        // onSectionOpened already sees true.
        expanded = true;
        bodyLayout.setVisibility(View.VISIBLE);
        ((CashfreeNativeCheckoutActivity) callback).onSectionOpened(PaymentMode.UPI_INTENT);
        arrowHelper.playDownToUp();
    }

    /**
     * The message stays until the next text change, when the VPA watcher clears it.
     */
    public final void showInvalidVpaError() {
        vpaLayout.setError("Please enter a valid upi id.");
        vpaLayout.setErrorEnabled(true);
    }

    /**
     * Carried as a view tag to identify what the pay action uses. For QR only the mode is set. For
     * collect, id holds the typed text, imageRawData is null and name is "UPI".
     */
    public static final class UpiPaymentTag {
        public final PaymentMode mode;
        public final String id;
        public final String imageRawData;
        public final String name;

        public UpiPaymentTag(PaymentMode mode, String id, String imageRawData,
                             String name) {
            this.mode = mode;
            this.id = id;
            this.imageRawData = imageRawData;
            this.name = name;
        }
    }

    /**
     * Declares no methods; expand() casts the callback to CashfreeNativeCheckoutActivity to reach
     * onSectionOpened.
     */
    public interface UpiModeCallback {
    }
}
