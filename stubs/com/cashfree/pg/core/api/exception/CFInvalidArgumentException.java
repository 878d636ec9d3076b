package com.cashfree.pg.core.api.exception;

/**
 * Stand-in for the Cashfree SDK's exception for a missing or invalid builder argument (the SDK is
 * not served here).
 */
public class CFInvalidArgumentException extends Exception {

    public CFInvalidArgumentException(String message) {
        super(message);
    }
}
