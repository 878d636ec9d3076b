/*
 * Toggles one saved passenger's checkbox when a row is tapped and keeps the activity's
 * selectedPassengers list in step. It refuses any selection that would push the list past the
 * activity's passengerCount.
 */
package app.ticketing.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selvivia.activity.PassengerInfoActivity.SelectionHandler;
import com.selvivia.model.MasterList.Pass_Master_data;

import java.util.Objects;

public final class SavedPassengerCheckListener implements View.OnClickListener {
    public final PassengerAdapter adapter;
    public final PassengerAdapter.PassengerViewHolder holder;
    public final Pass_Master_data passenger;

    public SavedPassengerCheckListener(PassengerAdapter adapter, PassengerAdapter.PassengerViewHolder holder, Pass_Master_data passenger) {
        this.adapter = adapter;
        this.holder = holder;
        this.passenger = passenger;
    }

    @Override
    public void onClick(View v) {
        // The box is flipped first and its new state picks the branch, so the checkbox itself
        // records the choice.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (holder.checkBox.isChecked()) {
            // Selection callback
            Objects.requireNonNull(passenger);
            SelectionHandler handler = (SelectionHandler) adapter.selectionCallback;
            handler.activity.selectedPassengers.add(passenger);
            Log.d("PassInfoActivity", "onItemCheck: data selected " + passenger.getPassName());
            Log.d("PassInfoActivity", "onItemCheck: size " + handler.activity.selectedPassengers.size());
            // The check runs after adding. With passengerCount 2 and two passengers already
            // chosen, the third add makes the size 3, which is over 2, so that passenger is
            // removed again, the box is unchecked, and a toast is shown.
            if (handler.activity.passengerCount < handler.activity.selectedPassengers.size()) {
                handler.activity.selectedPassengers.remove(passenger);
                holder.checkBox.setChecked(false);
                Toast.makeText(handler.activity.context, "You have selected more passengers", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Deselection callback
            Objects.requireNonNull(passenger);
            ((SelectionHandler) adapter.selectionCallback).activity.selectedPassengers.remove(passenger);
        }
    }
}
