/*
 * Shows the seat layout for one scheduled bus trip, tracks the seats the user picks, and then asks
 * the server for fares. onCreate reads the trip, stop and grid-size values from the launching
 * Intent, shows the progress bar, and queues a seat-layout request whose reply goes to
 * SeatListCallback, which is given this activity. Seat taps arrive through onSeatClicked, which
 * keeps the selectedSeatNos, selectedSeatIds and selectedSeats lists in step. The Proceed button
 * checks that at least one seat is chosen and then posts a fare request handled by
 * PassFareCallback. The route-details button swaps a RouteFragment into the screen.
 */
package com.selvivia.activity;

import config.ConfigHolder;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticketing.ui.SeatAdapter;
import app.bus.PassFareCallback;
import app.bus.SeatListCallback;
import app.bus.SeatSelectionCallback;
import app.account.RouteFragment;

import com.selvivia.model.SeatIdnDisplay;
import com.selvivia.model.seats.Seat;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;

public class SelectSeatActivity extends AppCompatActivity implements SeatSelectionCallback {
    public static final int DEFAULT_VALUE = 0;
    public SelectSeatActivity selectSeatActivity;
    public Button btn_proceed,btn_routedtl;
    public ImageView img_back,seat_rdy,booked_seat,ladies_seat,standard_seat;
    public int numRows,numColumns;
    public String fromStopSeqNo="",toStopSeqNo,serviceStartStop,serviceEndStop,schTripId,fromStopCd,toStopCd;
    public RecyclerView rcvList_seat,rcvList_seat_upper;
    public List<Seat> seatList;
    public SeatAdapter adapter;
    public View viewLayout,viewDriver;
    public ProgressBar progressBar;
    public RouteFragment routeDetailFragment=null;
    /**
     * Holds the last count the seat adapter passed to onSeatClicked, and is overwritten on every
     * tap.
     */
    public int seatCount=0;
    /**
     * Display numbers of the chosen seats, stored as Integers; the Proceed button checks the size
     * of this list before it asks for fares.
     */
    public ArrayList<Integer> selectedSeatNos = new ArrayList<>();
    public ArrayList<Integer> selectedSeatIds = new ArrayList<>();
    /**
     * Raw list of SeatIdnDisplay records, one per chosen seat, each built new from the tapped Seat
     * on every tap.
     */
    public ArrayList selectedSeats = new ArrayList();
    /**
     * Keeps three lists for the current selection: display numbers, seat IDs and SeatIdnDisplay
     * records. The deselect branch removes that seat from all three, whatever order each
     * list is in.
     */
    public final void onSeatClicked(int pos, List<Seat> seatList, int count, String adpType) {
        seatCount=count;
        Log.d("HHHHH", "ClickSeat: seatCount "+seatCount);
        Log.d("HHHHH", "ClickSeat: count "+count);
        Log.d("HHHHH", "ClickSeat: adpType  "+adpType);

        // Reads the state of the seat at pos in the caller's list: a value of 1 takes the select
        // path, and any other value takes the deselect path.
        int isSelected=seatList.get(pos).getSelected();
        String seatNo=seatList.get(pos).getDispSeatNo();
        String seatId=seatList.get(pos).getSeatId();
        String quotaCode=seatList.get(pos).getQuotaCd();

        // Both strings must hold decimal integers: parseInt throws NumberFormatException on null,
        // empty or non-numeric text, and it does so before any list is touched.
        int seatNoInt=Integer.parseInt(seatNo);
        int seatIdInt =Integer.parseInt(seatId);

        // A fresh record is built from the tapped seat, so removing it from selectedSeats matches
        // an existing entry only through SeatIdnDisplay's equals, which ArrayList.remove uses.
        SeatIdnDisplay seatIdnDisplay=new SeatIdnDisplay();
        seatIdnDisplay.seatDisplayNo = seatNo;
        seatIdnDisplay.seatId = seatId;
        seatIdnDisplay.quotaCode = quotaCode;
        if (isSelected==1){
            //If seat is selected
            int seatNoIndex = selectedSeatNos.indexOf(seatNoInt);
            // A selected seat that is already in the list is treated as a toggle and removed;
            // otherwise it is appended, so this path never adds the same seat number twice.
            if (seatNoIndex != -1) {
                // Integer.valueOf picks ArrayList.remove(Object), which removes by value; a plain
                // int would call remove(int) and drop the element at that position instead. For
                // example, with selectedSeatNos [4, 12], removing seat 12 by value leaves [4],
                // while remove(12) would throw IndexOutOfBoundsException.
                selectedSeatNos.remove(Integer.valueOf(seatNoInt));
                selectedSeatIds.remove(Integer.valueOf(seatIdInt));
                selectedSeats.remove(seatIdnDisplay);
            }
            else {
                selectedSeatNos.add(seatNoInt);
                selectedSeatIds.add(seatIdInt);
                selectedSeats.add(seatIdnDisplay);
            }
        }
        else {
            //If seat is removed
            int seatNoIndex = selectedSeatNos.indexOf(seatNoInt);
            // Clearing a seat that was never recorded leaves all three lists unchanged.
            if (seatNoIndex != -1) {
                // seatNoIndex indexes only the sorted display list, so the other two lists drop this
                // seat by value.
                selectedSeatNos.remove(seatNoIndex);
                selectedSeatIds.remove(Integer.valueOf(seatIdInt));
                selectedSeats.remove(seatIdnDisplay);
            }
        }
        // Runs only when at least one seat is still chosen, so an empty selection skips the sort.
        if(selectedSeatNos.size() > 0) {
            String concat="";
            String singleSeat="";

            // Sorts selectedSeatNos in place. Only this list is reordered.
            Collections.sort(selectedSeatNos);
            for(int i = 0; i<selectedSeatNos.size();i++) {
                singleSeat = selectedSeatNos.get(i) + "";
                concat = concat + singleSeat;
                if(i != selectedSeatNos.size()-1)
                    concat = concat + ", ";
            }

        }
        // ArrayList.toString gives the IDs bracketed and comma-separated, such as [31, 7], in the
        // order they were added.
        String seatIdsText=selectedSeatIds.toString();
        Log.d("SelectSeatActivity", "ClickSeat: ALL SEAT IDS ="+seatIdsText);
        Log.d("SelectSeatActivity", "ClickSeat: ALL SEAT LISTS ="+selectedSeats);

        Log.d("HHHHH", "ClickSeat: ALL SEAT IDS ="+seatIdsText);
        Log.d("HHHHH", "ClickSeat: ALL SEAT LISTS ="+selectedSeats);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);
        getSupportActionBar().hide();
        // reset the shared seat counter
        ConfigHolder.bookingCount=0;
        rcvList_seat=findViewById(R.id.rcvSeat);
        rcvList_seat_upper=findViewById(R.id.rcvSeat_Upper);
        viewLayout=findViewById(R.id.view);
        viewDriver=findViewById(R.id.viewDidr);
        img_back=findViewById(R.id.imgback2);
        seat_rdy=findViewById(R.id.seat_blc);
        booked_seat=findViewById(R.id.seat_bk);
        ladies_seat=findViewById(R.id.seat_lds);
        standard_seat=findViewById(R.id.seat_stc);
        progressBar = findViewById(R.id.progressbar);
        btn_proceed=findViewById(R.id.btnProceed);
        btn_routedtl=findViewById(R.id.btn_routedtl);
        selectSeatActivity=SelectSeatActivity.this;
        List<Integer> seatList_intger=new ArrayList<>();
        seatList=new ArrayList<>();
        // NUM_ROWS and NUM_COLUMNS arrive as string extras and are parsed here; a missing or
        // non-numeric extra throws NumberFormatException and onCreate stops.
        numRows=Integer.parseInt(getIntent().getStringExtra("NUM_ROWS"));
        numColumns=Integer.parseInt(getIntent().getStringExtra("NUM_COLUMNS"));

        // The stop sequence numbers are kept in fields because the Proceed handler copies them
        // into the fare header later.
        fromStopSeqNo =getIntent().getStringExtra("F_STOP_SEQ_NO");
        String btypedesc=getIntent().getStringExtra("BTYPE_NAME");
        toStopSeqNo=getIntent().getStringExtra("T_STOP_SEQ_NO");
        serviceStartStop=getIntent().getStringExtra("BSERVICE_START_STOP");
        serviceEndStop=getIntent().getStringExtra("BSERVICE_END_STOP");
        schTripId=getIntent().getStringExtra("SCH_TRIP_ID");
        fromStopCd=getIntent().getStringExtra("FR_STOP_CD");
        toStopCd=getIntent().getStringExtra("TO_STOP_CD");
        Log.d("TAG", "onCreate:from_stop "+serviceStartStop);
        Log.d("TAG", "onCreate:to_stop "+serviceEndStop);
        Log.d("TAG", "onCreate:from_seq_no "+fromStopSeqNo);
        Log.d("TAG", "onCreate:to_seq_no "+toStopSeqNo);
        Log.d("TAG", "onCreate:SCH_TRIP_ID "+schTripId);
        Log.d("TAG", "onCreate:FR_STOP_CD "+fromStopCd);

        // The spinner is shown before the request is sent, and this method never hides it again.
        progressBar.setVisibility(View.VISIBLE);

        JSONObject request=new JSONObject();

        // The layout request names the trip, the boarding stop code and the alighting stop code,
        // plus two fixed flag values. A JSONException is only printed, and the keys already put
        // stay in the request.
        try {
            request.put("SCH_TRIP_ID", (getIntent().getStringExtra("SCH_TRIP_ID")));
            request.put("FR_STOP_CD", getIntent().getStringExtra("FR_STOP_CD"));
            request.put("HV", "V");
            request.put("BOOK_MODE", "RC");
            request.put("TO_STOP_CD", getIntent().getStringExtra("TO_STOP_CD"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = request.toString();

        // enqueue returns at once and SeatListCallback handles the reply later, so onCreate goes
        // on to wire up the buttons while the layout loads.
        SeatListCallback seatListCallback = new SeatListCallback(SelectSeatActivity.this);
        ApiClient.getInstance(getApplicationContext()).getService().getSeatLayout(body).enqueue(seatListCallback);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();

            }
        });


        // Read once here and captured by the route-details listener below, so every click opens
        // the route number passed in at launch.
        String routeNo = getIntent().getStringExtra("ROUTE_NO");
        Log.d("TAG", "onCreate: routeNo " + routeNo);

        btn_routedtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ROUTE_NO", routeNo);
                routeDetailFragment = new RouteFragment();
                routeDetailFragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mFragment, routeDetailFragment);
                // Adding the transaction to the back stack lets the Back key remove RouteFragment
                // first, instead of closing the activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // DEFAULT_VALUE is 0, so this rejects only an empty selection; one or more seats
                // go on to the fare request.
                if (selectedSeatNos.size()<=DEFAULT_VALUE) {
                    Toast.makeText(selectSeatActivity, "Seat does not selected", Toast.LENGTH_SHORT).show();
                }
                else {
                // The detail array gets five fixed entries in this order: a general adult, three
                // adults with different concession codes, and a general child, each with SRL_NO
                // "1". Each put sits in its own try, so a failure drops only that entry. The seats
                // chosen do not change this array.
                JSONArray passengerList = new JSONArray();
                JSONObject Adult_Obj_General = new JSONObject();
                JSONObject Adult_Obj_Disable = new JSONObject();
                JSONObject Adult_Obj_Cancer = new JSONObject();
                JSONObject Adult_Obj_Cancer_lda = new JSONObject();
                JSONObject Child_Obj_General = new JSONObject();
                JSONObject Header_Obj = new JSONObject();
                    //HEADER
                    try {
                        // Only the header depends on the trip. The journey date and trip ID come
                        // from the Intent, and the stop sequence numbers come from the fields set
                        // in onCreate.
                        Header_Obj.put("F_J_DT", getIntent().getStringExtra("F_J_DT"));
                        Header_Obj.put("SCH_TRIP_ID", getIntent().getStringExtra("SCH_TRIP_ID"));
                        Header_Obj.put("F_STOP_SEQ_NO", fromStopSeqNo);
                        Header_Obj.put("T_STOP_SEQ_NO", toStopSeqNo);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //AdultData
                    try {
                        Adult_Obj_General.put("SRL_NO", "1");
                        Adult_Obj_General.put("A_C", "A");
                        Adult_Obj_General.put("CONC_CD", "");
                        Adult_Obj_General.put("SS", "N");
                        passengerList.put(Adult_Obj_General);
                    } catch (JSONException e) {
                        e.printStackTrace();
                     }
                    try {
                        Adult_Obj_Disable.put("SRL_NO", "1");
                        Adult_Obj_Disable.put("A_C", "A");
                        Adult_Obj_Disable.put("CONC_CD", "MSY");
                        Adult_Obj_Disable.put("SS", "N");
                        passengerList.put(Adult_Obj_Disable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        Adult_Obj_Cancer.put("SRL_NO", "1");
                        Adult_Obj_Cancer.put("A_C", "A");
                        Adult_Obj_Cancer.put("CONC_CD", "CT");
                        Adult_Obj_Cancer.put("SS", "N");
                        passengerList.put(Adult_Obj_Cancer);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        Adult_Obj_Cancer_lda.put("SRL_NO", "1");
                        Adult_Obj_Cancer_lda.put("A_C", "A");
                        Adult_Obj_Cancer_lda.put("CONC_CD", "SCT");
                        Adult_Obj_Cancer_lda.put("SS", "N");
                        passengerList.put(Adult_Obj_Cancer_lda);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    //Child Data
                    try {
                        Child_Obj_General.put("SRL_NO", "1");
                        Child_Obj_General.put("A_C", "C");
                        Child_Obj_General.put("CONC_CD", "");
                        Child_Obj_General.put("SS", "N");
                        passengerList.put(Child_Obj_General);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The request body takes the shape {"hdr": {...}, "dtl": [...]}.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("hdr", Header_Obj);
                        jsonObject.put("dtl", passengerList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String body = jsonObject.toString();
                    // Like the layout call, this is queued asynchronously, and PassFareCallback
                    // receives this activity to handle the reply.
                    PassFareCallback fareCallback = new PassFareCallback(SelectSeatActivity.this);
                    ApiClient.getInstance(getApplicationContext()).getService().getPassFare(body).enqueue(fareCallback);
                }
            }
        });
    }






}
