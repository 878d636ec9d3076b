/*
 * Each mode expects a different owner type: RevealEndListener for 14, TimedRevealListener for 15,
 * QrRevealListener for 16, and QrPaymentCallback for any other mode. A wrong pairing throws
 * ClassCastException. The same happens when a sheet's listener is not a
 * CashfreeNativeCheckoutActivity.
 */
package tasks;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import checkout.sheet.PendingPaymentDialog;
import checkout.sheet.QrDialog;
import checkout.sheet.QrPaymentCallback;
import checkout.sheet.QrRevealListener;
import checkout.sheet.RevealEndListener;
import checkout.sheet.TimedRevealListener;

/**
 * The steps after a payment dialog's status poll, chosen by mode. 14: the pending payment succeeded,
 * 15: it failed, 16: the QR payment succeeded (each tells the checkout screen and closes the
 * dialog); 17: play the QR dialog's success reveal.
 */
public final class PaymentRunnable implements Runnable {

    public final Object owner;

    public final CFDropCheckoutPayment payment;

    public final int mode;

    public PaymentRunnable(Object owner, CFDropCheckoutPayment payment, int mode) {
        this.owner = owner;
        this.payment = payment;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 14: {
                final PendingPaymentDialog sheet = ((RevealEndListener) owner).sheet;
                ((CashfreeNativeCheckoutActivity) sheet.listener).verifyPayment(payment);
                // The activity is told before the sheet closes, so it already has the result when
                // the dialog goes away.
                sheet.dismiss();
                break;
            }

            case 15: {
                final PendingPaymentDialog sheet = ((TimedRevealListener) owner).sheet;
                ((CashfreeNativeCheckoutActivity) sheet.listener).onPaymentUnconfirmed();
                sheet.dismiss();
                break;
            }

            case 16: {
                final QrDialog sheet = ((QrRevealListener) owner).sheet;
                ((CashfreeNativeCheckoutActivity) sheet.listener).verifyPayment(payment);
                sheet.dismiss();
                break;
            }

            default: {
                final QrDialog sheet = ((QrPaymentCallback) owner).sheet;
                // A result can arrive after the dialog is dismissed; then nothing is shown.
                if (!sheet.isShowing()) {
                    return;
                }
                // For bounds left 0, right 1080, top 200 and bottom 1000, cx is 540 and cy is 600.
                final int cx = (sheet.contentView.getLeft() + sheet.contentView.getRight()) / 2;
                final int cy = (sheet.contentView.getTop() + sheet.contentView.getBottom()) / 2;
                // The circle grows from 0 to the larger side, for example 1080 for a 1080 by 800
                // view.
                final int radius = Math.max(sheet.contentView.getWidth(), sheet.contentView.getHeight());

                final Animator animator = ViewAnimationUtils.createCircularReveal(sheet.contentView, cx, cy, 0, radius);
                animator.setDuration(500);
                // The end listener receives the sheet and payment; QrRevealListener is also the
                // owner type that case 16 reads.
                animator.addListener(new QrRevealListener(sheet, payment));
                // The view is made visible before the reveal starts, so the growing circle shows
                // it.
                sheet.contentView.setVisibility(View.VISIBLE);
                animator.start();
                break;
            }
        }
    }
}
