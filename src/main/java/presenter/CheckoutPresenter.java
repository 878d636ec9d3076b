package presenter;

/**
 * Presents the checkout; its callback is the checkout screen.
 */
public final class CheckoutPresenter {

    public interface Callback {}
}
