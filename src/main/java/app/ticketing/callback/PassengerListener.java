package app.ticketing.callback;

/**
 * Marks the saved-passenger screen that the passenger rows report to.
 */
public interface PassengerListener {
}
