package contract;

/**
 * Stands in for the Cashfree PG SDK's reporting result callback (the SDK is not served here).
 */
public interface ResultCallback {
    void onResult(Object result);
}
