/*
 * A single shared, stateless comparator that orders options by name with compareToIgnoreCase, so
 * "alpha" sorts before "Beta". A null name throws NullPointerException.
 */
package checkout.util;

import java.util.Comparator;

import checkout.model.PaymentOption;

/**
 * Orders payment options by name, ignoring case.
 */
public final class PaymentOptionComparator implements Comparator<PaymentOption> {

    public static final PaymentOptionComparator INSTANCE = new PaymentOptionComparator();

    @Override
    public final int compare(PaymentOption o1, PaymentOption o2) {
        return o1.name.compareToIgnoreCase(o2.name);
    }
}
