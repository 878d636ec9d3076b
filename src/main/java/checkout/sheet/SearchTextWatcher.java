/*
 * Filters the net-banking sheet's bank list as the search text changes. Each change first clears
 * the selection and disables pay, then rebuilds the adapter's items from dialog.banks and
 * refreshes the list.
 */
package checkout.sheet;

import android.text.Editable;
import android.text.TextWatcher;

import checkout.model.PaymentOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class SearchTextWatcher implements TextWatcher {
        public final NetBankingSheet dialog;

        public SearchTextWatcher(NetBankingSheet dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            this.dialog.adapter.selectedCode = null;
            this.dialog.payButton.setEnabled(false);
            NetBankingSheet dialog = this.dialog;
            String inputStr = editable.toString();
            Objects.requireNonNull(dialog);
            List<PaymentOption> filteredList = new ArrayList<>();
            for (PaymentOption bank : dialog.banks) {
                // Case-insensitive substring match on name or id in the default locale; an empty
                // query keeps every bank, and typing "sb" keeps any bank whose name or id contains
                // "sb" in any case.
                if (bank.name.toLowerCase(Locale.getDefault()).contains(inputStr.toLowerCase(Locale.getDefault())) || bank.id.toLowerCase(Locale.getDefault()).contains(inputStr.toLowerCase(Locale.getDefault()))) {
                    filteredList.add(bank);
                }
            }

            NetBankingSheet.BankAdapter adapter = this.dialog.adapter;
            // The adapter holds its own items list, so banks stays the full source for the next
            // filter.
            adapter.items.clear();
            adapter.items.addAll(filteredList);
            adapter.notifyDataSetChanged();
        }
}
