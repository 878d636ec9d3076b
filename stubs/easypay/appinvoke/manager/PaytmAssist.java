package easypay.appinvoke.manager;

/**
 * Stand-in for the Paytm SDK's OTP assist (the SDK is not served here): one instance holding the bank
 * of the current transaction.
 */
public final class PaytmAssist {

    public static PaytmAssist instance;

    /** Unknown to the stand-in page, which offers no bank. */
    public String txnBank = "your bank";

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
