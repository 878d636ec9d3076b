package app.webcheckout;

/**
 * The request parameters of a web checkout session.
 */
public final class RequestParams {}
