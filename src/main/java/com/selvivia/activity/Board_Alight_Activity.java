/*
 * Fetches the boarding and alighting stops of one scheduled trip, shows them in a tabbed pager,
 * and turns the user's two picks into a seat-selection launch. onCreate posts the trip id and
 * starting stop code from the incoming intent and hands the reply to BoardAlightCallback with this
 * activity. Picks arrive through onStopSelected, which records the name, code, sequence number and
 * time for the chosen side, then calls launchSeatSelection. That method opens SelectSeatActivity
 * only once both sides are set, forwarding most extras from the incoming intent unchanged.
 */
package com.selvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvivia.model.Board_Alighting.BoardingStop;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.bus.BoardAlightCallback;

import app.ticketing.ui.StopsPagerAdapter;

import network.ApiClient;
import network.ApiService;

import app.callbacks.ActivityCallback;

import app.config.PreferenceStore;

public class Board_Alight_Activity extends AppCompatActivity implements ActivityCallback {

    /**
     * onStopSelected indexes these lists by the pager's item position, so they must hold the same
     * entries, in the same order, as the lists shown.
     */
    public ArrayList<BoardingStop> boardingStops = new ArrayList<>();
    public ArrayList<BoardingStop> alightingStops = new ArrayList<>();
    public TabLayout tabLayout;
    public StopsPagerAdapter pagerAdapter;
    /**
     * An empty string means that side has not been picked yet; launchSeatSelection tests exactly
     * this.
     */
    public String startStop = "";
    public String endStop = "";
    public String fromStopCode,toStopCode, fromStopSeqNo,toStopSeqNo;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public String tripId = "";
    public String boardStopSeqNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_alight);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.prgboardalight);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shown before the request is queued so the wait is visible.
        progressBar.setVisibility(View.VISIBLE);
        tripId = getIntent().getStringExtra("SCH_TRIP_ID");
        boardStopSeqNo = getIntent().getStringExtra("F_STOP_SEQ_NO");
        // The request body is a JSON string holding the trip id and boarding stop code, taken from
        // extras such as BusServiceActivity sets.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SCH_TRIP_ID", tripId);
            jsonObject.put("FR_BSTOP_CD", getIntent().getStringExtra("FR_STOP_CD"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("zzzz", "onResponse: "+"jsonObject !!");
        ApiService apiService = ApiClient.getInstance(getApplicationContext()).getService();
        apiService.getBoardingAlightingStops(jsonObject.toString()).enqueue(new BoardAlightCallback(this));


    }


    /**
     * Example: after only a boarding pick, endStop is still empty, so the pager jumps back to its
     * first page; after the second pick both are set and the seat screen opens. Once both are set,
     * any further pick opens it again.
     */
    public void launchSeatSelection() {

        if (!startStop.equals("") && !endStop.equals("")) {

            Intent intent = new Intent(Board_Alight_Activity.this, SelectSeatActivity.class);
            intent.putExtra("F_J_DT", getIntent().getStringExtra("F_J_DT"));
            intent.putExtra("SCH_TRIP_ID",getIntent().getStringExtra("SCH_TRIP_ID"));
            intent.putExtra("NUM_COLUMNS",getIntent().getStringExtra("NUM_COLUMNS"));
            intent.putExtra("NUM_ROWS",getIntent().getStringExtra("NUM_ROWS"));
            intent.putExtra("BTYPE_CD",getIntent().getStringExtra("BTYPE_CD"));

            // Stop codes and sequence numbers come from the user's picks, replacing the values
            // this screen received.
            intent.putExtra("FR_STOP_CD", fromStopCode);
            intent.putExtra("F_STOP_SEQ_NO", fromStopSeqNo);
            intent.putExtra("TO_STOP_CD", toStopCode);
            intent.putExtra("T_STOP_SEQ_NO", toStopSeqNo);


            intent.putExtra("ROUTE_NO",getIntent().getStringExtra("ROUTE_NO"));
            intent.putExtra("BTYPE_NAME",getIntent().getStringExtra("BTYPE_NAME"));

            intent.putExtra("START_STOP", startStop);
            intent.putExtra("END_STOP", endStop);
            intent.putExtra("BSERVICE_START_STOP", getIntent().getStringExtra("BSERVICE_START_STOP"));
            intent.putExtra("BSERVICE_END_STOP", getIntent().getStringExtra("BSERVICE_END_STOP"));

            intent.putExtra("SCH_TRIP_ID",getIntent().getStringExtra("SCH_TRIP_ID"));
            startActivity(intent);
        } else {
            viewPager.setCurrentItem(0);
            Log.d("zzzz", "callingIntent: !!!!");
        }

    }

    @Override
    public void onStopSelected(String name, String source, int position) {
        // "a" marks an alighting pick and "b" a boarding pick; any other source returns without
        // recording or launching.
        if (source.equals("a")) {

            Log.d("zzzz", "communicate: alightingList " + alightingStops.get(position));
            Log.d("zzzz", "communicate: alightingList " + alightingStops.toString());
            endStop = name;
            toStopCode = alightingStops.get(position).getBstopCode();
            toStopSeqNo = alightingStops.get(position).getStopSeqNo();
            Log.d("zzzz", "communicate: toSeqNo_152 "+toStopSeqNo);
            Log.d("zzzz", "communicate: arrival_152 "+alightingStops.get(position).getArrivalInterval());
            String arrival = alightingStops.get(position).getArrivalInterval();
            // The picked stop's arrival interval is kept in PreferenceStore under alightingTime
            // here, and under departureTime for a boarding pick.
            PreferenceStore.putString(Board_Alight_Activity.this, "alightingTime", arrival);


        } else if (source.equals("b")) {
            startStop = name;
            fromStopCode = boardingStops.get(position).getBstopCode();
            fromStopSeqNo = boardingStops.get(position).getStopSeqNo();
            Log.d("zzzz", "communicate: fromSeqNo_152 "+fromStopSeqNo);
            Log.d("zzzz", "communicate: arrival_152 "+boardingStops.get(position).getArrivalInterval());
            String boarding = boardingStops.get(position).getArrivalInterval();
            PreferenceStore.putString(Board_Alight_Activity.this, "departureTime", boarding);

        } else {
            return;
        }
        launchSeatSelection();
    }
}
