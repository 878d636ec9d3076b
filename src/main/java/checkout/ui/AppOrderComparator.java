package checkout.ui;

import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.Comparator;
import java.util.List;

/**
 * Orders UPI apps by their position in the order list, first listed first. For order [A, B], A
 * sorts before B.
 */
public final class AppOrderComparator implements Comparator {
    public final List order;

    public AppOrderComparator(List list) {
        order = list;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        CFUPIApp app1 = (CFUPIApp) o1;
        CFUPIApp app2 = (CFUPIApp) o2;
        // An app missing from the list gets index -1, so it sorts after every listed app.
        return Integer.compareUnsigned(order.indexOf(app1.getAppId()), order.indexOf(app2.getAppId()));
    }
}
