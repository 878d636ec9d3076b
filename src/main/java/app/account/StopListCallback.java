/*
 * Receives the stop list that RouteFragment requests and always hides its progress bar first. On
 * HTTP 200 with success equal to 1, it binds the result's stops to the fragment's list through
 * StopListAdapter. Otherwise it shows a toast: a fixed text when success is not 1, the server's
 * "message" for other status codes, or the exception message when the error body cannot be parsed
 * or read. onFailure covers requests that got no response and shows a fixed toast.
 */
package app.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticketing.ui.StopListAdapter;

import com.selvivia.model.stoplist.Stop;
import com.selvivia.model.stoplist.StopLists;
import com.selvivia.msrtc.msrtc.R;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StopListCallback implements Callback<StopLists> {
    /**
     * The fragment whose progress bar and list this callback updates. It must still have its view
     * when the response arrives, because getView() is dereferenced.
     */
    public final RouteFragment fragment;

    @Override
    public final void onResponse(Call<StopLists> apiCall, Response<StopLists> response) {
        this.fragment.progressBar.setVisibility(View.GONE);
        Throwable error;
        try {
            StopListAdapter adapter;
            Toast toast;
            // Only when response.code() is 200 is response.body() read as a result; any other value takes
            // the message branch.
            if (response.code() == 200) {
                StopLists stopLists = response.body();
                // A body with HTTP 200 is expected to be present, and success to be set. Only the
                // value 1 counts as a result.
                if (stopLists.getSuccess().intValue() == 1) {
                    List<Stop> stopList = stopLists.getResult().getStops();
                    adapter = new StopListAdapter(stopList);

                    // The list is looked up again in the fragment's current view by id, rather
                    // than kept from onCreateView.
                    RecyclerView recyclerView = this.fragment.getView().findViewById(R.id.rcvstoplist);
                    // Tells the list that item changes do not change its own size.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.fragment.getContext()));
                    recyclerView.setAdapter(adapter);

                    return;
                }
                toast = Toast.makeText(this.fragment.getActivity(), "Unable TO fetch StopLists...", Toast.LENGTH_SHORT);
            } else {
                // Here response.errorBody() is read as a JSON object and its "message" field is shown. A
                // body that is not JSON, lacks the field or cannot be read ends in the catch
                // blocks, which show the exception message instead.
                toast = Toast.makeText(this.fragment.getActivity(), new JSONObject(response.errorBody().string()).getString("message"), Toast.LENGTH_SHORT);
            }
            toast.show();
            return;
        } catch (JSONException jsonException) {
            error = jsonException;
        } catch (IOException ioException) {
            error = ioException;
        }
        // Both the JSON and the IO exception end here, so either way the user sees its message in
        // a toast.
        error.printStackTrace();
        Toast.makeText(this.fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Call<StopLists> apiCall, Throwable t) {
        this.fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.fragment.getContext(), "Failed To Load Stop List!!!!!", Toast.LENGTH_SHORT).show();
        Log.d("TAG", "onResponse:  inside onFailure");
        Log.d("TAG", "onResponse:  inside onFailure =" + Log.getStackTraceString(t));
    }

    public StopListCallback(RouteFragment routeFragment) {
        this.fragment = routeFragment;
    }


}
