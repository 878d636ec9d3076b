/*
 * Shows the boarding stops of the hosting Board_Alight_Activity in a list. When one is tapped, it
 * saves the stop under "fromStopName", reports it to the host through ActivityCallback with tag
 * "b", then moves the activity's ViewPager to its second page. onAttach must run before a tap,
 * since onStopClick calls through activityCallback. onCreateView must also run first, so that
 * viewPager is set when PageSwitcher fires.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.ActivityCallback;
import app.callbacks.StopSelectionListener;
import app.config.PreferenceStore;
import app.ticketing.ui.BoardingStopAdapter;
import com.selvivia.activity.Board_Alight_Activity;
import com.selvivia.model.Board_Alighting.BoardingStop;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

public class BoardingFragment extends Fragment implements StopSelectionListener {
    public ActivityCallback activityCallback;
    public RecyclerView recyclerView;
    public BoardingFragment self;
    public ArrayList<BoardingStop> stops = new ArrayList<>();
    public ViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_boarding, viewGroup, false);
        Log.d("zzzz", "onCreateView:  Boarding Fragment!!!!");
        this.recyclerView = view.findViewById(R.id.board_recview);
        // The ViewPager is looked up in the activity's layout, not in this fragment's view, so it
        // is null if the activity has no view with that id.
        this.viewPager = getActivity().findViewById(R.id.viewPager);
        this.self = this;
        // Unlike the alighting list, this keeps the activity's own list object, so the adapter and
        // onStopClick index into boardingStops itself.
        this.stops = ((Board_Alight_Activity) getActivity()).boardingStops;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BoardingStopAdapter boardingStopAdapter = new BoardingStopAdapter(this.stops, this.self);
        this.recyclerView.setAdapter(boardingStopAdapter);
        boardingStopAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onDetach() {
        // After onDetach(), activityCallback is null, so onStopClick must not run past that point.
        this.activityCallback = null;
        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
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
    public final void onStopClick(int position) {
        Log.d("zzzz", "boarding_droppingcode FROM BOARDING FRAGMENT :  =GOT HERE!!!!");
        // position must be a valid index into stops.
        String bstopName = this.stops.get(position).getBstopName();
        PreferenceStore.putString(getContext(), "fromStopName", bstopName);
        this.activityCallback.onStopSelected(bstopName, "b", position);
        // move on to the alighting page once a boarding stop is picked
        new Handler(Looper.getMainLooper()).postDelayed(new PageSwitcher(this), 100L);
    }
}
