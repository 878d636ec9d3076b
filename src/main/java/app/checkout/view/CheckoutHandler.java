package app.checkout.view;

/**
 * Told when the checkout is cancelled or a step of it ends, e.g. the merchant logo has loaded.
 */
public interface CheckoutHandler {

    void handleCancel();
}
