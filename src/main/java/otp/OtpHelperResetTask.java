/*
 * Runnable that hides the OTP helper view in the flow's fragment.
 */
package otp;

import assist.R;

public final class OtpHelperResetTask implements Runnable
{
   public final OtpFlow host;

   public OtpHelperResetTask(OtpFlow host)
   {
      super();
      this.host = host;
   }

   @Override
   public final void run() {
      host.fragment.toggleView(R.id.otpHelper, Boolean.FALSE);
   }
}
