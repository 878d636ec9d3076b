/*
 * Shows the stops of one route. It reads the route number from the hosting activity's intent extra
 * "ROUTE_NO", shows that number in the header, shows the progress bar and then requests the stop
 * list for that route. The request completes asynchronously in StopListCallback, which hides
 * progressBar and fills the stop list found by id in this fragment's view. The fields are public
 * so that the callback can reach them.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiClient;
import network.ApiService;

import com.selvivia.msrtc.msrtc.R;

public class RouteFragment extends Fragment {
    public ProgressBar progressBar;
    public TextView routeNumberText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View layout = layoutInflater.inflate(R.layout.fragment_route, null);
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        this.progressBar = layout.findViewById(R.id.prbar_stoplist);
        this.routeNumberText = layout.findViewById(R.id.tvrouteno);
        RecyclerView recyclerView = layout.findViewById(R.id.rcvstoplist);
        layout.findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The back arrow goes through the activity's own back handling, so it leaves the
               // screen the same way the system back button does.
               RouteFragment.this.requireActivity().onBackPressed();
            }
        });
        // The activity must have been started with extras, because getExtras() returns null when
        // the intent carries none.
        this.routeNumberText.setText(extras.getString("ROUTE_NO"));
        ApiService apiService = ApiClient.getInstance(getContext()).getService();
        String routeNo = extras.getString("ROUTE_NO");
        this.progressBar.setVisibility(View.VISIBLE);

        apiService.getStopList(routeNo).enqueue(new StopListCallback(this));
        return layout;
    }
}
