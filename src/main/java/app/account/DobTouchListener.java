package app.account;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import com.selvivia.msrtc.msrtc.R;

import java.util.Calendar;

/**
 * Opens a date picker when the date of birth field is touched.
 */
public final class DobTouchListener implements View.OnTouchListener {
    public final RegisterFragment fragment;

    public DobTouchListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_UP opens one picker per tap. Returning false lets the field
        // handle the touch as usual.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The picker opens at the fragment's calendar, not at the last date picked.
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, new DateSetListener(fragment), fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        return false;
    }
}
