package app.account;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import com.selvivia.msrtc.msrtc.R;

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
        int idx = RegisterFragment.NO_FLAG;
        RegisterFragment fragment = this.fragment;
        // Action 1 is ACTION_UP, so one picker opens per tap. Returning false lets the field
        // handle the touch as usual.
        if (event.getAction() == 1) {
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker opens at the
            // fragment's calendar, not at the last date picked.
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, new DateSetListener(fragment), fragment.calendar.get(1), fragment.calendar.get(2), fragment.calendar.get(5)).show();
        }
        return false;
    }
}
