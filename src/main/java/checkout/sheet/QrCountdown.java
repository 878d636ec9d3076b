/*
 * Countdown shown in a QrDialog, working the same way as PaymentCountdown. Each tick writes the
 * remaining minutes and seconds through timeFormat. On finish it shows zero, reports the payment
 * unconfirmed to the checkout activity, and dismisses the dialog.
 */
package checkout.sheet;

import android.os.CountDownTimer;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class QrCountdown extends CountDownTimer {

    public final QrDialog sheet;
    public final String timeFormat;

    public QrCountdown(QrDialog sheet, long millisInFuture, long countDownInterval, String timeFormat) {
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
        // Example: 59999 ms left gives 0 minutes and 59 seconds, since integer division rounds
        // down.
        final int mins = (int) (millisUntilFinished / 60000);
        final int secs = (int) (millisUntilFinished / 1000 % 60);

        sheet.timerView.setText(String.format(timeFormat, mins, secs));
    }
}
