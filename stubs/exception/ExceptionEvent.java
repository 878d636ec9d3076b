package exception;

/**
 * Stands in for the Cashfree PG SDK's stored crash row (table USER_EXCEPTION; the SDK is not
 * served here). id is the payment event the crash belongs to.
 */
public final class ExceptionEvent {
    public final String id;
    public final String exceptionValues;
    public final String level;
    public final String culprit;
    public final long timestamp;

    public ExceptionEvent(String id, String exceptionValues, String level, String culprit, long timestamp) {
        this.id = id;
        this.exceptionValues = exceptionValues;
        this.level = level;
        this.culprit = culprit;
        this.timestamp = timestamp;
    }
}
