/*
 * Setters fill the builder and return it for chaining; build throws CFInvalidArgumentException
 * when any of the five fields is null or only whitespace, and otherwise copies them into the card.
 */
package com.cashfree.pg.core.api.card;

import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

/**
 * Stand-in for the Cashfree SDK's card details (the SDK is not served here). The builder refuses a
 * card with a blank field.
 */
public final class CFCard {

    public final String cardHolderName;
    public final String cardNumber;
    public final String cardExpiryMonth;
    public final String cardExpiryYear;
    public final String cvv;

    CFCard(CFCardBuilder builder) {
        this.cardHolderName = builder.cardHolderName;
        this.cardNumber = builder.cardNumber;
        this.cardExpiryMonth = builder.cardExpiryMonth;
        this.cardExpiryYear = builder.cardExpiryYear;
        this.cvv = builder.cvv;
    }

    public static final class CFCardBuilder {
        String cardHolderName;
        String cardNumber;
        String cardExpiryMonth;
        String cardExpiryYear;
        String cvv;

        public CFCardBuilder setCardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
            return this;
        }

        public CFCardBuilder setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public CFCardBuilder setCardExpiryMonth(String cardExpiryMonth) {
            this.cardExpiryMonth = cardExpiryMonth;
            return this;
        }

        public CFCardBuilder setCardExpiryYear(String cardExpiryYear) {
            this.cardExpiryYear = cardExpiryYear;
            return this;
        }

        public CFCardBuilder setCVV(String cvv) {
            this.cvv = cvv;
            return this;
        }

        public CFCard build() throws CFInvalidArgumentException {
            if (isBlank(cardHolderName) || isBlank(cardNumber) || isBlank(cardExpiryMonth) || isBlank(cardExpiryYear) || isBlank(cvv)) {
                throw new CFInvalidArgumentException("Card details are incomplete.");
            }
            return new CFCard(this);
        }

        static boolean isBlank(String value) {
            return value == null || value.trim().isEmpty();
        }
    }
}
