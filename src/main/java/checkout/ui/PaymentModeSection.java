package checkout.ui;

/**
 * A payment mode section of the checkout screen. Each section inflates its own layout into the
 * container it is given; isExpanded() tells whether its body is open and open() opens it.
 */
public abstract class PaymentModeSection {

    public abstract boolean isExpanded();

    public abstract void open();
}
