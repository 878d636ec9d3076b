package checkout.ui;

/**
 * A payment mode section of the checkout screen. Each section inflates its own layout into the
 * container it is given; e() tells whether its body is open and k() opens it.
 */
public abstract class PaymentModeSection {

    public abstract boolean e();

    public abstract void k();
}
