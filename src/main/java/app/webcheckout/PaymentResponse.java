package app.webcheckout;

/**
 * The transaction status response of the web checkout, read from JSON.
 */
public final class PaymentResponse {}
