package otp;

/**
 * Keeps the OTP assist's analytics flags.
 */
public final class GaEventManager {

    public boolean otpDetected;

    public final void setOtpDetected(boolean otpDetected) {
        this.otpDetected = otpDetected;
    }
}
