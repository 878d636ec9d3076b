/*
 * Runnable that stores the current time in the static smsTrackingTime, tells the fragment an SMS
 * was tracked and hides the OTP helper view.
 */
package otp;

import easypay.appinvoke.manager.EasypayWebViewClient;

import assist.R;

public final class OtpTrackingTask implements Runnable {
    public final OtpFlow flow;

    public OtpTrackingTask(OtpFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void run() {
        EasypayWebViewClient.smsTrackingTime = System.currentTimeMillis();
        flow.fragment.onSmsTracked();
        flow.fragment.toggleView(R.id.otpHelper, Boolean.FALSE);
    }
}
