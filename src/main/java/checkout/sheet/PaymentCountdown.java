/*
 * Countdown shown in a PendingPaymentDialog. Each tick writes the remaining minutes and seconds
 * into the dialog's timer view through timeFormat. On finish it shows zero, tells the checkout
 * activity that the payment is unconfirmed, and dismisses the dialog.
 */
package checkout.sheet;

import android.os.CountDownTimer;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class PaymentCountdown extends CountDownTimer {

    public final PendingPaymentDialog sheet;
    public final String timeFormat;

    public PaymentCountdown(PendingPaymentDialog sheet, long millisInFuture, long countDownInterval, String timeFormat) {
        super(millisInFuture, countDownInterval);

        this.sheet = sheet;
        this.timeFormat = timeFormat;
    }

    @Override
    public void onFinish() {
        final int mins = 0;
        final int secs = 0;

        sheet.timerView.setText(String.format(timeFormat, mins, secs));

        ((CashfreeNativeCheckoutActivity) sheet.listener).onPaymentUnconfirmed();

        sheet.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 125000 ms left gives 2 minutes, and 125 % 60 gives 5 seconds.
        final int mins = (int) (millisUntilFinished / 60000);
        final int secs = (int) (millisUntilFinished / 1000 % 60);

        sheet.timerView.setText(String.format(timeFormat, mins, secs));
    }
}
