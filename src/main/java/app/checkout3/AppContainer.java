package app.checkout3;

/**
 * Holds the merchant's transaction callback for the web checkout.
 */
public final class AppContainer {

    public static AppContainer instance;

    public TransactionCallback callback;

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }

    public TransactionCallback getCallback() {
        return callback;
    }
}
