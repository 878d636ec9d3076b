/*
 * Takes the date picked in the birth-date picker that RegisterFragment opens and writes it back
 * into that fragment.
 */
package app.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final RegisterFragment fragment;

    public DateSetListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        // The picker's month is zero-based, as Calendar's is, so it can be passed on unchanged.
        // For example, 15 March 2001 arrives as month 2 and becomes "2001-03-15".
        this.fragment.dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        this.fragment.dobEdit.setText(this.fragment.dateOfBirth);
    }
}
