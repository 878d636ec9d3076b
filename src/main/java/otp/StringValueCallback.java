package otp;

import android.webkit.ValueCallback;

/**
 * Raw type so it can be passed wherever any ValueCallback is expected.
 */
public final class StringValueCallback implements ValueCallback
{

    // The evaluated script result is ignored.
    @Override
    public final void onReceiveValue(Object value)
    {
    }
}
