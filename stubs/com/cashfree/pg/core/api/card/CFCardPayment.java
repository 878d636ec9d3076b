/*
 * Build checks the session before the card, so with neither set, the exception names the missing
 * session.
 */
package com.cashfree.pg.core.api.card;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

/**
 * Stand-in for the Cashfree SDK's card payment request (the SDK is not served here): a session and a
 * card, both required.
 */
public final class CFCardPayment {

    public final CFSession session;
    public final CFCard card;

    CFCardPayment(CFSession session, CFCard card) {
        this.session = session;
        this.card = card;
    }

    public static final class CFCardPaymentBuilder {
        CFSession session;
        CFCard card;

        public CFCardPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFCardPaymentBuilder setCard(CFCard card) {
            this.card = card;
            return this;
        }

        public CFCardPayment build() throws CFInvalidArgumentException {
            if (session == null) {
                throw new CFInvalidArgumentException("The session is missing.");
            }
            if (card == null) {
                throw new CFInvalidArgumentException("The card is missing.");
            }
            return new CFCardPayment(session, card);
        }
    }
}
