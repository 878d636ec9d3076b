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
    public List<TripService> tripServices;
    public TripServiceAdapter tripServiceAdapter;
    public BusServiceActivity self = this;
    public TextView noServiceText;
    public ImageView busImage;
    public ImageView backButton;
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

        InputStream ims = null;
        String name = "msrtc";
        name = name.toLowerCase();
        AssetManager am = getApplicationContext().getAssets();
        try {
            ims = am.open(name + "/bus_img.jpeg");
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            busImage.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ProgressDialog pd = new ProgressDialog(BusServiceActivity.this, R.style.DialogTheme);

        DialogHelper.showLoading(pd);

        String search = getIntent().getStringExtra("search");







        try {
            JSONObject jsonObject = new JSONObject(search);

            fromStopCode = (String)jsonObject.get("FR_BSTOP_CD");
            toStopCode = (String)jsonObject.get("TO_BSTOP_CD");
            enquiryDate = (String)jsonObject.get("ENQ_DATE");


            Log.d("BusServiceActivity", "bindBusServices: ="+fromStopCode+toStopCode+enquiryDate);
        } catch (JSONException e) {
            Log.d("BusServiceActivity", "bindBusServices: "+"exception!!!");
            e.printStackTrace();
        }

        ApiService apiService = ApiClient.getInstance(getApplicationContext()).getApiService();
        apiService.getBusServices(search).enqueue(new BusServicesCallback(this, pd));

    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            int position = holder.getAdapterPosition();

            TripService tripService = tripServices.get(position);


            busServiceName = tripService.getBserviceName();

            PreferenceStore.putString2(self, "busServiceName", busServiceName);

            String busTypeName = tripService.getBtypeName();
            PreferenceStore.putString2(self, "BusTypeName",busTypeName);


            String original_departTime = tripService.getOriginDepartDateTime();
            String departArrival_Time = tripService.getDepartArrivalTime();
            String from_stopName = tripService.getBserviceStartStop();
            String to_stopName = tripService.getBserviceEndStop();
            String fr_stopDep_time = tripService.getFrBstopDepartDateTime();

            Log.d("BusServiceActivity", "onClick: " + "fr_stopDep_time : " + fr_stopDep_time);

            Log.d("BusServiceActivity", "onClick: " + "from_stopName : " + from_stopName);
            Log.d("BusServiceActivity", "onClick: " + "to_stopname : " + to_stopName);
            PreferenceStore.putString2(self, "fromStopName", from_stopName);
            PreferenceStore.putString2(self, "toStopName", to_stopName);

            String fromStopSeqNo = tripService.getFrStopSeqNo();
            String toStopSeqNo = tripService.getToStopSeqNo();

            PreferenceStore.putString2(self, "F_STOP_SEQ_NO", fromStopSeqNo);
            PreferenceStore.putString2(self, "T_STOP_SEQ_NO", toStopSeqNo);
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm aaa");
            Date date = null;
            Date date3 = null;
            try {
                date = inputFormat.parse(original_departTime);
                date3 = inputFormat.parse(fr_stopDep_time);
                Log.d("BusServiceActivity", "onClick: " + "fr_stopDep_time : " + date3);
                String outputText = outputFormat.format(date);
                String outputText2 = outputFormat.format(date3);
                StringTokenizer st = new StringTokenizer(outputText);
                departureDate = st.nextToken();
                Log.d("BusServiceActivity", "onClick: " + "frBS_departTime : " + boardTime);

                try {
                    Date _24HourDt = outputFormat.parse(outputText2);
                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("hh:mm a");
                    boardTime = _24HourSDF.format(_24HourDt);
                    Log.d("TAG", "Output Time: " + boardTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                PreferenceStore.putString2(self, "departureDate", departureDate);
                PreferenceStore.putString2(self, "from_departDate", boardTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }


            try {
                String time = departArrival_Time.replaceAll("-", " ");
                StringTokenizer st2 = new StringTokenizer(time);

                String t1 = st2.nextToken();
                String t2 = st2.nextToken();

                SimpleDateFormat _24HourSDF_Start = new SimpleDateFormat("H:mm");
                SimpleDateFormat _12HourSDF_Start = new SimpleDateFormat("h:mm a");
                Date _24HourDt_Start;
                try {
                    _24HourDt_Start = _24HourSDF_Start.parse(t1);
                    Date _24HourDt_End = _24HourSDF_Start.parse(t2);
                    startTime = _12HourSDF_Start.format(_24HourDt_Start);
                    alightTime = _12HourSDF_Start.format(_24HourDt_End);
                    Log.d("BusServiceActivity", "onClick: " + "time : " + startTime);
                    Log.d("BusServiceActivity", "onClick: " + "time : " + alightTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent input = new Intent(self, Board_Alight_Activity.class);
            input.putExtra("F_J_DT", enquiryDate);
            input.putExtra("SCH_TRIP_ID", tripService.getSchTripId());
            input.putExtra("NUM_COLUMNS", tripService.getNumColumns());
            input.putExtra("NUM_ROWS", tripService.getNumRows());
            input.putExtra("BTYPE_CD", tripService.getBtypeCd());
            Log.d("BusServiceActivity", "onClick: " + "tripService.getBtypeCd() " + tripService.getBtypeCd());
            input.putExtra("FR_STOP_CD", fromStopCode);
            input.putExtra("TO_STOP_CD", toStopCode);
            input.putExtra("F_STOP_SEQ_NO", tripService.getFrStopSeqNo());
            input.putExtra("T_STOP_SEQ_NO", tripService.getToStopSeqNo());
            input.putExtra("ROUTE_NO", tripService.getRouteNo());
            input.putExtra("BTYPE_NAME", tripService.getBtypeName());
            input.putExtra("BSERVICE_START_STOP",tripService.getBserviceStartStop());
            input.putExtra("BSERVICE_END_STOP",tripService.getBserviceEndStop());

            input.putExtra("SCH_TRIP_ID", tripService.getSchTripId());
            input.putExtra("br_time", boardTime);
            input.putExtra("al_time", alightTime);
            startActivity(input);
        }
    };
    public String busServiceName;
    public String departureDate;
}
