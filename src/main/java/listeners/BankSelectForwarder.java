package listeners;

import checkout.sheet.NetBankingSheet;

/**
 * Lets a bank row reach the sheet it belongs to.
 */
public final class BankSelectForwarder implements NetBankingSheet.BankAdapter.BankSelectListener {

    public final NetBankingSheet target;

    public BankSelectForwarder(NetBankingSheet target) {
        this.target = target;
    }
}
