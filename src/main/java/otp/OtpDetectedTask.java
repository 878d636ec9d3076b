/*
 * Runnable that marks the shared OtpFlow as having detected an OTP and pushes the flow's otpText
 * and a detected message into its fragment.
 */
package otp;

import config.ConfigHolder;

import assist.R;

public final class OtpDetectedTask implements Runnable {
    public final OtpFlow flow;

    public OtpDetectedTask(final OtpFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void run() {
        try {
            this.flow.fragment.setStatusLabel(this.flow.activity.getString(R.string.otp_detected));
            this.flow.otpDetected = true;
            // Without an OTP text view, neither the text nor the gaEventManager flag is set, but
            // the status label and message still are.
            if (this.flow.fragment.otpTextView != null) {
                this.flow.fragment.otpTextView.setText(this.flow.otpText);
                if (this.flow.gaEventManager != null) {
                    this.flow.gaEventManager.setOtpDetected(true);
                }
            }
            this.flow.otpDetectedMessage = this.flow.activity.getString(R.string.otp_detected);
            this.flow.fragment.showDetectedMessage(this.flow.otpDetectedMessage);
        } catch (Exception e) {
            e.printStackTrace();
            ConfigHolder.log("EXCEPTION", e);
        }
    }
}
