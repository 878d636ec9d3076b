package app.checkout3;

/**
 * The merchant's callback for the result of a web checkout transaction.
 */
public interface TransactionCallback {}
