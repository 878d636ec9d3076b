package otp;

import assist.R;

/**
 * Hides the OTP helper; host.fragment must be non-null when run.
 */
public final class OtpHelperResetTask implements Runnable
{
   public final OtpHost host;

   public OtpHelperResetTask(OtpHost host)
   {
      super();
      this.host = host;
   }

   @Override
   public final void run() {
      host.fragment.toggleView(R.id.otpHelper, Boolean.FALSE);
   }
}
