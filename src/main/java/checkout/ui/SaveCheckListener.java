/*
 * Copies a save-method checkbox's state into the saveChecked flag of the section it was built for.
 * The net-banking and pay-later pay listeners read that flag as saveMethod.
 */
package checkout.ui;

import android.widget.CompoundButton;

public final class SaveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final PaymentModeSection host;

    public SaveCheckListener(PaymentModeSection host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 0 is net banking, 1 pay later, 2 UPI and any other value is wallet; host must be of the
        // matching class or the cast throws.
        switch (type) {
            case 0:
                ((NetBankingFragment) host).saveChecked = isChecked;
                break;
            case 1:
                ((PayLaterFragment) host).saveChecked = isChecked;
                break;
            case 2:
                ((UpiModeFragment) host).saveChecked = isChecked;
                break;
            default:
                ((WalletModeFragment) host).saveChecked = isChecked;
        }

    }
}
