package com.cashfree.pg.core.api.state;

/**
 * Stand-in for the Cashfree SDK's payment mode enum (the SDK is not served here), with the constants
 * the checkout code names.
 */
public enum PaymentMode {
    NET_BANKING,
    UPI_INTENT,
    UPI_COLLECT,
    QR_CODE,
    WALLET,
    PAY_LATER,
    CARD,
    NB,
    UPI,
    TPV,
    PCARD
}
