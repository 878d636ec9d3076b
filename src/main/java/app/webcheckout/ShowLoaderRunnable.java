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
        // Makes f visible and hides g. Both calls touch views, so run this on the UI thread.
        activity.f.setVisibility(View.VISIBLE);
        activity.g.setVisibility(View.GONE);
    }
}
