package app.bus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Cancel on the privacy-policy dialog: the app is not used without the policy, so it closes.
 */
public final class ExitButtonListener implements View.OnClickListener {

    public static final ExitButtonListener INSTANCE = new ExitButtonListener();

    @Override
    public void onClick(View v) {
        // The dialog's views carry a wrapper of the activity that showed it.
        Context context = v.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).finishAffinity();
    }
}
