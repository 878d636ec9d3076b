/*
 * Animation listener for the QR dialog. When the animation ends, it posts to the dialog's content
 * view with a one-second delay and then runs PaymentRunnable with code 16 and the payment.
 */
package checkout.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import tasks.PaymentRunnable;

public final class QrRevealListener extends AnimatorListenerAdapter {

    public static final int DEFAULT_VALUE = 0;

    public final CFDropCheckoutPayment payment;

    public final QrDialog sheet;

    public QrRevealListener(QrDialog sheet, CFDropCheckoutPayment payment) {
        super();

        this.sheet = sheet;
        this.payment = payment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        sheet.contentView.postDelayed(new PaymentRunnable(this, payment, 16), 1000);
    }
}
