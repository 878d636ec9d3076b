package com.selvivia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/**
 * Handles the Yes button of the exit dialog in SearchBusActivity's onBackPressed.
 */
public final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's context wraps the activity that showed it; closing that task leaves the app.
        Context context = ((Dialog) dialogInterface).getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).finishAffinity();
    }
}
