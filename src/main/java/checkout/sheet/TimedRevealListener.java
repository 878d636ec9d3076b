/*
 * After the failure view's reveal animation ends, posts to that view with a one-second delay and
 * then runs PaymentRunnable with code 15 and no payment.
 */
package checkout.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tasks.PaymentRunnable;

public final class TimedRevealListener extends AnimatorListenerAdapter {

    public final PendingPaymentDialog sheet;

    public TimedRevealListener(PendingPaymentDialog sheet) {
        super();
        this.sheet = sheet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        sheet.failureView.postDelayed(new PaymentRunnable(this, null, 15), 1000);
    }
}
