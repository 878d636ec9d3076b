package requests;

/**
 * A request to the payment SDK layer.
 */
public interface Request {}
