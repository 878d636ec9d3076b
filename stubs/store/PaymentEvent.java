package store;

import java.util.ArrayList;

import exception.ExceptionEvent;

/**
 * Stands in for the Cashfree PG SDK's stored payment event row (table PAYMENT_EVENT; the SDK is
 * not served here), with the user events and exceptions stored under its id.
 */
public final class PaymentEvent {
    public final String id;
    public final String environment;
    public final String sdkVersion;
    public final String source;
    public final String requestId;
    public final String releaseVersion;
    public final String contexts;
    public final long timestamp;
    public ArrayList<UserEvent> userEvents;
    public ArrayList<ExceptionEvent> exceptions;

    public PaymentEvent(String id, String environment, String sdkVersion, String source, String requestId,
                        String releaseVersion, String contexts, long timestamp, ArrayList<UserEvent> userEvents) {
        this.id = id;
        this.environment = environment;
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.requestId = requestId;
        this.releaseVersion = releaseVersion;
        this.contexts = contexts;
        this.timestamp = timestamp;
        this.userEvents = userEvents;
    }
}
