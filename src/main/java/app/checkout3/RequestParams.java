package app.checkout3;

/**
 * The request parameters of a web checkout session.
 */
public final class RequestParams {}
