package app.bus;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvivia.activity.SplashActivity;

/**
 * Keeps the privacy-policy tick on the splash screen, where the Accept button reads it.
 */
public final class RememberMeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SplashActivity activity;
    public final CheckBox checkBox;

    public RememberMeCheckListener(SplashActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.privacyPolicyAccepted = isChecked;
    }
}
