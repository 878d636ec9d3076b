/*
 * Shows the alighting stops from the hosting Board_Alight_Activity in a list and reports the
 * tapped stop back to that activity. onAttach takes the host as the ActivityCallback. onCreateView
 * copies the activity's alightingStops into stops and binds them to a BoardingStopAdapter, with
 * this fragment as the click listener. onStopClick then saves the chosen name under "toStopName"
 * and calls onStopSelected with the tag "a".
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActivityCallback;
import app.callbacks.StopSelectionListener;
import app.config.PreferenceStore;
import app.ticketing.ui.BoardingStopAdapter;
import com.selvivia.activity.Board_Alight_Activity;
import com.selvivia.model.Board_Alighting.BoardingStop;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

public class AlightingFragment extends Fragment implements StopSelectionListener {
    public ActivityCallback activityCallback;
    public ArrayList<BoardingStop> alightStops = new ArrayList<>();
    public BoardingStopAdapter adapter;
    public RecyclerView recyclerView;
    public AlightingFragment self;
    public ArrayList<BoardingStop> stops = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_alighting, viewGroup, false);
        Log.d("zzzz", "onCreateView:  Alighting Fragment!!!!");
        this.recyclerView = view.findViewById(R.id.alight_recview);
        this.self = this;
        // The cast requires the host to be a Board_Alight_Activity; any other activity makes this
        // line throw ClassCastException.
        this.alightStops = ((Board_Alight_Activity) getActivity()).alightingStops;
        // stops gets its own list holding the same references, so the adapter shows what
        // alightingStops held at this moment rather than following later changes to the activity's
        // list.
        this.stops.addAll(this.alightStops);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new BoardingStopAdapter(this.stops, this.self);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ActivityCallback fails here, and the rethrown
            // exception carries the host's toString in its message.
            this.activityCallback = (ActivityCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentToActivity");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDetach() {
        // After onDetach(), activityCallback is null, so onStopClick must not run past that point.
        this.activityCallback = null;
        super.onDetach();
    }

    @Override
    public final void onStopClick(int position) {
        Log.d("zzzz", "boarding_droppingcode FROM ALIGHT FRAGMENT :  =GOT HERE!!!!");
        // position must be a valid index into stops.
        String bstopName = this.stops.get(position).getBstopName();
        PreferenceStore.putString(getContext(), "toStopName", bstopName);
        this.activityCallback.onStopSelected(bstopName, "a", position);
    }
}
