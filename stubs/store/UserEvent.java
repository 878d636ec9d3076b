package store;

/**
 * Stands in for the Cashfree PG SDK's stored user event row (table USER_EVENT; the SDK is not
 * served here). id is the payment event the row belongs to.
 */
public final class UserEvent {
    public final String id;
    public final String name;
    public final String networkType;
    public final String freeRam;
    public final String extraParams;
    public final long timestamp;

    public UserEvent(String id, String name, String networkType, String freeRam, String extraParams, long timestamp) {
        this.id = id;
        this.name = name;
        this.networkType = networkType;
        this.freeRam = freeRam;
        this.extraParams = extraParams;
        this.timestamp = timestamp;
    }
}
