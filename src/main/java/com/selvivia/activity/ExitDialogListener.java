package com.selvivia.activity;

import android.content.DialogInterface;

/**
 * Handles the Yes button of the exit dialog in SearchBusActivity's onBackPressed.
 */
public final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        throw new RuntimeException("Test Crash");
    }
}
