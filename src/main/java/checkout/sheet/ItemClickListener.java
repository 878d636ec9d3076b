/*
 * Handles a tap on one bank row of the net-banking sheet: it marks that bank as selected, checks
 * this row's radio button and resets every other held row, then sets up and enables the sheet's
 * pay button with that bank's details. Each instance is bound to one adapter position and one row
 * when it is created.
 */
package checkout.sheet;

import android.view.View;

import checkout.model.PaymentOption;
import checkout.ui.NetBankingFragment;

import listeners.BankSelectForwarder;

public final class ItemClickListener implements View.OnClickListener {
        public final NetBankingSheet.BankAdapter adapter;
        public final int position;
        public final NetBankingSheet.BankViewHolder row;
        public final String iconUrl;

        public ItemClickListener(NetBankingSheet.BankAdapter adapter, int position, NetBankingSheet.BankViewHolder row, String iconUrl) {
            this.adapter = adapter;
            this.position = position;
            this.row = row;
            this.iconUrl = iconUrl;
        }

        @Override
        public final void onClick(View v) {
            // selectedCode takes the option's id, whereas the pay button's tag below takes its
            // code.
            this.adapter.selectedCode = this.adapter.items.get(this.position).id;
            this.row.radioButton.setChecked(true);
            // Compared by reference, so only this exact holder keeps its checked state.
            for (NetBankingSheet.Resettable rowHolder : this.adapter.holders) {
                if (rowHolder != this.row) {
                    rowHolder.reset();
                }
            }
            // The listener must be a BankSelectForwarder whose target is the NetBankingSheet. The pay
            // button's tag packs the bank's paymentCode, iconUrl and name.
            NetBankingSheet.BankAdapter.BankSelectListener listener = this.adapter.listener;
            ((NetBankingSheet)((BankSelectForwarder)listener).target).payButton.setTag(new NetBankingFragment.AppTag(this.adapter.items.get(this.position).code, this.iconUrl, this.adapter.items.get(this.position).name));
            ((NetBankingSheet)((BankSelectForwarder)listener).target).payButton.setEnabled(true);
        }
    }
