/*
 * Plays a circular reveal on the pending dialog's success or failure view, chosen by mode. A
 * listener runs the next step when the animation ends: RevealEndListener for success,
 * TimedRevealListener for failure. PaymentCallback runs it on the UI thread, and it does nothing
 * if the dialog is no longer showing.
 */
package checkout.sheet;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public final class RevealRunnable implements Runnable {

    public final PaymentCallback callback;

    public final CFDropCheckoutPayment payment;

    // 0: reveal the success view, otherwise the failure view
    public final int mode;

    public RevealRunnable(PaymentCallback callback, CFDropCheckoutPayment payment, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.payment = payment;
    }

    @Override
    public void run() {
        switch (mode) {

            case 0: {
                final PendingPaymentDialog sheet = callback.sheet;

                // The polling result can arrive after the dialog has been dismissed; returning
                // here skips the reveal in that case.
                if (!sheet.isShowing()) {
                    return;
                }

                // cx and cy average the view's edges. For example, left 0, right 400, top 100 and
                // bottom 300 give (200, 200).
                final int cx = (sheet.successView.getLeft() + sheet.successView.getRight()) / 2;
                final int cy = (sheet.successView.getTop() + sheet.successView.getBottom()) / 2;
                // The radius grows from 0 to the larger side of the view, for example 400 for a
                // 400 by 200 view.
                final int radius = Math.max(sheet.successView.getWidth(), sheet.successView.getHeight());

                final Animator animator = ViewAnimationUtils.createCircularReveal(sheet.successView, cx, cy, 0, radius);

                animator.setDuration(500);
                animator.addListener(new RevealEndListener(sheet, payment));

                // The view is made visible before the animator starts, so the reveal plays on a
                // shown view.
                sheet.successView.setVisibility(View.VISIBLE);

                animator.start();
                break;
            }

            default: {
                final PendingPaymentDialog sheet = callback.sheet;

                if (!sheet.isShowing()) {
                    return;
                }

                final int cx = (sheet.failureView.getLeft() + sheet.failureView.getRight()) / 2;
                final int cy = (sheet.failureView.getTop() + sheet.failureView.getBottom()) / 2;
                final int radius = Math.max(sheet.failureView.getWidth(), sheet.failureView.getHeight());

                final Animator animator = ViewAnimationUtils.createCircularReveal(sheet.failureView, cx, cy, 0, radius);

                animator.setDuration(500);
                animator.addListener(new TimedRevealListener(sheet));

                sheet.failureView.setVisibility(View.VISIBLE);

                if (sheet.isShowing()) {
                    animator.start();
                }

                break;
            }
        }
    }
}
