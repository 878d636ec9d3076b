/*
 * Runs after the circular reveal of the success view finishes. It posts PaymentRunnable, with code
 * 14 and the payment, on the success view one second later, so the revealed view stays on screen
 * for that second before the next step runs.
 */
package checkout.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import tasks.PaymentRunnable;

public final class RevealEndListener extends AnimatorListenerAdapter {

    public static final int DEFAULT_VALUE = 0;

    public final CFDropCheckoutPayment payment;

    public final PendingPaymentDialog sheet;

    public RevealEndListener(PendingPaymentDialog sheet, CFDropCheckoutPayment payment) {
        super();

        this.sheet = sheet;
        this.payment = payment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        sheet.successView.postDelayed(new PaymentRunnable(this, payment, 14), 1000);
    }
}
