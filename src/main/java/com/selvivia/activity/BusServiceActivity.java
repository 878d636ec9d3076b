/*
 * Lists the bus services found for a search and hands a picked service on to stop selection.
 * onCreate shows a bus image from the app assets and reads the from/to stop codes and enquiry date
 * out of the search JSON passed in the intent. It then sends that same JSON to the bus-services
 * endpoint with BusServicesCallback and a loading dialog. itemClickListener maps a tapped row back
 * to its TripService, saves names, sequence numbers and dates in PreferenceStore, converts the
 * service's times to 12-hour text, and starts Board_Alight_Activity with the trip's extras.
 */
package com.selvivia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.model.services.TripService;
import com.selvivia.msrtc.msrtc.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import app.bus.BusServicesCallback;

import app.ticketing.ui.TripServiceAdapter;

import app.config.DialogHelper;

import app.config.PreferenceStore;

import network.ApiClient;
import network.ApiService;

public class BusServiceActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * itemClickListener reads this list by adapter position, so it must mirror the adapter's data.
     */
    public List<TripService> tripServices;
    public TripServiceAdapter tripServiceAdapter;
    /**
     * Lets the anonymous click listener reach the activity, where this would mean the listener
     * itself.
     */
    public BusServiceActivity self = this;
    public TextView noServiceText;
    public ImageView busImage;
    public ImageView backButton;
    /**
     * boardTime and alightTime survive between clicks, so a click whose parsing fails reuses the
     * previous click's values.
     */
    public String boardTime;
    public String alightTime;
    public String startTime;
    public String fromStopCode, toStopCode, enquiryDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        busImage = findViewById(R.id.bs_srv_img);
        backButton = findViewById(R.id.iv_back);
        noServiceText = findViewById(R.id.tv_no_service);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        InputStream imageStream = null;
        // Lowercasing keeps the asset folder name lower case, giving the path msrtc/bus_img.jpeg.
        String name = "msrtc";
        name = name.toLowerCase();
        AssetManager assets = getApplicationContext().getAssets();
        try {
            imageStream = assets.open(name + "/bus_img.jpeg");
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            busImage.setImageBitmap(bitmap);
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shown before the request and passed to the callback along with this activity.
        ProgressDialog progressDialog = new ProgressDialog(BusServiceActivity.this, R.style.DialogTheme);

        DialogHelper.showLoading(progressDialog);

        String search = getIntent().getStringExtra("search");







        try {
            // A parse failure only logs; the codes and date stay null, while the same string is
            // still sent as the request body below.
            JSONObject jsonObject = new JSONObject(search);

            fromStopCode = (String)jsonObject.get("FR_BSTOP_CD");
            toStopCode = (String)jsonObject.get("TO_BSTOP_CD");
            enquiryDate = (String)jsonObject.get("ENQ_DATE");


            Log.d("BusServiceActivity", "bindBusServices: ="+fromStopCode+toStopCode+enquiryDate);
        } catch (JSONException e) {
            Log.d("BusServiceActivity", "bindBusServices: "+"exception!!!");
            e.printStackTrace();
        }

        ApiService apiService = ApiClient.getInstance(getApplicationContext()).getService();
        apiService.getBusServices(search).enqueue(new BusServicesCallback(this, progressDialog));

    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each row view must carry its ViewHolder as its tag; the holder's adapter position
            // then indexes tripServices.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            int position = holder.getAdapterPosition();

            TripService tripService = tripServices.get(position);


            busServiceName = tripService.getBserviceName();

            PreferenceStore.putString(self, "busServiceName", busServiceName);

            String busTypeName = tripService.getBtypeName();
            PreferenceStore.putString(self, "BusTypeName",busTypeName);


            String originDepartTime = tripService.getOriginDepartDateTime();
            String departArrivalTime = tripService.getDepartArrivalTime();
            String fromStopName = tripService.getBserviceStartStop();
            String toStopName = tripService.getBserviceEndStop();
            String boardDepartTime = tripService.getFrBstopDepartDateTime();

            Log.d("BusServiceActivity", "onClick: " + "fr_stopDep_time : " + boardDepartTime);

            Log.d("BusServiceActivity", "onClick: " + "from_stopName : " + fromStopName);
            Log.d("BusServiceActivity", "onClick: " + "to_stopname : " + toStopName);
            PreferenceStore.putString(self, "fromStopName", fromStopName);
            PreferenceStore.putString(self, "toStopName", toStopName);

            String fromStopSeqNo = tripService.getFrStopSeqNo();
            String toStopSeqNo = tripService.getToStopSeqNo();

            // The sequence numbers are saved here and are also sent in the intent below.
            PreferenceStore.putString(self, "F_STOP_SEQ_NO", fromStopSeqNo);
            PreferenceStore.putString(self, "T_STOP_SEQ_NO", toStopSeqNo);
            // The input expects an RFC 822 offset such as +0530 after the seconds; both formats
            // use the device's default locale and time zone.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm aaa");
            Date originDepart = null;
            Date boardDepart = null;
            try {
                originDepart = inputFormat.parse(originDepartTime);
                boardDepart = inputFormat.parse(boardDepartTime);
                Log.d("BusServiceActivity", "onClick: " + "fr_stopDep_time : " + boardDepart);
                String originText = outputFormat.format(originDepart);
                String boardText = outputFormat.format(boardDepart);
                // The first whitespace-separated token of the dd/MM/yyyy HH:mm aaa text is the
                // date alone, stored as departureDate.
                StringTokenizer tokenizer = new StringTokenizer(originText);
                departureDate = tokenizer.nextToken();
                Log.d("BusServiceActivity", "onClick: " + "frBS_departTime : " + boardTime);

                try {
                    // Reparses the formatted board text and keeps only the clock as hh:mm a; a
                    // failure here leaves boardTime as it was.
                    Date boardDate = outputFormat.parse(boardText);
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                    boardTime = timeFormat.format(boardDate);
                    Log.d("TAG", "Output Time: " + boardTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                PreferenceStore.putString(self, "departureDate", departureDate);
                PreferenceStore.putString(self, "from_departDate", boardTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }


            try {
                // Example: 6:30-14:15 becomes 6:30 14:15, giving startTime 6:30 AM and alightTime
                // 2:15 PM, with the AM/PM text following the default locale.
                String time = departArrivalTime.replaceAll("-", " ");
                StringTokenizer timeTokenizer = new StringTokenizer(time);

                String departTime = timeTokenizer.nextToken();
                String arrivalTime = timeTokenizer.nextToken();

                SimpleDateFormat format24 = new SimpleDateFormat("H:mm");
                SimpleDateFormat format12 = new SimpleDateFormat("h:mm a");
                Date departDate;
                try {
                    departDate = format24.parse(departTime);
                    Date arrivalDate = format24.parse(arrivalTime);
                    startTime = format12.format(departDate);
                    alightTime = format12.format(arrivalDate);
                    Log.d("BusServiceActivity", "onClick: " + "time : " + startTime);
                    Log.d("BusServiceActivity", "onClick: " + "time : " + alightTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(self, Board_Alight_Activity.class);
            // F_J_DT, FR_STOP_CD and TO_STOP_CD come from the search JSON, not the trip.
            // Board_Alight_Activity sends SCH_TRIP_ID and FR_STOP_CD in its stop request and
            // forwards F_J_DT to seat selection.
            intent.putExtra("F_J_DT", enquiryDate);
            intent.putExtra("SCH_TRIP_ID", tripService.getSchTripId());
            intent.putExtra("NUM_COLUMNS", tripService.getNumColumns());
            intent.putExtra("NUM_ROWS", tripService.getNumRows());
            intent.putExtra("BTYPE_CD", tripService.getBtypeCd());
            Log.d("BusServiceActivity", "onClick: " + "tripService.getBtypeCd() " + tripService.getBtypeCd());
            intent.putExtra("FR_STOP_CD", fromStopCode);
            intent.putExtra("TO_STOP_CD", toStopCode);
            intent.putExtra("F_STOP_SEQ_NO", tripService.getFrStopSeqNo());
            intent.putExtra("T_STOP_SEQ_NO", tripService.getToStopSeqNo());
            intent.putExtra("ROUTE_NO", tripService.getRouteNo());
            intent.putExtra("BTYPE_NAME", tripService.getBtypeName());
            intent.putExtra("BSERVICE_START_STOP",tripService.getBserviceStartStop());
            intent.putExtra("BSERVICE_END_STOP",tripService.getBserviceEndStop());

            intent.putExtra("SCH_TRIP_ID", tripService.getSchTripId());
            // Only the board and alighting clock texts travel in the intent; startTime stays in
            // this activity.
            intent.putExtra("br_time", boardTime);
            intent.putExtra("al_time", alightTime);
            startActivity(intent);
        }
    };
    /**
     * Set by each click and also stored in PreferenceStore, so they hold the last tapped service's
     * values.
     */
    public String busServiceName;
    public String departureDate;
}
