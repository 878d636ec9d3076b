package app.webcheckout;

import android.view.View;

import com.paytm.pgsdk.PaytmPGActivity;

public final class ShowViewRunnable implements Runnable {

    public final PaytmPGActivity activity;

    public ShowViewRunnable(PaytmPGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only makes loader visible. Unlike ShowLoaderRunnable, it leaves content as it is.
        activity.loader.setVisibility(View.VISIBLE);
    }
}
