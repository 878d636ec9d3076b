/*
 * Runnable that hides the flow fragment's assist view and logs the given reason, but only while
 * that fragment exists and is resumed.
 */
package otp;

import android.view.View;

import config.ConfigHolder;

import app.payment.core.PaymentUtils;

public final class AssistMinimizer implements Runnable {
    public final String     reason;
    public final OtpFlow    flow;

    public AssistMinimizer(final OtpFlow otpFlow, final String reason) {
        this.flow = otpFlow;
        this.reason = reason;
    }

    @Override
    public final void run() {
        // A null or non-resumed fragment skips both the log and the hide, so the task does
        // nothing.
        if (this.flow.fragment != null && this.flow.fragment.isResumed()) {
            ConfigHolder.log(PaymentUtils.startBuilder("Show Log Called :Minimizing Assist:Reason = ").append(this.reason).toString(), this);
            if (this.flow.fragment.assistView != null) {
                // GONE, not INVISIBLE, so the view also stops taking layout space.
                this.flow.fragment.assistView.setVisibility(View.GONE);
            }
        }
    }
}
