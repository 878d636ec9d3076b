/*
 * View click handler whose click does nothing at all.
 */
package com.selvivia.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) 
    {

    }
}
