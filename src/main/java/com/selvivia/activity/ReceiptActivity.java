/*
 * Shows a booked bus ticket as a receipt. onCreate wires the views, posts the booking id to
 * getTicketDetails and, in the response callback, fills the header fields, the passenger table,
 * the fare list and an encrypted QR code. Data flows from the response JSON into shared fields
 * such as ticketList, passengerList, seatNos, email and mobile. The cancel dialog, the e-mail
 * actions and sendSmsTicket read those fields later, so they depend on that response having
 * arrived. Intent extras decide which controls show and where back navigation leads, while app bar
 * scroll offsets fade the header and the collapsed title through fadeView.
 */
package com.selvivia.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.CancelTicketClickListener;
import app.bus.DismissDialogListener;
import app.bus.RefundContext;
import app.bus.SmsResultCallback;
import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.ticketing.ui.CancelTicketAdapter;
import app.ticketing.ui.FareDetailsAdapter;
import checkout.sheet.ClickHandler;

import com.google.android.material.appbar.AppBarLayout;
import com.selvivia.model.ticketDetails.PassengersModel;
import com.selvivia.model.ticketDetails.ReceiptFareModel;
import com.selvivia.model.ticketDetails.TicketDetailsModel;
import com.selvivia.msrtc.msrtc.R;
import com.selvivia.model.RefundData.RefundModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import com.google.zxing.WriterException;

import org.apache.commons.net.util.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also its own app bar offset listener, registered in onCreate, so onOffsetChanged
 * runs on every collapse or expand step of the header.
 */
public class ReceiptActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    public TextView serviceNameView, boardingView, alightingView, busTypeView, depoView;
    public TextView tktNoView, tripNoView, drDateView, mobNoView, mailView, tnRefNoView;
    public TextView boardTimeView, dropTimeView;
    public ImageButton toggleTextButton;
    public LinearLayout expandLayout;
    public TableLayout passengerTable;
    public ProgressDialog progressDialog;
    public CardView detailsCard, qrCard;

    /**
     * Holds only passengers whose SEAT_STATUS is not "Cancelled"; the cancel dialog's adapter is
     * built on this list, so seats already cancelled are not offered again.
     */
    public ArrayList<PassengersModel> passengerList;
    /**
     * Filled in response order: the header ticket first (when HDR is non-empty), then one entry
     * per DTL seat, cancelled seats included; sendSmsTicket reads index 0 for the journey date.
     */
    public ArrayList<TicketDetailsModel> ticketList;
    public PassengersModel passenger;
    public ReceiptFareModel fare;
    public ArrayList<ReceiptFareModel> fareList;
    public RecyclerView recyclerView;
    public JSONArray detailsArray, bookingArray;
    public ArrayList mlist;
    public ArrayList<RefundModel> tktList = new ArrayList<>();

    public ImageView backButton, qrImage, emailImage, busImage, cirImage;
    /**
     * Display seat numbers of every DTL entry, cancelled or not. Its toString form, e.g. "[12,
     * 13]", goes into the QR payload and the SMS request. It stays null until a response with a
     * body arrives.
     */
    public ArrayList seatNos;

    public ApiService apiService;

    public TicketDetailsModel ticket;

    /**
     * Recreated at the start of each SendTicketMailTask run; it holds the servlet reply with its
     * line breaks dropped, and onPostExecute only searches it for "Success".
     */
    public StringBuilder responseBuilder;
    /**
     * Built once in onCreate from the consumer id and booking id; SendTicketMailTask issues a
     * plain GET to it.
     */
    public String servletUrl;
    /**
     * email is set to the sentinel "No Email" when the header lacks CONS_EMAIL; the email icon and
     * the automatic confirmation mail both compare against that exact text.
     */
    public String selectedSrlNo = "", email = "";
    public String passName, passAge, passGender, seatNo;

    public LinearLayout titleLayout;
    public TextView headingView, titleView;
    public AppBarLayout appBarLayout;

    public String tag = "ReceiptActivity";

    /**
     * rotation is the toggle arrow's stored angle and only ever holds 0 or 180, because each click
     * adds 180 and wraps modulo 360.
     */
    public int rotation = 0, refundAmount = 0;
    /**
     * These flags remember what fadeView last did, so onOffsetChanged starts each fade once per
     * threshold crossing instead of on every scroll step. They must match the start state: header
     * shown, and title faded out in onCreate.
     */
    public boolean titleVisible = false;
    public boolean headerVisible = true;

    public String bookingId = "", consId = "", bookMode = "", totalAmount = "", srlNo = "", seatId = "", paggId = "", boardTime = "";
    public String payTransNo = "", bcId = "", agentCd = "", rrId = "", mobile = "", boardingStop = "", alightingStop = "";
    /**
     * totalRefund, cancelPassengers and bookingArray are reset each time the cancel dialog opens,
     * so nothing carries over from an earlier dialog into a new cancellation.
     */
    public int totalRefund = 0;

    public Bundle extras;
    public LinearLayout cancelLayout;
    public Button cancelButton;
    public ArrayList<PassengersModel> cancelPassengers;

    /**
     * Mail subjects passed to sendTicketEmail; the confirmation subject is used by the automatic
     * mail sent after payment.
     */
    public String confirmSubject =  "Booking Confirmation On ExampleTransit";
    public String cancelSubject =  "Cancelled ticket - E-Ticket Cancellation Confirmation On ExampleTransit";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        agentCd = PreferenceStore.getString(getApplicationContext(), "AGENT_CD");

        // Blocking loader shown until getTicketDetails answers. Each callback branch (failure,
        // null body, body present) dismisses it, so the screen never stays locked after the call
        // ends.
        Dialog loadingDialog = DialogHelper.showProgressDialog(ReceiptActivity.this);

        serviceNameView = findViewById(R.id.tv_rpt_serviceName);
        boardingView = findViewById(R.id.tv_rpt_boarding);
        alightingView = findViewById(R.id.tv_rpt_alighting);
        busTypeView = findViewById(R.id.tv_rpt_busTypeName);
        depoView = findViewById(R.id.tv_rpt_depoName);
        tktNoView = findViewById(R.id.tv_rpt_tktNo);
        tripNoView = findViewById(R.id.tv_rpt_tripNo);
        drDateView = findViewById(R.id.tv_rpt_drDate);
        dropTimeView = findViewById(R.id.tv_drop_time);
        mobNoView = findViewById(R.id.tv_rpt_mobNo);
        mailView = findViewById(R.id.tv_rpt_mail);
        boardTimeView = findViewById(R.id.tv_rpt_board_time);
        passengerTable = findViewById(R.id.tv_rpt_table_main);
        backButton = findViewById(R.id.img_back);
        tnRefNoView = findViewById(R.id.tv_rpt_tnRefNo);
        recyclerView = findViewById(R.id.rpt_recView);
        expandLayout = findViewById(R.id.lyt_expand_text);
        detailsCard = findViewById(R.id.rpt_cardView);
        qrCard = findViewById(R.id.rpt_qr_cardView);
        cancelButton = findViewById(R.id.btnCancelTkt);
        cancelLayout = findViewById(R.id.rpt_cnlTkt_linlayout);
        toggleTextButton = findViewById(R.id.bt_toggle_text);
        appBarLayout = findViewById(R.id.app_bar_layout);
        titleLayout = findViewById(R.id.main_linearlayout_title);
        titleView = findViewById(R.id.main_textview_title);
        headingView = findViewById(R.id.rpt_heading);
        qrImage = findViewById(R.id.idIVQrcode);
        emailImage = findViewById(R.id.img_email_tkt);
        busImage = findViewById(R.id.bus_img);
        cirImage = findViewById(R.id.cir_image);

        // from_activity names the screen that opened the receipt. The values "PaymentDoConfirm"
        // and "CancelTicket" change the automatic mailing, the ticket number shown and the button
        // behaviour further down.
        Intent intent = getIntent();
        String intent_from = intent.getStringExtra("from_activity");
        Log.d(tag, "onCreate: intent_from "+intent_from);

        appBarLayout.addOnOffsetChangedListener(this);
        // A duration of 0 hides the collapsed title at once, matching titleVisible = false, so it
        // only appears after the header has scrolled at least 90% away.
        fadeView(titleView, 0, View.INVISIBLE);

        ticketList = new ArrayList<TicketDetailsModel>();
        mlist = new ArrayList();

        passengerList = new ArrayList<PassengersModel>();
        fareList = new ArrayList<ReceiptFareModel>();
        ticket = new TicketDetailsModel();
        passenger = new PassengersModel();

        // Loads the bus picture from a fixed assets folder and gives the same bitmap to both the
        // banner and the round image; on IOException both keep their layout defaults.
        String lowerCaseFolderName = "msrtc".toLowerCase();
        AssetManager assetManager = getApplicationContext().getAssets();

        try {
            InputStream assetStream = assetManager.open(lowerCaseFolderName + "/bus_img.jpeg");
            Bitmap bitstream = BitmapFactory.decodeStream(assetStream);
            assetStream.close();
            busImage.setImageBitmap(bitstream);
            cirImage.setImageBitmap(bitstream);
        } catch (IOException e) {e.printStackTrace();}


        // T_BC_ID identifies the booking for the lookup, the QR payload and the mail URL.
        // tkt_status becomes the heading text and also hides cancelling for in-progress tickets
        // below.
        extras = getIntent().getExtras();
        bookingId = extras.getString("T_BC_ID") ;
        String tktStatus = extras.getString("tkt_status") ;

        consId = PreferenceStore.getString(getApplicationContext(), "CONS_ID");

        Log.d(tag, "onCreate: bc_id"+bookingId);
        Log.d(tag, "onCreate: CONS_ID_93 :"+consId);
        Log.d(tag, "onCreate: tkt_status :"+tktStatus);

        headingView.setText(tktStatus);

        // Only BC_ID carries a value, so the ticket is looked up by booking id; the PNR and
        // e-ticket keys are still sent, but empty.
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("BC_ID", bookingId);
            jsonBody.put("PNR_NO", "");
            jsonBody.put("E_TICKET_NO", "");
        } catch (JSONException e) {e.printStackTrace();}

        String callFrom = extras.getString("call_from") ;

        Log.d(tag, "onResponse: call_from_120 "+ callFrom);

        // Only active tickets get the email icon. They also get the cancel controls, unless the
        // status is exactly "In-Progress TICKET". Any other call_from hides the email icon, the QR
        // card and cancelling altogether.
        if (callFrom.equals("TKT_IS_ACTIVE")){

            if(tktStatus.equals("In-Progress TICKET")){
                cancelLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
            emailImage.setVisibility(View.VISIBLE);

        } else {
            emailImage.setVisibility(View.GONE);
            qrCard.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // The field is shared with sendTicketEmail, which reads it; that method is only reached
        // from the response callback, after this assignment.
        apiService = ApiClient.getInstance(getApplicationContext()).getService();


        // The call runs asynchronously. Everything that depends on the ticket (fields, table,
        // fares, QR code, automatic mail) happens inside onResponse, after onCreate has returned.
        apiService.getTicketDetails(jsonBody.toString()).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable e) {

                loadingDialog.dismiss();
                e.printStackTrace();
                e.getMessage();

                Log.d(tag, "onResponse: api_failure_249 "+e.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A null body (for example on an unsuccessful HTTP status) only shows a toast, and
                // the screen stays unfilled.
                if (response.body() != null) {

                    loadingDialog.dismiss();

                    try {
                        // Resets the shared ticket and seatNos for this response; seatNos is then
                        // rebuilt from the DTL rows.
                        ticket = new TicketDetailsModel();
                        seatNos = new ArrayList();

                        // Expects DATA holding an HDR object, a DTL array and a TOT array. A
                        // missing key or wrong type throws JSONException, which skips every step
                        // after it, including the QR code.
                        JSONObject responseJson = new JSONObject(response.body());

                        JSONObject jsonData = responseJson.getJSONObject("DATA");

                        JSONObject hdrObj = jsonData.getJSONObject("HDR");
                        // HDR is wrapped in a one-element array and read back at index 0, so
                        // jsonObj is the same object as hdrObj.
                        JSONArray jsonArrayHDR = new JSONArray();
                        jsonArrayHDR.put(hdrObj);

                        String depoName = "", tktNo = "";

                        // An empty HDR skips all header fields and adds no header entry to
                        // ticketList. tktNo then stays an empty string in the QR payload.
                        if (hdrObj.length() > 0) {

                            JSONObject jsonObj = jsonArrayHDR.getJSONObject(0);
                            String serviceName = "", btypeName = "";
                            String bookBcId = "";

                            // Optional keys fall back to fixed texts ("NA", "NOT AVAILABLE", "0",
                            // or an empty string). TRIP_NO, the dates and times, REG_MOBILE_NO,
                            // the names and BOOK_MODE are read with getString and throw when
                            // absent.
                            if (jsonObj.has("DEPO_NAME")) {
                                depoName = jsonObj.getString("DEPO_NAME");
                            }else { depoName = "NA"; }
                            if (jsonObj.has("E_TICKET_NO")) {
                                tktNo = jsonObj.getString("E_TICKET_NO");
                            }else { tktNo = "NA"; }

                            String tripNo = jsonObj.getString("TRIP_NO");
                            String originDepartDate = jsonObj.getString("ORIGIN_DEPART_DATE");

                            String strTime = jsonObj.getString("BOARDING_TM");
                            // BOARDING_TM is split on whitespace and its first token dropped, so a
                            // value like "X 10:30" yields "10:30". ALIGHTING_TM is handled the
                            // same way below.
                            StringTokenizer st= new StringTokenizer(strTime);
                            st.nextToken();
                            boardTime = st.nextToken();

                            Log.d(tag, "onResponse:boardTime "+boardTime);

                            String timeString = jsonObj.getString("ALIGHTING_TM");
                            StringTokenizer st2= new StringTokenizer(timeString);
                            st2.nextToken();
                            String alightTime = st2.nextToken();

                            Log.d(tag, "onResponse:alightTime "+alightTime);

                            // mobile, boardingStop and alightingStop are fields because
                            // sendSmsTicket reuses them after this callback.
                            mobile = jsonObj.getString("REG_MOBILE_NO");

                            if (jsonObj.has("CONS_EMAIL")) {
                                email = jsonObj.getString("CONS_EMAIL");
                            } else { email = "No Email"; }
                            // The confirmation mail goes out only when arriving from payment and
                            // only once the real address is known. sendTicketEmail reads the email
                            // field, so this call must follow its assignment.
                            if ("PaymentDoConfirm".equals(intent_from) && !email.equals("No Email")) {
                                sendTicketEmail(confirmSubject, "B");
                            }

                            if (jsonObj.has("PAY_TRANS_NO")) {
                                payTransNo = jsonObj.getString("PAY_TRANS_NO");
                            } else { payTransNo = "NOT AVAILABLE"; }

                            if (jsonObj.has("PAGG_ID")) {
                                paggId = jsonObj.getString("PAGG_ID");
                            } else { paggId = "NA"; }

                            if (jsonObj.has("RR_ID")) {
                                rrId = jsonObj.getString("RR_ID");
                            } else { rrId = ""; }

                            serviceName = jsonObj.getString("BSERVICE_NAME");
                            boardingStop = jsonObj.getString("BOARDING_STOP_NAME");
                            alightingStop = jsonObj.getString("ALIGHTING_STOP_NAME");
                            btypeName = jsonObj.getString("BTYPE_NAME");
                            bookMode = jsonObj.getString("BOOK_MODE");

                            if (jsonObj.has("TOTAL_TKT_AMT")) {
                                totalAmount = jsonObj.getString("TOTAL_TKT_AMT");
                             } else {totalAmount = "0"; }

                            // BOOK_BC_ID is used only in the CancelTicket flow, where it replaces
                            // the booking id as the displayed ticket number.
                            if(jsonObj.has("BOOK_BC_ID")){
                                bookBcId = jsonObj.getString("BOOK_BC_ID");
                            }

                            ticket.setDepoName(depoName);
                            ticket.setETicketNo(tktNo);
                            if (intent_from.equals("CancelTicket")){
                                ticket.setBookBcId(bookBcId);
                            }else {ticket.setBcId(bookingId);}
                            ticket.setTripNo(tripNo);
                            ticket.setOriginDepartDate(originDepartDate);
                            ticket.setOriginDepartTime(boardTime);
                            ticket.setAlightingTm(alightTime);
                            ticket.setRegMobileNo(mobile);
                            ticket.setConsEmail(email);
                            ticket.setBserviceName(serviceName);
                            ticket.setBoardingStopName(boardingStop);
                            ticket.setAlightingStopName(alightingStop);
                            ticket.setBtypeName(btypeName);
                            ticket.setBookMode(bookMode);
                            ticket.setPayTransNo(payTransNo);
                            ticket.setTotalTktAmt(totalAmount);
                            // The header ticket becomes the first entry of ticketList;
                            // sendSmsTicket relies on that position for the journey date.
                            ticketList.add(ticket);


                            serviceNameView.setText(ticket.getBserviceName());
                            boardingView.setText(ticket.getBoardingStopName());
                            alightingView.setText(ticket.getAlightingStopName());
                            busTypeView.setText(ticket.getBtypeName());
                            depoView.setText(ticket.getDepoName());
                            tripNoView.setText(ticket.getTripNo());
                            if (intent_from.equals("CancelTicket")){
                                tktNoView.setText(ticket.getBookBcId());
                            }else { tktNoView.setText(ticket.getBcId()); }
                            drDateView.setText(ticket.getOriginDepartDate());
                            boardTimeView.setText(ticket.getOriginDepartTime());
                            dropTimeView.setText(ticket.getAlightingTm());
                            mailView.setText(ticket.getConsEmail());
                            mobNoView.setText(ticket.getRegMobileNo());
                            tnRefNoView.setText(ticket.getPayTransNo());


                        }

                        //===================DTL=====================================================

                        detailsArray = jsonData.getJSONArray("DTL");

                        // One pass over DTL builds a seat entry and a passenger per row. srlNo and
                        // seatId are fields, so after the loop they hold the last row's values.
                        for (int j = 0; j < detailsArray.length(); j++) {
                            JSONObject jsonObjectdtl = detailsArray.getJSONObject(j);
                            String seatStatus = jsonObjectdtl.getString("SEAT_STATUS");
                            srlNo = jsonObjectdtl.getString("SRL_NO");
                            String dispSeatNo = jsonObjectdtl.getString("DISP_SEAT_NO") ;
                            seatId =  jsonObjectdtl.getString("SEAT_ID");

                            String passName = jsonObjectdtl.getString("PAS_NAME");
                            String passGender = jsonObjectdtl.getString("PAS_MF");
                            String passAge = jsonObjectdtl.getString("PAS_AGE");

                            seatNos.add(dispSeatNo);

                            ticket = new TicketDetailsModel();
                            ticket.setSeatStatus(seatStatus);
                            ticket.setDispSeatNo(dispSeatNo);
                            ticket.setSrlNo(srlNo);
                            ticket.setSeatId(seatId);

                            passenger = new PassengersModel();
                            passenger.setSeatStatus(seatStatus);
                            passenger.setSelectedSeatId(seatId);
                            passenger.setName(passName);
                            passenger.setGender(passGender);
                            passenger.setAge(passAge);
                            passenger.setSeatNo(dispSeatNo);
                            passenger.setSrlNo(srlNo);

                            // Cancelled passengers are left out of passengerList, but their seat
                            // still goes into ticketList and seatNos, so the QR payload and the
                            // SMS list every seat.
                            if (!passenger.getSeatStatus().equals("Cancelled")){
                                passengerList.add(passenger);
                            }

                            ticketList.add(ticket);

                        }

                        // The table is built from the raw DTL array, not from passengerList, so
                        // cancelled passengers still appear there, struck through.
                        populatePassengerTable(detailsArray);
                        Log.d(tag, "onResponse: jsonArrayDTL.length() :"+detailsArray.length());

                        //for RecyclerView........................................

                        JSONArray jsonArrayTOT = jsonData.getJSONArray("TOT");
                        Log.d(tag, "onResponse:jsonArrayTOT--> "+jsonArrayTOT);

                        // Each TOT row becomes one fare line, and a row without AMOUNT shows "NA".
                        // A fresh adapter over the growing fareList is set on every pass, so after
                        // the loop the recycler shows all rows.
                        for (int j = 0; j < jsonArrayTOT.length(); j++) {
                            fare = new ReceiptFareModel();
                            JSONObject jsonobject = jsonArrayTOT.getJSONObject(j);
                            String ihdesc = jsonobject.getString("IH_DESC");
                            Log.d(tag, "onResponse: ihdesc "+ihdesc);

                            if (!jsonobject.has("AMOUNT")) {
                                Log.d(tag, "onResponse: ihamount NA");
                                fare.setIhDesc(ihdesc);
                                fare.setAmount("NA");

                            } else {
                                String ihAmount = jsonobject.getString("AMOUNT");
                                Log.d(tag, "onResponse: ihamount "+ ihAmount);
                                fare.setIhDesc(ihdesc);
                                fare.setAmount(ihAmount);

                            }

                            fareList.add(fare);
                            Log.d(tag, "onResponse: receiptFareList "+fareList);

                            FareDetailsAdapter adapter = new FareDetailsAdapter(fareList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ReceiptActivity.this));
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setAdapter(adapter);
                        }

                        // The QR payload is the JSON text of booking id, ticket number and seat
                        // list, e.g. {"bc_id":"…","tktNo":"…","seatNo":"[12, 13]"}.
                        JSONObject jsonObj = new JSONObject();

                        jsonObj.put("bc_id", bookingId);
                        jsonObj.put("tktNo", tktNo);
                        jsonObj.put("seatNo",seatNos.toString());

                        // base64 stays null when key setup or encryption throws; either failure is
                        // only logged.
                        String base64 = null;

                        try {

                            String encrypKey = "DESEDE_KEY_PLACEHOLDER_24";
                            // DESedeKeySpec takes the first 24 bytes of the UTF-8 key text and
                            // throws InvalidKeyException when fewer are given, which lands in the
                            // outer catch.
                            byte[] input = encrypKey.getBytes("UTF8");
                            DESedeKeySpec Spec = new DESedeKeySpec(input);
                            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
                            // Cipher.getInstance("DESede") uses the provider's default mode and
                            // padding. The ciphertext bytes are Base64-encoded so the QR code
                            // carries printable text.
                            Cipher cipher = Cipher.getInstance("DESede");
                            SecretKey sk = keyFactory.generateSecret(Spec);

                            String Tekst = jsonObj.toString();

                            try {
                                cipher.init(Cipher.ENCRYPT_MODE, sk);
                                byte[] Code = cipher.doFinal(Tekst.getBytes("UTF8"));
                                base64 = new String(Base64.encodeBase64(Code));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        Log.d(tag, "onResponse: encode "+base64);

                        showQrCode(base64);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                        Log.d(tag, "onResponse: try catch_240 "+e.getMessage());


                    }

                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(ReceiptActivity.this, "Something went wrong Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Toggle visibility of the details text
        toggleTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The arrow turns 180 degrees from its stored angle on each click. The stored
                // value then wraps modulo 360: the first click animates 0 to 180, the second 180
                // to 360 and stores 0 again.
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                anim.setDuration(200);
                anim.start();
                rotation = (rotation + 180) % 360;

                // The delayed transition on the card animates the size change caused by showing or
                // hiding the extra details.
                if (expandLayout.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(detailsCard, new AutoTransition());
                    expandLayout.setVisibility(View.VISIBLE);
                } else {
                    TransitionManager.beginDelayedTransition(detailsCard, new AutoTransition());
                    expandLayout.setVisibility(View.GONE);
                }
            }
        });


        // Opens the cancellation dialog over passengerList. RefundContext receives the dialog's
        // refund amount TextView. OK hands control to CancelTicketClickListener with this
        // activity, whose per-dialog fields are reset first.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cancelPassengers = new ArrayList<>();
                totalRefund = 0;
                bookingArray = new JSONArray();

                AlertDialog.Builder builder = new AlertDialog.Builder(ReceiptActivity.this);
                builder.setTitle("Ticket Cancellation ");

                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.cancel_tkt_dialog, null);
                builder.setView(dialogLayout);

                Log.d(tag, "showAlertDialog: mlist "+ticketList.toString());

                final RecyclerView recyclerview;

                recyclerview = dialogLayout.findViewById(R.id.recview_tkt_cnl);
                TextView refAmount = dialogLayout.findViewById(R.id.tv_refAMT);

                recyclerview.setHasFixedSize(true);
                recyclerview.setLayoutManager(new LinearLayoutManager(ReceiptActivity.this));
                RefundContext refundContext = new RefundContext(ReceiptActivity.this, refAmount);
                CancelTicketAdapter cancelTktAdapter = new CancelTicketAdapter(ReceiptActivity.this, passengerList, refundContext);
                recyclerview.setAdapter(cancelTktAdapter);

                builder.setPositiveButton("OK", new CancelTicketClickListener(ReceiptActivity.this));
                builder.setNegativeButton("Cancel", new DismissDialogListener());

                AlertDialog alertDialog = builder.create();
                // Touches outside do not close the dialog; it closes through its buttons or the
                // back key.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

            }
        });


        // The mail URL takes its base from the mail.url system property when set, otherwise the
        // default. It then appends consumer id, booking id and type=B as query parameters.
        servletUrl = System.getProperty("mail.url", "https://tickets.example/EmailServlet") + "?cons_id=" +
                PreferenceStore.getString(getApplicationContext(), "CONS_ID") + "&bc_id=" + bookingId + "&type=B";
        Log.d(tag, "onCreate: servletURL "+servletUrl);

        // Only "PaymentDoConfirm" changes anything here. Back then opens a fresh search screen
        // with the task cleared, and the cancel button becomes a home button handled by
        // ClickHandler.
        switch (intent_from) {
            case "PaymentDoConfirm":

                cancelButton.setText("Go To Home Page");
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent iSearch = new Intent(ReceiptActivity.this, SearchBusActivity.class);
                        iSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(iSearch);
                    }
                });
                cancelButton.setOnClickListener(new ClickHandler(this, 6));

                // The spinner is closed by a Runnable posted on the main thread with a 4000 ms
                // delay; the catch blocks only close it early if posting itself throws.
                if (!email.equals("No Email")){
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    try {

                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //dismiss the dialog here
                                    progressDialog.dismiss();
                                }
                            }, 4000);
                        }catch (Exception e){
                            progressDialog.dismiss();
                            Log.wtf(tag,e.getMessage());
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                break;
        }

        // With an address, the icon starts SendTicketMailTask, a GET on servletUrl, rather than
        // the sendTicketEmail API call used after payment.
        emailImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (email.equals("No Email")){
                    Toast.makeText(ReceiptActivity.this, "Email is not found", Toast.LENGTH_SHORT).show();
                }else {
                    new SendTicketMailTask().execute();
                }

            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // offset is the collapsed fraction. With a scroll range of 400 and verticalOffset -150 it
        // is 0.375, past 0.3, so the title block fades out. At -360 it reaches 0.9 and the toolbar
        // title fades in.
        final int maxScroll = appBarLayout.getTotalScrollRange();
        final float offset = (float) Math.abs(verticalOffset) / (float) maxScroll;

        if (offset >= 0.3f) {
            if (headerVisible){
                fadeView(titleLayout,200, View.INVISIBLE);
                headerVisible = false;
            }
        } else {
            if ( !headerVisible){
                fadeView(titleLayout,200, View.VISIBLE);
                headerVisible = true;
            }
        }
        if (offset >= 0.9f) {
            if ( !titleVisible){
                fadeView(titleView,200, View.VISIBLE);
                titleVisible = true;
            }
        } else {
            if (titleVisible) {
                fadeView(titleView,200, View.INVISIBLE);
                titleVisible = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first. The search screen started afterwards
        // replaces the whole task because of CLEAR_TASK.
        super.onBackPressed();

        extras = getIntent().getExtras();
        String fromAct = extras.getString("from_Activity");
        Log.d(tag, "onBackPressed: fromAct :"+fromAct);

        if (fromAct.equals("PaymentDoConfirm")){
            Intent iSearch = new Intent(ReceiptActivity.this, SearchBusActivity.class);
            iSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(iSearch);

        }
    }

    public void populatePassengerTable(JSONArray jsonArray) {

        Log.d("ssss", "init: JSONArray :"+jsonArray);

        // Clearing first keeps repeated calls from stacking rows; the grey header row is rebuilt
        // on every call.
        passengerTable.removeAllViews();

        TableRow row_table_header = new TableRow(getApplicationContext());
        row_table_header.setGravity(10);
            row_table_header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView txtvw_name_table_header = new TextView(getApplicationContext());
            txtvw_name_table_header.setBackgroundResource(R.color.gray_background);
            txtvw_name_table_header.setPadding(5, 5, 5, 5);
            txtvw_name_table_header.setText(" PASSENGER NAME ");
            txtvw_name_table_header.setGravity(Gravity.LEFT);
            txtvw_name_table_header.setTextSize(12);
            txtvw_name_table_header.setTextColor(Color.GRAY);
            row_table_header.addView(txtvw_name_table_header);

        TextView txtvw_age_table_header = new TextView(getApplicationContext());
            txtvw_age_table_header.setBackgroundResource(R.color.gray_background);
            txtvw_age_table_header.setPadding(5, 5, 5, 5);
            txtvw_age_table_header.setText("AGE ");
            txtvw_age_table_header.setGravity(Gravity.LEFT);
            txtvw_age_table_header.setTextSize(12);
            txtvw_age_table_header.setTextColor(Color.GRAY);
            row_table_header.addView(txtvw_age_table_header);

        TextView txtvw_gender_table_header = new TextView(getApplicationContext());
            txtvw_gender_table_header.setBackgroundResource(R.color.gray_background);
            txtvw_gender_table_header.setPadding(5, 5, 5, 5);
            txtvw_gender_table_header.setText("Gender ");
            txtvw_gender_table_header.setGravity(Gravity.LEFT);
            txtvw_gender_table_header.setTextSize(12);
            txtvw_gender_table_header.setTextColor(Color.GRAY);
            row_table_header.addView(txtvw_gender_table_header);

        TextView txtvw_SeatNo_table_header = new TextView(getApplicationContext());
            txtvw_SeatNo_table_header.setBackgroundResource(R.color.gray_background);
            txtvw_SeatNo_table_header.setPadding(5, 5, 5, 5);
            txtvw_SeatNo_table_header.setText("Seat No");
            txtvw_SeatNo_table_header.setGravity(Gravity.LEFT);
            txtvw_SeatNo_table_header.setTextSize(12);
            txtvw_SeatNo_table_header.setTextColor(Color.GRAY);
            row_table_header.addView(txtvw_SeatNo_table_header);

        passengerTable.addView(row_table_header);

        // Adds one row per DTL entry, in array order, showing name, age, gender and seat number.
        // The values pass through the passName, passAge, passGender and seatNo fields.
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject passengerJson;
            passengerJson = new JSONObject();
            try {
                passengerJson = jsonArray.getJSONObject(i);
                 passName = passengerJson.getString("PAS_NAME");
                 passAge = passengerJson.getString("PAS_AGE");
                 passGender = passengerJson.getString("PAS_MF");
                 seatNo = passengerJson.getString("DISP_SEAT_NO");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            TableRow row_table_main = new TableRow(getApplicationContext());
            row_table_main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView txtvw_name = new TextView(getApplicationContext());
            txtvw_name.setPadding(5, 5, 5, 5);
            txtvw_name.setText(" " + passName);
            txtvw_name.setTextColor(Color.GRAY);

            row_table_main.addView(txtvw_name);

            TextView txtvw_age = new TextView(getApplicationContext());
            txtvw_age.setPadding(5, 5, 5, 5);
            txtvw_age.setText(" " + passAge);
            txtvw_age.setTextColor(Color.GRAY);

            row_table_main.addView(txtvw_age);

            TextView txtvw_gender = new TextView(getApplicationContext());
            txtvw_gender.setPadding(5, 5, 5, 5);
            txtvw_gender.setText(" " + passGender);
            txtvw_gender.setTextColor(Color.GRAY);

            row_table_main.addView(txtvw_gender);

            TextView txtvw_seatNo = new TextView(getApplicationContext());
            txtvw_seatNo.setPadding(5, 5, 5, 5);
            txtvw_seatNo.setText(" " + seatNo);
            txtvw_seatNo.setTextColor(Color.GRAY);

            row_table_main.addView(txtvw_seatNo);

            passengerTable.addView(row_table_main);

            try {
                // Unless call_from is "no", rows whose SEAT_STATUS is "Cancelled" get the
                // strikethrough flag OR-ed into their paint flags. A missing SEAT_STATUS is only
                // logged.
                String callFrom = extras.getString("call_from") ;

                if (!callFrom.equals("no")){

                    String seatStatus = passengerJson.getString("SEAT_STATUS");

                    if (seatStatus.equals("Cancelled")){
                        txtvw_name.setPaintFlags(txtvw_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txtvw_age.setPaintFlags(txtvw_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txtvw_gender.setPaintFlags(txtvw_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txtvw_seatNo.setPaintFlags(txtvw_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Non-cancelable OK dialog used for every mail result message; CancelClickListener closes it.
     */
    public void showMessageDialog(String messageString) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReceiptActivity.this);
        alertDialog.setTitle("Ticket Details");
        alertDialog.setMessage(messageString);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new CancelClickListener());
        alertDialog.show();
    }

    /**
     * Animates only alpha and keeps the end state through setFillAfter. The view's visibility
     * property is never changed, so a faded-out view still takes its space in the layout.
     */
    public static void fadeView(View view, long duration, int visibility) {

        Animation anim;

        if (visibility == View.VISIBLE) {
            anim = new AlphaAnimation(0f, 1.0f);
        } else {
            anim = new AlphaAnimation(1.0f, 0f);
        }

        anim.setDuration(duration);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * Posts the mail request as JSON built from the current email and bookingId fields and a fixed
     * empty HTML body, with str_type sent as type. Every outcome (failure, success, other HTTP
     * status) ends in a message dialog.
     */
    public void sendTicketEmail(String subject, String str_type) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toAddress", email);
            jsonObject.put("subject", subject);
            jsonObject.put("bodyHtml", "<html></html>");
            jsonObject.put("type", str_type);
            jsonObject.put("bcId", bookingId);
        } catch (JSONException e) {e.printStackTrace();}
        apiService.sendTicketMail(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable e) {
                showMessageDialog("Due to technical problem unable to send ticket on your mail ID. \n Please Try Again Later\n\nThank You.");
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        showMessageDialog("Ticket send successfully on the register mail ID. \n\n\nThank You."); }
                    else {
                         showMessageDialog("Unable to send ticket via mail. Please Try Again Later");
                    }
            }
        });
    }

    /**
     * Renders encString into a 512 by 512 QR bitmap. Each module bit maps to one pixel in
     * row-major order, black when set and white otherwise; e.g. x = 3, y = 2 lands at index 2 *
     * 512 + 3 = 1027. A WriterException is logged and the previous image kept.
     */
    public void showQrCode (String encString){

        try {

            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();

            com.google.zxing.common.BitMatrix bitMatrix = writer.encode(encString, com.google.zxing.BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000:0xFFFFFFFF;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            qrImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            Log.e("Tag", e.toString());
        }

    }

    /**
     * Must run after the ticket response has filled seatNos and ticketList, since it reads seatNos
     * and the first ticketList entry. The mobile number also serves as USER_NAME, and the reply
     * goes to SmsResultCallback.
     */
    public void sendSmsTicket(){
        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("SMS_TYPE","C");
            jsonObject.put("MOB_NO",mobile);
            jsonObject.put("BC_ID",bcId);
            jsonObject.put("TKT_AMT",totalAmount);
            jsonObject.put("USER_NAME",mobile);
            jsonObject.put("SEAT_NOS",seatNos.toString());
            jsonObject.put("BOARDING_STOP",boardingStop);
            jsonObject.put("ALIGHTING_STOPS",alightingStop);
            jsonObject.put("DOJ",ticketList.get(0).getOriginDepartDate());

        }catch (JSONException e){e.printStackTrace();
        }

        ApiService apiService = ApiClient.getInstance(getApplicationContext()).getService();

        apiService.sendSms(jsonObject.toString()).enqueue(new SmsResultCallback(this));

    }

    /**
     * Runs the mail servlet GET off the main thread. onPreExecute and onPostExecute run on the
     * main thread and share progressDialog and responseBuilder with the activity.
     */
    public final class SendTicketMailTask extends AsyncTask<Void, Void, Void> {

        @Override public void onPreExecute() {
            progressDialog = new ProgressDialog(ReceiptActivity.this);
            progressDialog.setMessage("Please wait ticket is sending on mail...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override public Void doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;

            try {
                responseBuilder = new StringBuilder();

                URL url = new URL(servletUrl);

                urlConnection = (HttpURLConnection)url.openConnection();
                Log.d(tag, "sendGet: urlConnection "+urlConnection);

                // getInputStream throws for HTTP error statuses. The catch then leaves
                // responseBuilder empty, so onPostExecute shows the failure dialog.
                BufferedInputStream buffIn = new BufferedInputStream(urlConnection.getInputStream());
                Log.d(tag, "sendGet: in "+buffIn);

                BufferedReader readerBuff = new BufferedReader(new InputStreamReader(buffIn));
                Log.d(tag, "sendGet: reader "+readerBuff);

                String line;
                while ((line = readerBuff.readLine()) != null) {
                    responseBuilder.append(line);
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally { urlConnection.disconnect(); }

            return null;
        }
        @Override public void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()){ progressDialog.dismiss(); }

            // Success is judged only by the substring "Success" appearing anywhere in the reply.
            if (responseBuilder.toString().contains("Success")) {
                showMessageDialog("Ticket send successfully on the register mail ID. \n\n\nThank You.");
                Toast.makeText(getApplicationContext(), "Ticket sent on mail", Toast.LENGTH_SHORT).show();
            }else {
                     showMessageDialog("Unable to send ticket via mail. Please Try Again Later");
            }
            super.onPostExecute(result);
        }
    }

}
