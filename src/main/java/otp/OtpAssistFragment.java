/*
 * Inflates the OTP panel and keeps its views so the OTP flow can update them. The setters read
 * those fields, so they work only after onCreateView has run.
 */
package otp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import assist.R;

/**
 * The OTP assist panel shown over the web checkout: a status label, the OTP found, a message once
 * it is detected, and the helper view.
 */
public final class OtpAssistFragment extends Fragment {

    public View assistView;
    public TextView statusView;
    public TextView otpTextView;
    public TextView messageView;
    public boolean smsTracked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        assistView = inflater.inflate(R.layout.assist_otp, container, false);
        statusView = assistView.findViewById(R.id.tv_otp_status);
        otpTextView = assistView.findViewById(R.id.tv_otp);
        messageView = assistView.findViewById(R.id.tv_otp_message);
        return assistView;
    }

    /**
     * False before the view exists, when the fragment is not added, or when the panel is INVISIBLE
     * or GONE.
     */
    public final boolean isShowing() {
        return isAdded() && assistView != null && assistView.getVisibility() == View.VISIBLE;
    }

    public final void setStatusLabel(String label) {
        statusView.setText(label);
    }

    public final void showDetectedMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * The id is looked up inside the panel only. An id not found there is ignored, and a null show
     * throws on unboxing.
     */
    public final void toggleView(int id, Boolean show) {
        final View view = assistView.findViewById(id);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only sets the flag; nothing in this class clears it.
     */
    public final void onSmsTracked() {
        smsTracked = true;
    }
}
