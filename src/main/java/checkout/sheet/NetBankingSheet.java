/*
 * Bottom sheet that lets the user search for and pick a bank for net banking. onCreate inflates
 * the layout, styles the pay button and the search field from the theme, and loads the bank list
 * into a BankAdapter. It then wires the pay button, a search text watcher and a focus handler, all
 * holding this sheet. BankAdapter keeps the shown items, the selected bank id and every holder it
 * has bound, so any row's selection can be cleared through Resettable. The pay button starts
 * disabled.
 */
package checkout.sheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.view.ButtonStyler;
import app.payment.util.PaymentUtils;
import checkout.R;
import checkout.ui.NetBankingFragment;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import listeners.BankSelectForwarder;
import checkout.model.OrderDetails;
import checkout.model.PaymentOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class NetBankingSheet extends BottomSheetDialog {

    /**
     * Index passed to the click handler and the focus handler created in onCreate.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Full bank list from the caller. onCreate adds its options to the adapter's own items list,
     * so changes to adapter.items leave this list as it was.
     */
    public final List<PaymentOption> banks;

    public final NetBankingFragment.NetBankingCallback callback;

    public final OrderDetails client;

    public final CFTheme theme;

    /**
     * The view fields stay null until onCreate runs, and the handlers built there read them from
     * this sheet.
     */
    public TextInputLayout bankNameLayout;
    public RecyclerView bankList;
    public MaterialButton payButton;

    public TextInputEditText bankNameInput;
    public BankAdapter adapter;

    public NetBankingSheet(
        Context context,
        List<PaymentOption> banks,
        OrderDetails client,
        CFTheme theme,
        NetBankingFragment.NetBankingCallback callback
    ) {
        super(context, R.style.CFBottomSheetDialog);

        this.banks = banks;
        this.callback = callback;
        this.client = client;
        this.theme = theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_nb);

        bankNameLayout = findViewById(R.id.til_nb_bank_name);
        bankNameInput = findViewById(R.id.tie_nb_bank_name);
        bankList = findViewById(R.id.nb_rv);
        payButton = findViewById(R.id.btn_pay);

        ButtonStyler.styleButton(payButton, client, theme);
        // The navigation bar colour from the theme is the accent for the field outline, the hint
        // and the radio buttons in BankViewHolder. Color.parseColor throws
        // IllegalArgumentException if the theme string is not a valid colour.
        final int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());

        // The hint uses the accent colour while enabled and gray while disabled. The first
        // matching state set wins, so the enabled entry comes first.
        final int[][] colorState = new int[][] { { android.R.attr.state_enabled }, { -android.R.attr.state_enabled } };
        final int[] colors = new int[] { primaryColor, Color.GRAY };

        bankNameLayout.setBoxStrokeColor(primaryColor);
        bankNameLayout.setHintTextColor(new ColorStateList(colorState, colors));

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        payButton.setEnabled(false);

        // BankSelectForwarder wraps this sheet as the adapter's selection listener.
        adapter = new BankAdapter(theme, new BankSelectForwarder(this));

        // The adapter is new here, so its list starts empty. After addAll it holds the same
        // options in the same order as banks, and notifyDataSetChanged makes the RecyclerView
        // redraw them.
        adapter.items.clear();
        adapter.items.addAll(banks);
        adapter.notifyDataSetChanged();

        bankList.setAdapter(adapter);

        payButton.setOnClickListener(new ClickHandler(this, DEFAULT_INDEX));
        bankNameInput.addTextChangedListener(new SearchTextWatcher(this));
        bankNameInput.setOnFocusChangeListener(new FocusChangeHandler(this, DEFAULT_INDEX));
        setOnShowListener(ShowListener.PLAIN_LISTENER);
    }

    /**
     * Lets the adapter clear a bound row's selection without knowing the holder's concrete type.
     */
    public interface Resettable {

        void reset();
    }

    public static final class BankViewHolder
        extends RecyclerView.ViewHolder
        implements Resettable {

        public final RelativeLayout appContainer;

        public final CFNetworkImageView logoView;

        public final TextView nameView;

        public final AppCompatRadioButton radioButton;

        /**
         * Looks up the row's views once and applies the theme: the name gets the primary text
         * colour, and the radio button is tinted with the accent when checked and gray otherwise.
         */
        public BankViewHolder(View itemView, CFTheme theme) {
            super(itemView);

            appContainer = itemView.findViewById(R.id.nb_app);
            logoView = itemView.findViewById(R.id.app_img);
            nameView = itemView.findViewById(R.id.app_name);
            radioButton = itemView.findViewById(R.id.rb_nb);

            final int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
            final int textPrimaryColor = Color.parseColor(theme.getPrimaryTextColor());
            final int[][] colorStates = new int[][] { { android.R.attr.state_checked }, { -android.R.attr.state_checked } };
            final int[] colors = new int[] { primaryColor, Color.GRAY };

            nameView.setTextColor(textPrimaryColor);
            radioButton.setSupportButtonTintList(new ColorStateList(colorStates, colors));
        }

        @Override
        public void reset() {
            radioButton.setChecked(false);
        }
    }

    public static final class BankAdapter extends RecyclerView.Adapter {

        public final BankSelectListener listener;

        public final ArrayList<PaymentOption> items = new ArrayList<>();

        /**
         * Every holder that gets bound is added here. Because this is a set, a holder rebound to
         * another position is stored only once.
         */
        public final HashSet<Resettable> holders = new HashSet<>();

        public final CFTheme theme;
        /**
         * Id of the selected bank, or null when none is chosen. onBindViewHolder compares it with
         * each row's id.
         */
        public String selectedCode;

        public BankAdapter(
            CFTheme theme,
            BankSelectListener listener
        ) {
            this.theme = theme;
            this.listener = listener;
        }

        @NonNull
        @Override
        @SuppressLint("InflateParams")
        public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
        ) {
            final Context context = parent.getContext();

            // Inflated with a null parent, so the layout params of the item's root are not
            // applied. The InflateParams lint warning is suppressed for this.
            final View v = LayoutInflater.from(context)
                .inflate(R.layout.cf_dialog_item_nb_app, null);

            return new BankViewHolder(v, theme);
        }

        @Override
        public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
        ) {
            final BankViewHolder bankHolder = (BankViewHolder) holder;
            // PaymentUtils builds the icon URL from the option id, and the same URL is also passed
            // to the row's click listener.
            final String iconUrl = PaymentUtils.netbankingIconUrl(items.get(position).id);
            final PaymentOption bank = items.get(position);

            bankHolder.nameView.setText(bank.name);
            bankHolder.logoView.loadUrl(iconUrl, R.drawable.cf_ic_bank_placeholder);

            // Each bind sets the checked state explicitly both ways, because a recycled holder may
            // still show the check from its previous row. With selectedCode "X", only the row
            // whose id equals "X" is checked; with null, no row is.
            if (selectedCode != null && selectedCode.equals(items.get(position).id)) {
                bankHolder.radioButton.setChecked(true);
            }
            else {
                bankHolder.radioButton.setChecked(false);
            }

            // A new listener is created on every bind and captures the current position, holder
            // and icon URL, so it replaces the one from the holder's earlier binding.
            bankHolder.appContainer.setOnClickListener(new ItemClickListener(this, position, bankHolder, iconUrl));

            holders.add(bankHolder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        }

        public interface BankSelectListener {}
    }
}
