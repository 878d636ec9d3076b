/*
 * Bus-stop picker. The user types into the EditText, and one second after the last change, if the
 * text is longer than two characters, searchStops posts it to the stop-search API. StopsCallback
 * then stores the matching stops, fills resultsRecycler and attaches onClickListener to the
 * adapter. Tapping a row reports the stop's display name, the search tag ("From" or "To") and the
 * stop code to the host activity through AutoTextViewClickListener, then hides the list. The host
 * must implement that listener, which onAttach checks, and the "flag" argument decides which tag
 * searches carry.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ticketing.ui.BstopAdapter;

import com.selvivia.model.stops.Bstop;
import com.selvivia.model.ticketDetails.TicketDetailsModel;
import com.selvivia.msrtc.msrtc.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import listeners.AutoTextViewClickListener;
import navigation.BackCallback;

public class SearchBusFragment extends Fragment implements BackCallback {
    public AutoTextViewClickListener autoTextViewClickListener;
    public BstopAdapter adapter;
    public ImageView backArrow;
    public EditText autoCompleteTextView;
    public Handler handler;
    /**
     * Comes from the "flag" argument. "From" makes searches use the tag "From", and any other
     * value makes them use "To".
     */
    public String flag = "";

    /**
     * The row's tag holds its ViewHolder, and the adapter position indexes stops. StopsCallback
     * sets that list before it attaches this listener, so the position matches the list being
     * shown.
     */
    public final android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
            TicketDetailsModel.getInstance();
            Bstop stop = SearchBusFragment.this.stops.get(position);
            if (SearchBusFragment.this.searchTag.equals("From")) {
                String name=stop.getDispBstopName();
                autoTextViewClickListener.onStopSelected(name, searchTag, stop.getBstopCd());
            } else {
                autoTextViewClickListener.onStopSelected(stop.getDispBstopName(), SearchBusFragment.this.searchTag, stop.getBstopCd());
            }
            // Removing the adapter and hiding the list clears the old results until the next
            // search shows new ones.
            SearchBusFragment.this.resultsRecycler.setAdapter(null);
            SearchBusFragment.this.resultsRecycler.setVisibility(View.GONE);
        }
    };
    public ProgressBar progressBar;
    /**
     * Set by the delayed search runnable just before each search. The handler's message 100 path
     * reuses the value, so it repeats the last tag that was searched.
     */
    public String searchTag = "";
    /**
     * Holds only the latest pending search, so removeCallbacks on each change cancels just the one
     * that is still waiting.
     */
    public Runnable searchRunnable;
    public RecyclerView resultsRecycler;
    public List<Bstop> stops;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View layout = layoutInflater.inflate(R.layout.fragment_search_bus, null);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity != null) {
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        this.backArrow = (ImageView) layout.findViewById(R.id.ivBackArrow);
        this.progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        this.backArrow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back arrow reports an empty name, tag and code to the host listener instead
                // of popping the back stack itself.
                SearchBusFragment.this.autoTextViewClickListener.onStopSelected("", "", "");
            }
        });
        ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();
        // The arguments must carry "flag", because the search runnable calls equals on this value.
        this.flag = getArguments().getString("flag");
        StringBuilder sb = new StringBuilder();
        sb.append("onCreateView: ");
        Bundle arguments = getArguments();
        sb.append(arguments.getString("flag"));
        Log.d("TAG", sb.toString());
        this.autoCompleteTextView = (EditText) layout.findViewById(R.id.autoCompleteTextView);
        this.autoCompleteTextView.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        this.resultsRecycler = (RecyclerView) layout.findViewById(R.id.recycler_view);
        this.autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Search one second after the last change to the text
                SearchBusFragment.this.handler.removeCallbacks(SearchBusFragment.this.searchRunnable);
                // The runnable keeps s and reads its length only when it runs, so it checks the
                // text as it was one second after the change.
                SearchBusFragment.this.searchRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        String text = s.toString();
                        if (SearchBusFragment.this.flag.equals("From")) {
                            if (s.length() > 2) {
                                searchTag = "From";
                                searchStops(SearchBusFragment.this, text, searchTag);
                            }
                        } else if (s.length() > 2) {
                            searchTag = "To";
                            searchStops(SearchBusFragment.this, text, searchTag);
                        }
                        // With two or fewer characters no request is sent, and old results are
                        // hidden. For example, deleting "Pun" back to "Pu" hides the list one
                        // second later.
                        if (s.length() <= 2) {
                            SearchBusFragment.this.resultsRecycler.setVisibility(View.GONE);
                        }
                    }
                };
                // Each keystroke cancels the previous runnable before posting a new one. Typing
                // five characters 200 ms apart therefore sends one request, about one second after
                // the fifth.
                SearchBusFragment.this.handler.postDelayed(SearchBusFragment.this.searchRunnable, 1000);
            }

        });
        // The handler is created only here, after the watcher is registered. The watcher relies on
        // no text change arriving before this call.
        awaitTyping();
        return layout;
    }


    /**
     * The Handler uses the looper of the thread running onCreateView, the main thread. A message
     * with what 100 searches the current non-empty text under the current searchTag. Returning
     * false lets the handler's own handleMessage run afterwards.
     */
    void awaitTyping() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                if (message.what == 100 && !TextUtils.isEmpty(SearchBusFragment.this.autoCompleteTextView.getText())) {
                    searchStops(SearchBusFragment.this, autoCompleteTextView.getText().toString(), searchTag);
                }
                return false;
            }
        });
    }

    /**
     * Sends {"BUS_STOP_NAME": stopName} only for the tags "From" and "To"; the result is handled by
     * StopsCallback.
     */
    public static void searchStops(SearchBusFragment fragment, String stopName, String tag) {
        // The progress bar is shown before the tag check, and StopsCallback hides it when the
        // request finishes.
        fragment.progressBar.setVisibility(View.VISIBLE);
        Log.d("check", "tagfor =" + tag);
        if (tag.equals("From") || tag.equals("To")) {
            JSONObject request = new JSONObject();
            try {
                request.put("BUS_STOP_NAME", stopName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // enqueue runs the request off the main thread, and Retrofit delivers StopsCallback on
            // the main thread, where it may touch this fragment's views.
            ApiClient.getInstance(fragment.getContext()).getService().searchBusStops(request.toString()).enqueue(new StopsCallback(fragment));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        StringBuilder sb;
        try {
            // The host activity becomes the listener that receives every stop selection. Any other
            // host stops the attach with a RuntimeException.
            if (context instanceof AutoTextViewClickListener) {
                this.autoTextViewClickListener = (AutoTextViewClickListener) context;
                return;
            }
            throw new RuntimeException(context.toString() + " must implement AutoTextViewClickListener");
        } catch (ClassCastException e) {
            sb = new StringBuilder();
            sb.append(context.toString());
            sb.append(e.getMessage());
            throw new ClassCastException(sb.toString());
        }
    }



    @Override
    public void onBackPressed() {
        // Pops the parent manager's back stack, which removes this picker.
        getParentFragmentManager().popBackStack();
    }

    /** A search still waiting for its second when the picker closes is dropped with the view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacks(this.searchRunnable);
    }
}
