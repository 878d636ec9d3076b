/*
 * Passes a tapped stop row's bound position to the adapter's StopSelectionListener.
 */
package app.ticketing.ui;

import android.view.View;

public final class StopClickListener implements View.OnClickListener {

    public final BoardingStopAdapter adapter;
    public final int position;

    public StopClickListener(BoardingStopAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at tap time, so it must be non-null by then.
        adapter.listener.onStopClick(position);
    }
}
