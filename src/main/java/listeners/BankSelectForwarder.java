package listeners;

import checkout.sheet.NetBankingSheet;

/**
 * Lets a bank row reach the sheet it belongs to.
 */
public final class SearchListener implements NetBankingSheet.BankAdapter.BankSelectListener {

    public final NetBankingSheet target;

    public SearchListener(NetBankingSheet target) {
        this.target = target;
    }
}
