package easypay.appinvoke.manager;

/**
 * Stand-in for the Paytm SDK's OTP assist (the SDK is not served here): one instance holding the bank
 * of the current transaction.
 */
public final class PaytmAssist {

    public static PaytmAssist instance;

    public String txnBank;

    public static synchronized PaytmAssist getAssistInstance() {
        if (instance == null) {
            instance = new PaytmAssist();
        }
        return instance;
    }

    public String geTxnBank() {
        return txnBank;
    }
}
