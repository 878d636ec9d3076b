/*
 * Builds the card payment section. It inflates the layout into the parent, applies the theme
 * colours, and attaches the package's watchers and listeners to the holder, number, expiry and CVV
 * fields. Every edit ends in updateButtonState, which rebuilds details and enables the pay button
 * only when all checks pass. Focus changes call validate to flag earlier fields, and header clicks
 * toggle between expand and clear. The host must be the checkout activity, because this class and
 * its listeners cast it.
 */
package checkout.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import cardutil.CardUtils;
import androidx.core.view.ViewCompat;
import checkout.R;
import checkout.model.OrderDetails;
import app.checkout.view.ButtonStyler;
import app.checkout.view.ButtonTintAnimator;

public final class CardPaymentFragment extends PaymentModeSection {
    public final LinearLayoutCompat body;
    /**
     * Replaced on every updateButtonState and clear. It holds real values only while the pay
     * button is enabled; otherwise every field is an empty string.
     */
    public CardDetails details;
    public final TextInputLayout cvvLayout, numberLayout, holderLayout, dateLayout;
    public final MaterialButton payButton;
    public final TextInputEditText dateInput, holderInput, numberInput, cvvInput;
    /**
     * Set by expand and reset by the header toggle, and reported by isExpanded.
     */
    public boolean expanded = false;
    public final ButtonTintAnimator arrow;
    public final ImageView cardType;
    public final Host host;

    public static final class CardDetails {
        /**
         * Empty-string defaults mean the pay click never reads null.
         */
        public String holderName = "";
        public String cardNumber = "";
        public String expiryMonth = "";
        public String expiryYear = "";
        public String cvv = "";
    }

    /**
     * Declares no methods. Callers cast it to the checkout activity.
     */
    public interface Host {
    }

    public CardPaymentFragment(ViewGroup parent, OrderDetails summary, CFTheme theme, Host host) {
        // Inflating with a parent attaches the layout to it and returns the parent, so the lookups
        // below search the whole parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_card, parent);
        this.host = host;
        RelativeLayout headerLayout = view.findViewById(R.id.rl_card_payment_mode);
        this.body = view.findViewById(R.id.ll_card_body);
        LinearLayoutCompat iconLayout = view.findViewById(R.id.view_card_ic);
        AppCompatImageView icon = view.findViewById(R.id.iv_card_ic);
        TextView titleView = view.findViewById(R.id.tv_card);
        this.arrow = new ButtonTintAnimator(view.findViewById(R.id.iv_card_arrow), theme);
        this.holderLayout = view.findViewById(R.id.til_card_holder);
        this.holderInput = view.findViewById(R.id.tie_card_holder);
        this.numberLayout = view.findViewById(R.id.til_card_number);
        this.numberInput = view.findViewById(R.id.tie_card_number);
        this.cardType = view.findViewById(R.id.iv_card_type);
        this.dateLayout = view.findViewById(R.id.til_card_date);
        this.dateInput = view.findViewById(R.id.tie_card_date);
        this.cvvLayout = view.findViewById(R.id.til_card_cvv);
        this.cvvInput = view.findViewById(R.id.tie_card_cvv);
        this.payButton = view.findViewById(R.id.btn_card);
        ButtonStyler.styleButton(this.payButton, summary, theme);
        // Color.parseColor throws IllegalArgumentException if a theme colour string cannot be
        // parsed.
        int color = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int primaryText = Color.parseColor(theme.getPrimaryTextColor());
        // Hints use the navigation bar colour when enabled and Color.GRAY when disabled.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}}, new int[]{color, Color.GRAY});
        ViewCompat.setBackgroundTintList(iconLayout, ColorStateList.valueOf(color));
        icon.setSupportImageTintList(ColorStateList.valueOf(color));
        this.holderLayout.setBoxStrokeColor(color);
        this.holderLayout.setHintTextColor(colorStateList);
        this.numberLayout.setBoxStrokeColor(color);
        this.numberLayout.setHintTextColor(colorStateList);
        this.dateLayout.setBoxStrokeColor(color);
        this.dateLayout.setHintTextColor(colorStateList);
        this.cvvLayout.setBoxStrokeColor(color);
        this.cvvLayout.setHintTextColor(colorStateList);
        titleView.setTextColor(primaryText);
        // The button starts disabled. Only updateButtonState turns it on.
        this.payButton.setEnabled(false);
        this.cardType.setVisibility(View.GONE);
        this.holderLayout.setErrorEnabled(false);
        this.numberLayout.setErrorEnabled(false);
        this.dateLayout.setErrorEnabled(false);
        this.cvvLayout.setErrorEnabled(false);
        // Number, expiry and CVV use focus kinds 0, 1 and 2; the holder field has no focus
        // listener.
        this.numberInput.setOnFocusChangeListener(new CardFocusListener(this, 0));
        this.dateInput.setOnFocusChangeListener(new CardFocusListener(this, 1));
        this.cvvInput.setOnFocusChangeListener(new CardFocusListener(this, 2));
        this.holderInput.addTextChangedListener(new NameWatcher(this));
        this.numberInput.addTextChangedListener(new CardNumberWatcher(this));
        // A fresh one-slot array lets the watcher remember the text as it was before each edit.
        this.dateInput.addTextChangedListener(new ExpiryWatcher(this, new String[1]));
        this.cvvInput.addTextChangedListener(new CvvWatcher(this));
        this.payButton.setOnClickListener(new CardClickListener(this, 0));
        // Kind 1 selects the toggle branch of CardClickListener.
        headerLayout.setOnClickListener(new CardClickListener(this, 1));
    }

    // enables the pay button only when every field holds valid input
    public static void updateButtonState(CardPaymentFragment cardPaymentFragment) {
        Objects.requireNonNull(cardPaymentFragment);
        // details is reset before any check, so every early return leaves empty values and a
        // disabled button. The rules are: holder name at least 3 characters after trimming,
        // normalized number at least 16 digits, expiry exactly 5 characters that pass
        // isValidExpiry, and CVV at least 3 characters after trimming.
        cardPaymentFragment.details = new CardDetails();
        cardPaymentFragment.payButton.setEnabled(false);
        if (cardPaymentFragment.holderInput.getText() == null || cardPaymentFragment.holderInput.getText().toString().trim().length() < 3 || cardPaymentFragment.numberInput.getText() == null || CardUtils.normalizeCardNumber(cardPaymentFragment.numberInput.getText().toString()).length() < 16 || cardPaymentFragment.dateInput.getText() == null) {
            return;
        }
        String expiry = cardPaymentFragment.dateInput.getText().toString();
        if (expiry.length() != 5 || !CardUtils.isValidExpiry(expiry) || cardPaymentFragment.cvvInput.getText() == null || cardPaymentFragment.cvvInput.getText().toString().trim().length() < 3) {
            return;
        }
        cardPaymentFragment.details.holderName = cardPaymentFragment.holderInput.getText().toString();
        cardPaymentFragment.details.cardNumber = CardUtils.normalizeCardNumber(cardPaymentFragment.numberInput.getText().toString());
        // For example, "08/27" splits into month "08" and year "27".
        String[] split = cardPaymentFragment.dateInput.getText().toString().split("/");
        cardPaymentFragment.details.expiryMonth = split[0];
        cardPaymentFragment.details.expiryYear = split[1];
        // The CVV is stored as typed, although its length was checked after trimming.
        cardPaymentFragment.details.cvv = cardPaymentFragment.cvvInput.getText().toString();
        cardPaymentFragment.payButton.setEnabled(true);
    }

    public final void clear() {
        this.details = new CardDetails();
        // Each setText also runs that field's watcher, which hides the error and reruns
        // updateButtonState. The explicit calls here settle the final state as empty, error-free
        // and disabled.
        this.holderInput.setText("");
        this.holderLayout.setErrorEnabled(false);
        this.numberInput.setText("");
        this.numberLayout.setErrorEnabled(false);
        this.dateInput.setText("");
        this.dateLayout.setErrorEnabled(false);
        this.cvvInput.setText("");
        this.cvvLayout.setErrorEnabled(false);
        this.payButton.setEnabled(false);
    }

    public final void expand() {
        // Reached from the header toggle and from open().
        this.body.setVisibility(View.VISIBLE);
        this.expanded = true;
        this.arrow.playDownToUp();
        ((CashfreeNativeCheckoutActivity) this.host).onSectionOpened(PaymentMode.CARD);
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public final void open() {
        expand();
    }

    // shows errors for the fields before the one that just got focus
    public final void validate(int field) {
        // field 2 means the number field gained focus, 3 the expiry and 4 the CVV. For example,
        // validate(3) checks the holder and the number, then stops. Errors are only set here; the
        // watchers hide them again on the next edit.
        if (field == 1) {
            return;
        }
        if (this.holderInput.getText() == null || this.holderInput.getText().toString().trim().length() < 3) {
            this.holderLayout.setError("Enter card holder's name.");
            this.holderLayout.setErrorEnabled(true);
        }
        if (field == 2) {
            return;
        }
        if (this.numberInput.getText() == null || CardUtils.normalizeCardNumber(this.numberInput.getText().toString()).length() < 16) {
            this.numberLayout.setError("Enter a valid card number.");
            this.numberLayout.setErrorEnabled(true);
        }
        if (field == 3) {
            return;
        }
        // A 5-character expiry that passes isValidExpiry raises no error. A 5-character one that
        // fails gets "Enter valid date". Any other length, or null text, gets "Expiry in MM/YY."
        if (this.dateInput.getText() != null) {
            String expiry = this.dateInput.getText().toString();
            if (expiry.length() == 5) {
                if (CardUtils.isValidExpiry(expiry)) {
                    return;
                }
                this.dateLayout.setError("Enter valid date in MM/YY.");
                this.dateLayout.setErrorEnabled(true);
                return;
            }
        }
        this.dateLayout.setError("Expiry in MM/YY.");
        this.dateLayout.setErrorEnabled(true);
    }
}
