package store;

/**
 * Stands in for the Cashfree PG SDK's holder of the reporting store (the SDK is not served
 * here); deps is the ReportingDeps it was made with.
 */
public final class ReportingStore {
    public final Object deps;

    public ReportingStore(Object deps) {
        this.deps = deps;
    }
}
