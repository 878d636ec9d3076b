package com.cashfree.pg.ui.api;

/**
 * Stand-in for the Cashfree SDK's payment component (the SDK is not served here): the payment modes
 * a checkout offers.
 */
public final class CFPaymentComponent {

    public enum CFPaymentModes {
        CARD,
        UPI,
        NB,
        WALLET,
        PAY_LATER
    }
}
