package checkout.sheet;

import android.view.View;

import checkout.model.PaymentOption;
import checkout.ui.NetBankingFragment;

import listeners.BankSelectForwarder;

public final class ItemClickListener implements View.OnClickListener {
        public final NetBankingSheet.BankAdapter holder;
        public final int position;
        public final NetBankingSheet.BankViewHolder row;
        public final String value;

        public ItemClickListener(NetBankingSheet.BankAdapter holder, int position, NetBankingSheet.BankViewHolder row, String value) {
            this.holder = holder;
            this.position = position;
            this.row = row;
            this.value = value;
        }

        @Override
        public final void onClick(View v) {
            // position indexes the current items list, so it must still refer to the bank shown in
            // this row.
            this.holder.selectedCode = this.holder.items.get(this.position).id;
            this.row.radioButton.setChecked(true);
            // Resets every other tracked row so that only this row stays checked.
            for (NetBankingSheet.Resettable mholder : this.holder.holders) {
                if (mholder != this.row) {
                    mholder.reset();
                }
            }
            // The listener must be a BankSelectForwarder whose target is the NetBankingSheet. The pay
            // button's tag packs the bank's paymentCode, value and name.
            NetBankingSheet.BankAdapter.BankSelectListener listener = this.holder.listener;
            ((NetBankingSheet)((BankSelectForwarder)listener).target).payButton.setTag(new NetBankingFragment.AppTag(this.holder.items.get(this.position).code, this.value, this.holder.items.get(this.position).name));
            ((NetBankingSheet)((BankSelectForwarder)listener).target).payButton.setEnabled(true);
        }
    }
