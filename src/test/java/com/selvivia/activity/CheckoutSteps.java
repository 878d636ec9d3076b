package com.selvivia.activity;

import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.waitFor;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceStore;

import com.selvivia.msrtc.msrtc.R;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** The user's way from the app's start (logged in earlier) to a payment gateway, for the gateway tests of other packages. */
public final class CheckoutSteps {

    /** Splash, a search, the first service tomorrow, its stops, a seat, one passenger, the booking, Pay, and the aggregator named. */
    public static PaymentDoConfirm payFromStart(String aggregator) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.putString(app, "MOBILE_NO", "9876543210");
        PreferenceStore.putString(app, "CONS_ID", "1001");
        SelectSeatActivity seats = TripSteps.toSeats(TripSteps.toStops(TripSteps.searchFromStart("MUMBAI C", "PUNE")));
        TripSteps.tapSeat(seats.findViewById(R.id.rcvSeat), 4);
        seats.findViewById(R.id.btnProceed).performClick();
        PassengerInfoActivity passengers = next(seats);
        waitFor(() -> passengers.concessionAdapter != null);
        passengers.numberCheckBox.performClick();
        passengers.passOneName.setText("Rahul Patil");
        passengers.passOneGender.setSelection(1);
        passengers.passOneAge.setText("36");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        passengers.submitButton.performClick();
        PaymentDoConfirm pay = next(passengers);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> pay.payDialog != null && pay.payDialog.isShowing());
        TripSteps.idle();
        RecyclerView list = pay.payDialog.findViewById(R.id.rcv_pagg);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = list.getChildAt(i).findViewById(R.id.btn1);
            if (button.getText().toString().equals(aggregator)) {
                button.performClick();
                TripSteps.idle();
                return pay;
            }
        }
        throw new AssertionError("no " + aggregator);
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from) {
        return TripSteps.next(from);
    }
}
