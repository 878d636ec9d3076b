package com.selvivia.activity;

import static com.selvivia.activity.TripSteps.idle;
import static com.selvivia.activity.TripSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceStore;

import com.google.gson.Gson;
import com.selvivia.model.Concession.ConcWithProof;
import com.selvivia.model.Concession.Conc_Data;
import com.selvivia.model.MasterList.Pass_Master_data;
import com.selvivia.msrtc.msrtc.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;


public class PassengerTest extends WithServer {

    /** Logged in, seat 3 picked, to the passenger screen (concessions not cached, so fetched). */
    static PassengerInfoActivity passengerScreen() {
        return passengerScreen(true, 4);
    }

    /** Logged in or not, the seats at these positions of the seat map picked, to the passenger screen. */
    static PassengerInfoActivity passengerScreen(boolean loggedIn, int... seatPositions) {
        Context app = RuntimeEnvironment.getApplication();
        if (loggedIn) {
            PreferenceStore.putString(app, "MOBILE_NO", "9876543210");
            PreferenceStore.putString(app, "CONS_ID", "1001");
        }
        Conc_Data.getInstance().setConcWithProofs(new ArrayList<>());
        SelectSeatActivity seats = TripSteps.seatMap();
        for (int position : seatPositions) {
            TripSteps.tapSeat(seats.findViewById(R.id.rcvSeat), position);
        }
        seats.findViewById(R.id.btnProceed).performClick();
        PassengerInfoActivity passengers = next(seats);
        waitFor(() -> passengers.concessionAdapter != null);
        idle();
        if (loggedIn) {
            passengers.numberCheckBox.performClick();
        }
        return passengers;
    }

    static void submit(PassengerInfoActivity passengers) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        passengers.submitButton.performClick();
        idle();
    }

    /** A saved senior citizen picked in the dialog fills the row with his concession and proof; the server's fare is booked. */
    @Test
    public void savedPassengerBookedWithHisConcession() {
        Pass_Master_data senior = new Gson().fromJson("{\"SRL_NO\":\"1\",\"PASS_NAME\":\"VINAY RAO\",\"GENDER\":\"M\",\"AGE\":\"70\","
                + "\"CONC_CD\":\"CT\",\"CONC_NAME\":\"Sr. Citizen\",\"CPRF_CD\":\"AD\",\"CPRF_NAME\":\"AADHAAR CARD\",\"CPRF_DOC_NO\":\"234567890123\"}",
                Pass_Master_data.class);
        PreferenceStore.savePassMasterList(RuntimeEnvironment.getApplication(), List.of(senior));
        PassengerInfoActivity passengers = passengerScreen();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView saved = dialog.findViewById(R.id.rcv_addpassengers);
        saved.getChildAt(0).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("VINAY RAO", passengers.passOneName.getText().toString());
        assertEquals("Sr. Citizen", ((ConcWithProof) passengers.concessionOne.getSelectedItem()).getConcName());
        assertEquals(View.VISIBLE, passengers.prfSpinnerOne.getVisibility());
        assertEquals("AD", passengers.passOneProofCode);

        submit(passengers);
        PaymentDoConfirm pay = next(passengers);
        // half the fare for a senior citizen, and the reservation charge
        assertEquals("113", pay.totalAmount);
        SelectSeatActivity later = TripSteps.seatMap();
        assertEquals(R.drawable.seat_booked, TripSteps.seatArt(later.findViewById(R.id.rcvSeat), 4));
    }

    /** No name, then no document number for a concession whose proof is required: refused. */
    @Test
    public void missingDetailsRefused() {
        PassengerInfoActivity passengers = passengerScreen();
        passengers.passOneGender.setSelection(1);
        idle();
        passengers.passOneAge.setText("70");
        submit(passengers);
        assertEquals("Enter Pass Name", passengers.passOneName.getError().toString());

        passengers.passOneName.setText("Vinay Rao");
        submit(passengers);
        assertEquals("Add Doc id", passengers.passOneIdNo.getError().toString());
        assertNull(shadowOf(passengers).getNextStartedActivity());
    }

    /** One seat, two saved passengers checked: the second is refused and its box unchecked again. */
    @Test
    public void passengerOverTheSeatsLeftUnchecked() {
        Gson gson = new Gson();
        PreferenceStore.savePassMasterList(RuntimeEnvironment.getApplication(), List.of(
                gson.fromJson("{\"SRL_NO\":\"1\",\"PASS_NAME\":\"RAHUL PATIL\",\"GENDER\":\"M\",\"AGE\":\"36\"}", Pass_Master_data.class),
                gson.fromJson("{\"SRL_NO\":\"2\",\"PASS_NAME\":\"ANIL JOSHI\",\"GENDER\":\"M\",\"AGE\":\"40\"}", Pass_Master_data.class)));
        PassengerInfoActivity passengers = passengerScreen();
        RecyclerView saved = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rcv_addpassengers);
        saved.getChildAt(0).performClick();
        saved.getChildAt(1).performClick();
        assertEquals("You have selected more passengers", ShadowToast.getTextOfLatestToast());
        assertEquals(1, passengers.selectedPassengers.size());
        assertFalse(((CheckBox) saved.getChildAt(1).findViewById(R.id.btn_checkPass)).isChecked());
    }

    /** Not logged in: submit asks for the login; backing out of it says login is needed, and the screen stays. */
    @Test
    public void loginBackedOutSaysItIsNeeded() {
        PassengerInfoActivity passengers = passengerScreen(false, 4);
        submit(passengers);
        Intent login = shadowOf(passengers).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(passengers).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Login is Mandatory", ShadowToast.getTextOfLatestToast());
        assertFalse(passengers.isFinishing());
    }

    /** Row one a senior citizen, row two an Amrut senior with fewer proofs; row one's second proof is then his PAN card. */
    @Test
    public void eachRowTakesItsOwnProof() {
        PassengerInfoActivity passengers = passengerScreen(true, 4, 5);
        passengers.passOneGender.setSelection(1);
        passengers.passTwoGender.setSelection(1);
        idle();
        passengers.passOneAge.setText("70");
        idle();
        passengers.passTwoAge.setText("80");
        idle();
        passengers.prfSpinnerOne.setSelection(1);
        idle();
        assertEquals("PAN", passengers.passOneProofCode);
        assertEquals("Y", passengers.passOneProofMandatory);
    }
}
