/*
 * Runnable that, while the fragment is showing, sets a waiting label built from the geTxnBank()
 * value and shows the OTP helper. After 10 seconds it checks again on the UI thread and calls
 * onOtpNotDetected if the OTP has still not been handled.
 */
package otp;

import config.ConfigHolder;

import android.os.Handler;

import easypay.appinvoke.manager.PaytmAssist;

import assist.R;

public final class OtpTimeoutTask implements Runnable {
    public final OtpFlow flow;

    public OtpTimeoutTask(final OtpFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void run() {
        try {
            if (this.flow.fragment != null && this.flow.fragment.isShowing()) {
                ConfigHolder.log("Activating otphelper", this);
                this.flow.fragment.setStatusLabel(this.flow.activity.getString(R.string.waiting_for_otp_label, PaytmAssist
                        .getAssistInstance().geTxnBank()));
                this.flow.fragment.toggleView(R.id.otpHelper, Boolean.TRUE);


                // The no-argument Handler binds to the calling thread's Looper, so this needs a
                // Looper thread; OtpSuccessTask posts this task to the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (flow.activity != null) {
                            flow.activity.runOnUiThread(new Runnable() {
                                public final void run() {
                                    if (flow.activity != null) {
                                        ConfigHolder.log("About to fire OTP not detcted ", this);
                                        // A finishing activity, a hidden fragment or an otpHandled
                                        // flag set during the delay each cancel the not-detected
                                        // callback.
                                        if (!flow.activity.isFinishing()) {
                                            if (flow.fragment.isShowing() && !flow.otpHandled) {
                                                ConfigHolder.log("OTP not detcted ", this);
                                                flow.onOtpNotDetected();
                                            }
                                        }
                                    }
                                }
                            });
                        }

                    }
                }, 10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConfigHolder.log("EXCEPTION", e);
        }
    }
}
