package app.webcheckout;

/**
 * Receives the outcome of a web checkout call, e.g. a PaymentResponse.
 */
public interface ResultCallback<T> {}
