/*
 * Dialog click handler that closes the dialog it belongs to, whichever button was pressed.
 */
package com.selvivia.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
