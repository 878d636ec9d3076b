/*
 * Robolectric tests of MasterPass_List, the saved-passenger list, against the test server. They
 * cover adding and editing through a dialog, the concession the dialog picks from gender and age,
 * proof document checks, the limit of ten, deletion, the rebinding of recycled rows, and network
 * failures. Shared helpers open the screen once its data is loaded, scroll a row into view, set a
 * birth date through the picker, and press Ok while returning the document field's error. Some
 * tests seed passengers through the API before opening the screen, and the saved list is then read
 * back from PreferenceStore.
 */
package com.selvivia.activity;

import static com.selvivia.activity.TicketSteps.api;
import static com.selvivia.activity.TripSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.PreferenceStore;
import app.ticketing.ui.PassengerMasterAdapter;

import com.selvivia.model.Concession.ConcWithProof;
import com.selvivia.model.Concession.Conc_Data;
import com.selvivia.msrtc.msrtc.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class MasterPassTest extends WithServer {

    @Before
    public void loggedIn() {
        // A concession list cached by an earlier test in Conc_Data.instance would carry over, so
        // it is cleared before each one; CONS_ID "1001" is the user whose passengers the server
        // holds.
        Conc_Data.instance = null;
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "CONS_ID", "1001");
    }

    static MasterPass_List open() {
        MasterPass_List screen = Robolectric.buildActivity(MasterPass_List.class).setup().get();
        // Both the adapter and the concession list must be ready, because the dialog's concession
        // spinner is filled from the concessions.
        waitFor(() -> screen.passAdapter != null && !screen.concessionItems.isEmpty());
        idle();
        return screen;
    }

    static PassengerMasterAdapter.PassengerMasterViewHolder row(MasterPass_List screen, int position) {
        // findViewHolderForAdapterPosition returns null for rows not attached, so the row is
        // scrolled to and laid out first.
        screen.passenger_recycler.scrollToPosition(position);
        idle();
        return (PassengerMasterAdapter.PassengerMasterViewHolder) screen.passenger_recycler.findViewHolderForAdapterPosition(position);
    }

    /** Picks the date of birth in the dialog's date picker. */
    static void birth(Dialog dialog, int year, int month, int day) {
        dialog.findViewById(R.id.edt_dia_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based here and converted to DatePicker's 0-based month, so birth(d, y, 1, 1)
        // picks January 1.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String concession(Dialog dialog) {
        // The spinner must hold ConcWithProof items, or the cast fails.
        return ((ConcWithProof) ((Spinner) dialog.findViewById(R.id.spn_conc)).getSelectedItem()).getConcName();
    }

    /** Ok, then the error the document number field shows (null when the dialog closed). */
    static CharSequence ok(Dialog dialog, String docNo) {
        EditText doc = dialog.findViewById(R.id.edt_id_prf);
        doc.setText(docNo);
        // The error is cleared first, so an error left by an earlier press is not returned when
        // this press sets none; null means only that this field has no error, and the dialog may
        // still be open, as in birthDateAskedAndProofDroppedWithTheConcession.
        doc.setError(null);
        dialog.findViewById(R.id.btn_cus_dia_ok).performClick();
        return doc.getError();
    }

    /**
     * Add a woman (the date, then the gender: Mahila Sanman Yojna, no proof) and a man of 70 (the gender, then the date:
     * Sr. Citizen, whose proof is mandatory and checked as Aadhaar or PAN); edit the first: her serial and date of birth stay.
     * The list shown and the list saved for the passenger screen follow the server.
     */
    @Test
    public void addAndEdit() {
        MasterPass_List screen = open();
        // Birth dates use the current year, so January 1 of (year - 30) gives the age 30 checked
        // after the edit.
        int year = java.time.LocalDate.now().getYear();
        screen.add_button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dia_name)).setText("Asha");
        // Date then gender here, and gender then date for the second passenger, so both orders
        // must set the concession.
        birth(dialog, year - 30, 1, 1);
        dialog.findViewById(R.id.rb_dia_female).performClick();
        idle();
        assertEquals("Mahila Sanman Yojna", concession(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.spn_conc_prf).getVisibility());
        assertNull(ok(dialog, ""));
        waitFor(() -> screen.passList.size() == 1);

        screen.add_button.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dia_name)).setText("Ramesh");
        dialog.findViewById(R.id.rb_dia_male).performClick();
        birth(dialog, year - 70, 1, 1);
        assertEquals("Sr. Citizen", concession(dialog));
        Spinner proof = dialog.findViewById(R.id.spn_conc_prf);
        assertEquals(View.VISIBLE, proof.getVisibility());
        // With Aadhaar selected, an empty number and "123456789012" are both refused; the proof
        // spinner's second entry is then PAN.
        assertEquals("Add Doc id", ok(dialog, "").toString());
        assertEquals("Proof is not Valid for AADHAR", ok(dialog, "123456789012").toString());
        proof.setSelection(1);
        idle();
        assertEquals("Proof is not Valid for PAN", ok(dialog, "ABCDE1234").toString());
        // The lowercase PAN is accepted and later shown in upper case in the row.
        assertNull(ok(dialog, "abcde1234f"));
        waitFor(() -> screen.passList.size() == 2);
        assertEquals("Conc. Name : Sr. Citizen", row(screen, 1).concessionView.getText().toString());
        assertEquals("Doc. No : ABCDE1234F", row(screen, 1).docNoView.getText().toString());

        // Tapping a row opens the edit dialog filled with the stored name, already in upper case.
        row(screen, 0).itemView.performClick();
        dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_dia_name);
        assertEquals("ASHA", name.getText().toString());
        name.setText("Asha K");
        assertNull(ok(dialog, ""));
        waitFor(() -> row(screen, 0).nameView.getText().toString().equals("Name : ASHA K"));
        assertEquals("Age : 30", row(screen, 0).ageView.getText().toString());
        assertEquals("Conc. Name : Mahila Sanman Yojna", row(screen, 0).concessionView.getText().toString());
        // Editing replaces the first row in place, so the list still holds two.
        assertEquals(2, screen.passList.size());
        assertEquals("ASHA K", PreferenceStore.getPassMasterList(screen).get(0).getPassName());
    }

    /** At ten the add button hides; delete removes the passenger from the server and the list; a new one then takes the next serial. */
    @Test
    public void deleteAndTheLimitOfTen() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // Ten passengers with serials 1 to 10 are stored through the API before the screen
            // opens, so it loads with the limit already reached.
            TicketSteps.call(api().addPassenger("{\"CONS_ID\":\"1001\",\"SRL_NO\":" + i + ",\"PAS_NAME\":\"P" + i
                    + "\",\"PAS_MF\":\"M\",\"PAS_AGE\":\"1990-01-01\",\"CONC_CD\":\"\",\"CPRF_CD\":\"\"}"));
        }
        MasterPass_List screen = open();
        assertEquals(10, screen.passList.size());
        assertEquals(View.GONE, screen.add_button.getVisibility());

        // Row 3 holds serial 4; after the delete, P5 moves up into row 3.
        row(screen, 3).deleteButton.performClick();
        waitFor(() -> screen.passList.size() == 9);
        assertEquals(View.VISIBLE, screen.add_button.getVisibility());
        assertEquals("Name : P5", row(screen, 3).nameView.getText().toString());
        assertEquals(9, PreferenceStore.getPassMasterList(screen).size());
        assertTrue(!api().getPassengers("{\"CONS_ID\":\"1001\"}").execute().body().getData().getPassList().stream()
                .anyMatch(p -> p.getSrlNo().equals("4")));

        screen.add_button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dia_name)).setText("New");
        birth(dialog, 1995, 6, 1);
        dialog.findViewById(R.id.rb_dia_male).performClick();
        assertNull(ok(dialog, ""));
        waitFor(() -> screen.passList.size() == 10);
        // The new passenger is appended after P10, at position 9.
        assertEquals("Name : P10", row(screen, 8).nameView.getText().toString());
        assertEquals("Name : NEW", row(screen, 9).nameView.getText().toString());
        assertEquals(View.GONE, screen.add_button.getVisibility());
    }

    /** Ok with no date of birth asks for it; a man of 70 then switched to transgender is saved without a concession or proof. */
    @Test
    public void birthDateAskedAndProofDroppedWithTheConcession() {
        MasterPass_List screen = open();
        screen.add_button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dia_name)).setText("Ravi");
        dialog.findViewById(R.id.rb_dia_male).performClick();
        // Without a birth date the document field has no error, so ok returns null, but the age
        // field shows "Enter Age" and the dialog stays open.
        assertNull(ok(dialog, ""));
        assertEquals("Enter Age", ((TextView) dialog.findViewById(R.id.edt_dia_age)).getError().toString());
        assertTrue(dialog.isShowing());

        birth(dialog, java.time.LocalDate.now().getYear() - 70, 1, 1);
        assertEquals("Sr. Citizen", concession(dialog));
        // Switching to transgender drops the concession picked for a man of 70, and the row then
        // shows the "Concession : GENERAL" label instead of "Conc. Name".
        dialog.findViewById(R.id.rb_dia_trans).performClick();
        idle();
        assertNull(ok(dialog, ""));
        waitFor(() -> screen.passList.size() == 1);
        assertEquals("Concession : GENERAL", row(screen, 0).concessionView.getText().toString());
    }

    /** A row scrolled in (reusing a general passenger's row) for a passenger with a concession shows the proof and document lines. */
    @Test
    public void concessionRowShowsItsProof() throws Exception {
        // Nine general passengers and a tenth with concession "CT" and proof "AD", all born in
        // 1950.
        for (int i = 1; i <= 10; i++) {
            TicketSteps.call(api().addPassenger("{\"CONS_ID\":\"1001\",\"SRL_NO\":" + i + ",\"PAS_NAME\":\"P" + i
                    + "\",\"PAS_MF\":\"M\",\"PAS_AGE\":\"1950-01-01\",\"CONC_CD\":\"" + (i < 10 ? "" : "CT")
                    + "\",\"CPRF_CD\":\"" + (i < 10 ? "" : "AD") + "\",\"CPRF_DOC_NO\":\"234567890123\"}"));
        }
        MasterPass_List screen = open();
        // Scrolling far down makes the last row reuse a holder first bound to a general passenger,
        // so binding must make the proof and document lines visible again.
        screen.passenger_recycler.scrollBy(0, 10000);
        idle();
        PassengerMasterAdapter.PassengerMasterViewHolder last = row(screen, 9);
        assertEquals("Conc. Name : Sr. Citizen", last.concessionView.getText().toString());
        assertEquals(View.VISIBLE, last.proofView.getVisibility());
        assertEquals(View.VISIBLE, last.docNoView.getVisibility());
    }

    /** Without the server, a save and a load each tell the user why they failed. */
    @Test
    public void networkFailureShown() {
        MasterPass_List screen = open();
        // The server stops after the list has loaded, so first the save fails, and then, after the
        // toast is reset, a fresh screen's load fails as well.
        server.stop();
        screen.add_button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dia_name)).setText("Asha");
        birth(dialog, 1990, 1, 1);
        dialog.findViewById(R.id.rb_dia_female).performClick();
        assertNull(ok(dialog, ""));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        ShadowToast.reset();
        Robolectric.buildActivity(MasterPass_List.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
