/*
 * Handles the Retrofit response that lists a trip's stops. On success it sorts each stop into the
 * activity's boarding and alighting lists, then builds the stops pager and its tabs. On an HTTP
 * error it hides the progress bar and shows a toast; on a network failure it hides the bar and
 * only logs. It writes directly into fields of the activity given to the constructor.
 */
package app.bus;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.payment.core.PaymentUtils;
import app.ticketing.ui.StopsPagerAdapter;

import com.selvivia.activity.Board_Alight_Activity;
import com.selvivia.model.Board_Alighting.Board_alight;
import com.selvivia.model.Board_Alighting.BoardingStop;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class BoardAlightCallback implements Callback<Board_alight> {

    public final Board_Alight_Activity activity;

    public BoardAlightCallback(final Board_Alight_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Board_alight> call, Response<Board_alight> response) {
        Log.d("zzzz", "onResponse: jsonObject 837!!!!");
        if (response.isSuccessful()) {
            activity.progressBar.setVisibility(View.GONE);
            Board_alight boardAlight = response.body();
            Log.d("zzzz", PaymentUtils.startBuilder("onResponse: cond = ").append(boardAlight.getData().getBoardingStops()).toString());
            List<BoardingStop> boardingStops = boardAlight.getData().getBoardingStops();
            // A stop flagged "Y" for both is added to both lists, and any other flag value leaves
            // it out of that list. The lists are appended to, not cleared first.
            for (int i = 0; i < boardingStops.size(); i++) {
                if (boardingStops.get(i).getIsBoardingStop().equals("Y")) {
                    activity.boardingStops.add(boardingStops.get(i));
                }
                if (boardingStops.get(i).getIsAlightingStop().equals("Y")) {
                    activity.alightingStops.add(boardingStops.get(i));
                }
            }
            // The adapter is built only after both lists are filled. setupWithViewPager then
            // creates one tab per adapter page and keeps the tabs and pages in sync.
            activity.pagerAdapter = new StopsPagerAdapter(activity.getSupportFragmentManager());
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            activity.progressBar.setVisibility(View.GONE);
            activity.viewPager.setCurrentItem(0);
        } else {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, PaymentUtils.startBuilder("response ").append(response.message()).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Board_alight> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Log.d("zzzz", "onFailure: onFailure " + t.getMessage());
    }
}
