package app.webcheckout;

import android.view.View;

import com.paytm.pgsdk.PaytmPGActivity;

public final class ShowLoaderRunnable implements Runnable {

    public final PaytmPGActivity activity;

    public ShowLoaderRunnable(PaytmPGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Makes loader visible and hides content. Both calls touch views, so run this on the UI thread.
        activity.loader.setVisibility(View.VISIBLE);
        activity.content.setVisibility(View.GONE);
    }
}
