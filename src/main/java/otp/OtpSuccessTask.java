/*
 * Runnable that logs its event value and posts an OtpTimeoutTask to the UI thread. If READ_SMS is
 * granted, it reads the OTP from SMS. It then fires the SUBMIT_BTN, FILLER_FROM_CODE and
 * RESEND_BUTTON actions on the shared OtpFlow. Any exception is logged and ends the run.
 */
package otp;

import config.ConfigHolder;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.payment.core.PaymentUtils;

import androidx.core.content.ContextCompat;

public final class OtpSuccessTask implements Runnable {
    public final int      eventValue;
    public final         OtpFlow flow;

    public OtpSuccessTask(final OtpFlow flow, final int eventValue) {
        this.flow = flow;
        this.eventValue = eventValue;
    }

    @Override
    public final void run() {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("insideSuccessEvent : Event value passed = ");
            sb.append(this.eventValue);
            ConfigHolder.log(sb.toString(), this);
            try {
                // The inner try lets a failure to post the timeout task still reach the SMS and
                // action steps below.
                Activity activity = this.flow.activity;
                if (activity != null) {
                    activity.runOnUiThread(new OtpTimeoutTask(this.flow));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConfigHolder.log("EXCEPTION", e);
            }
            // Without READ_SMS no inbox read or READ_OTP is attempted.
            if (ContextCompat.checkSelfPermission(this.flow.activity, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
                // With no READ_OTP action registered, existing inbox messages are scanned instead,
                // unless readingSms shows a read already in progress.
                if (this.flow.actions.get("READ_OTP") == null) {
                    ConfigHolder.log("Reading existing messages.", this);
                    if (!flow.readingSms) {
                        flow.readExistingMessages(this.flow.activity);
                    }
                } else {
                    ConfigHolder.log("Reading current message.", this);
                    flow.triggerAction("READ_OTP");
                }
            }
            // These three actions run whether or not the permission is held.
            flow.triggerAction("SUBMIT_BTN");
            flow.triggerAction("FILLER_FROM_CODE");
            flow.triggerAction("RESEND_BUTTON");
        } catch (Exception ex) {
            final StringBuilder startBuilder = PaymentUtils.startBuilder("Any Exception in OTP Flow");
            startBuilder.append(ex.getMessage());
            ConfigHolder.log(startBuilder.toString(), this);
            ex.printStackTrace();
            ConfigHolder.log("EXCEPTION", ex);
        }
    }
}
