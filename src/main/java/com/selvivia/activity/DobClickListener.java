/*
 * Opens a date picker styled with R.style.DialogTheme over the activity, starting at the date held
 * in the activity's calendar, and hands the picked date to a DobDateSetListener that keeps a
 * reference back to this listener. The three view fields are there so that callback can read the
 * female choice and update the concession spinner and age text of the open dialog.
 */
package com.selvivia.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvivia.msrtc.msrtc.R;

import java.util.Calendar;

// Shows a date picker for choosing the passenger's date of birth.

public final class DobClickListener implements View.OnClickListener {

    public final MasterPass_List owner;
    public final RadioButton femaleRadio;
    public final Spinner concSpinner;
    public final TextView ageField;

    //Constructor...
    public DobClickListener(MasterPass_List owner, RadioButton femaleRadio
            , Spinner concSpinner, TextView ageField) {

        this.owner = owner;
        this.femaleRadio = femaleRadio;
        this.concSpinner =  concSpinner;
        this.ageField = ageField;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month
        // passes through unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                owner
                ,R.style.DialogTheme
                , new DobDateSetListener(this), owner.calendar
                .get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
