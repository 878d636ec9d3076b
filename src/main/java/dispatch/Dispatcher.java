package dispatch;

/**
 * Hands results from the payment SDK's executor back to its callers.
 */
public final class Dispatcher {}
