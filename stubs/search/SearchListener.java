package search;

/**
 * Stands in for the Cashfree PG SDK's holder of the reporting store (the SDK is not served
 * here); owner is the ReportingDeps it was made with.
 */
public final class SearchListener {
    public final Object owner;

    public SearchListener(Object owner) {
        this.owner = owner;
    }
}
