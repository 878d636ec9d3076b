/*
 * Collects name, gender, age, concession and ID proof for one to six booked seats, gets their
 * fares from the server and then sends a booking request. onCreate reads the trip and the seat
 * list from the intent and shows one card per seat. It ties each row's age field, gender spinner
 * and concession spinner to listeners that preset a fare estimate and a concession. A
 * saved-passenger dialog can prefill the rows. The submit button asks for login when no mobile
 * number is stored, checks every row, builds the fare and booking arrays in one pass, posts the
 * fare request, and its success callback calls submitBooking.
 */
package com.selvivia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.PassengerConcessionCallback;
import app.bus.TotalFareCallback;
import app.config.DialogHelper;
import app.config.PreferenceStore;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.ticketing.ui.ConcessionPojoSpinnerAdapter;
import app.ticketing.ui.ConcessionSpinnerAdapter;
import app.ticketing.ui.PassengerAdapter;
import checkout.sheet.ClickHandler;

import com.selvivia.model.Conc_pojo;
import com.selvivia.model.Concession.ConcWithProof;
import com.selvivia.model.Concession.Conc_Data;
import com.selvivia.model.MasterList.Pass_Master_data;
import com.selvivia.model.SeatIdnDisplay;
import com.selvivia.model.pasfare.Fare;
import com.selvivia.model.pasfare.FareGlobal;
import com.selvivia.model.pasfare.PasFare;
import com.selvivia.model.ticketDetails.TicketDetailsModel;
import com.selvivia.msrtc.msrtc.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the OnItemSelectedListener of every gender, concession and proof spinner, so
 * onItemSelected tells them apart by view id. Each seat's state is kept in a group of public
 * fields, named One through Six, and most logic is repeated once per group.
 */
public class PassengerInfoActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Position 0 of every concession spinner is the placeholder that setupConcessionSpinners
     * inserts. It is also the fallback selection when findMsyConcession finds no MSY entry, or
     * when no proof matches a saved passenger's preferred proof.
     */
    public static final int DEFAULT_INDEX = 0; // Default selection index

    /**
     * Input fields for rows one to six. Fields of rows beyond passengerCount sit inside hidden
     * cards, and validateFields never reads them. infantsInput holds an infant count, parsed on
     * submit and rejected above 3.
     */
    public EditText passOneName, passOneAge, passOneIdNo, passTwoName, passTwoAge, passTwoIdNo, passThreeName, passThreeAge, passThreeIdNo, passFourName,
            passFourAge, passFourIdNo,
            passFiveName, passFiveAge, passFiveIdNo, passSixName, passSixAge, passSixIdNo, mobileNoInput, infantsInput;

    /**
     * All six gender spinners share genderAdapter. Each prf spinner lists the proofs of the
     * concession chosen on its own row, and it is hidden whenever that concession carries no proof
     * list.
     */
    public Spinner passOneGender, prfSpinnerOne, prfSpinnerTwo, prfSpinnerThree, prfSpinnerFour, prfSpinnerFive, prfSpinnerSix, passTwoGender,
            passThreeGender, passFourGender, passFiveGender, passSixGender;
    /**
     * All six use the single concessionAdapter built over concessionList. A selected position on
     * any of them is therefore also a direct index into concessionList, which is how
     * onItemSelected finds the chosen ConcWithProof.
     */
    public Spinner concessionOne, concessionTwo, concessionThree, concessionFour, concessionFive, concessionSix;

    public Button submitButton;

    /**
     * Seat labels filled from getSeatDisplayNo in onCreate. After the fare call their text is
     * copied into DISP_SEAT_NO of the priced passenger objects.
     */
    public TextView seatNoOne, seatNoTwo, seatNoThree, seatNoFour, seatNoFive, seatNoSix;
    /**
     * Fare labels show a local estimate picked from the FareGlobal strings by age, gender and
     * concession. The amounts sent onward come from the fare response, not from these labels.
     */
    public TextView fareOne, fareTwo, fareThree, fareFour, fareFive, fareSix;
    /**
     * Cards for rows two to six. onCreate hides those beyond passengerCount, and validateFields
     * decides which rows to check from their visibility alone.
     */
    public CardView passengerTwoLayout, passengerThreeLayout, passengerFourLayout, passengerFiveLayout, passengerSixLayout;

    /**
     * Trip keys read from the intent. journeyDate, tripId and the two stop sequence numbers are
     * written into both the fare header and the booking header. The stop codes are only stored.
     */
    public String journeyDate, tripId, fromStopSeq, toStopSeq, fromStopCode, toStopCode;
    /**
     * Compared against each concession's getBtypeCds in setupConcessionSpinners to keep only the
     * concessions offered on this bus type.
     */
    public String busType = "";

    /**
     * Per-row text snapshots. validateFields writes the name, gender, age and ID texts, and the
     * submit handler and fare callback read them. The AcType is set during submit: C for ages 5 to
     * 11, A otherwise.
     */
    public String passOneNameText, passOneGenderText, passOneAgeText, passOneAcType;
    /**
     * The ConcCode fields hold the CONC_CD sent for each row. The age watchers, the concession and
     * gender cases of onItemSelected, and the quota L branch of onCreate all write them, so the
     * value is whatever ran last.
     */
    public String passOneIdText = "", passOneConcCode = "";
    public String passTwoNameText, passTwoGenderText, passTwoAgeText, passTwoAcType, passTwoIdText;
    public String passTwoConcCode = "";
    public String passThreeNameText, passThreeGenderText, passThreeAgeText, passThreeAcType, passThreeIdText;
    public String passThreeConcCode = "";
    public String passFourNameText, passFourGenderText, passFourAgeText, passFourAcType, passFourIdText;
    public String passFourConcCode = "";
    public String passFiveNameText, passFiveGenderText, passFiveAgeText, passFiveAcType, passFiveIdText;
    public String passFiveConcCode = "";
    public String passSixNameText, passSixGenderText, passSixAgeText, passSixAcType;
    public String passSixIdText = "", passSixConcCode = "";

    /**
     * CPRF_CD of the proof selected on each row. On submit, PAN makes the ID go through isPanValid
     * and AD through isAadhaarValid. Empty means no proof check.
     */
    public String passOneProofCode = "", passTwoProofCode = "", passThreeProofCode = "", passFourProofCode = "", passFiveProofCode = "",
            passSixProofCode = "";
    /**
     * Y makes the row's ID field required in validateFields. The field is taken from the chosen
     * proof's PROOF_MANDATORY and is cleared when the row's concession has no proofs.
     */
    public String passOneProofMandatory = "", passTwoProofMandatory = "", passThreeProofMandatory = "", passFourProofMandatory = "",
            passFiveProofMandatory = "", passSixProofMandatory = "";
    /**
     * Proof names from saved passengers chosen in the dialog. When the row's concession spinner
     * loads proofs, the proof whose name matches this one, ignoring case, is selected.
     */
    public String passOnePreferredProof = "", passTwoPreferredProof = "", passThreePreferredProof = "", passFourPreferredProof = "",
            passFivePreferredProof = "", passSixPreferredProof = "";

    /**
     * Quota code per row, taken from SEAT_IDS_LIST. "L" fixes the row to Female and the MSY
     * concession. "10" rejects ages below 65 at submit. Rows past passengerCount keep null.
     */
    public String quotaOne, quotaTwo, quotaThree, quotaFour, quotaFive, quotaSix;
    /**
     * Seat ids per row from SEAT_IDS_LIST, sent as SEAT_ID in booking and passenger rows. Rows
     * with no seat entry keep the empty default.
     */
    public String seatIdOne = "";
    public String seatIdTwo = "";
    public String seatIdThree = "";
    public String seatIdFour = "";
    public String seatIdFive = "";
    public String seatIdSix = "";
    /**
     * Seat numbers from the seatnos_array extra. Only their count is used, stored as seatCount.
     */
    public ArrayList<Integer> seatNumbers;
    /**
     * Taken from TicketDetailsModel.getInstance inside the fare callback. Only row one's seat,
     * name, gender and age are written into it.
     */
    public TicketDetailsModel ticketDetails;
    /**
     * The fare callback appends ticketDetails once per returned fare. That variable is assigned
     * once before the loop, so all entries added in one response are the same reference.
     */
    public ArrayList<TicketDetailsModel> ticketDetailsList = new ArrayList<>();
    /**
     * Card holding the mobile number field. It is shown in onCreate only when a mobile number is
     * already stored.
     */
    public CardView mobileNoLayout;
    /**
     * Read from preferences under CONS_ID on every accepted submit click.
     */
    public String consId;
    /**
     * Index 0 is the placeholder, and validateFields rejects it through contains("Select").
     * genderAdapter.getPosition maps the saved-passenger codes M, F and T to Male, Female and
     * Transgender.
     */
    public String[] genderOptions = {"Select Gender", "Male", "Female", "Transgender"};
    public ArrayAdapter<String> genderAdapter;
    /**
     * Built once in setupConcessionSpinners. The age watchers loop over it to match concession
     * names, so they need it to exist before an age of 65 or more is typed.
     */
    public ConcessionSpinnerAdapter concessionAdapter;
    /**
     * All ConcWithProof entries from Conc_Data, before the bus-type filter is applied.
     */
    public List<ConcWithProof> concessions;
    /**
     * Concessions filtered by busType, with the placeholder at index 0. onItemSelected and
     * findMsyConcession index it with spinner positions, and the casts to ConcWithProof require
     * every entry to be one.
     */
    public ArrayList concessionList;
    /**
     * Holds the proofs of the concession most recently picked on any row. loadProofs replaces it,
     * and each proof spinner keeps an adapter over the list loaded for its own row.
     */
    public ArrayList proofList;
    /**
     * Set to this in onCreate. Inner listeners and callbacks use it as the Context for toasts and
     * dialogs.
     */
    public PassengerInfoActivity context;
    /**
     * Priced rows built from the fare response. The booking request body uses bookingRows
     * from the click handler instead.
     */
    public JSONArray passengersJson = new JSONArray();
    /**
     * passengerCount is the size of SEAT_IDS_LIST and sets how many rows are shown, validated and
     * sent. infantCount is parsed from infantsInput on submit. seatCount is the size of
     * seatnos_array.
     */
    public int passengerCount = 0, infantCount = 0, seatCount = 0;
    /**
     * elapsedRealtime of the last accepted submit click. Clicks arriving less than 2000 ms after
     * it are ignored.
     */
    public long lastClickTime = 0L;
    /**
     * Read from preferences under EMAIL_ID in onCreate and written only to the log here.
     */
    public String emailId = "";
    /**
     * Both come from Conc_Data.getInstance. concData supplies the concession list in onCreate and
     * again in setupConcessionSpinners.
     */
    public Conc_Data concData, concDataCopy;
    /**
     * Source of the five fare amounts, read once in onCreate.
     */
    public FareGlobal fareGlobal;
    /**
     * Shown before the fare call. Failure and error paths dismiss it, while on success it stays up
     * while submitBooking sends the second request.
     */
    public ProgressDialog progressDialog;
    /**
     * An empty mobileNumber means no login. Submit then opens LoginActivity instead of checking
     * the rows. busId is only declared here.
     */
    public String busId = "", mobileNumber = "";
    /**
     * savedPassengers comes from PreferenceStore.getPassMasterList, or starts empty.
     * selectedPassengers is cleared before each reopening of the dialog, and pick k fills row k+1
     * when OK is pressed.
     */
    public ArrayList<Pass_Master_data> selectedPassengers, savedPassengers;
    /**
     * String copies of the FareGlobal fares, taken once in onCreate and shown as they are in the
     * fare labels.
     */
    public String fareGeneral = "", fareMahila = "", fareSeniorCitizen = "", fareAmrut = "", fareChild = "";
    /**
     * Sum of getTktAmt over one fare response, reset to 0 at its start. Example: amounts 120 and
     * 60 give 180.
     */
    public int totalFare;

    /**
     * Written on every findMsyConcession call, which must come before any setSelection(msyIndex).
     * It is 0, the placeholder, when no MSY concession exists.
     */
    public int msyIndex = 0; // Selected index of "MSY" item
    /**
     * Result of the latest validateFields call made by the submit handler.
     */
    public boolean validated = false;
    /**
     * Its clicks are handled by a ClickHandler built with this activity.
     */
    public CheckBox numberCheckBox;
    /**
     * Back arrow. Its click calls onBackPressed.
     */
    public ImageView backImage;

    /**
     * Tapping this card reopens the saved-passenger dialog. It is only shown when a mobile number
     * is stored.
     */
    public CardView passengerListLayout;
    /**
     * Set true when the dialog's OK is pressed. From then on, choosing a non-female gender no
     * longer resets that row's concession spinner to index 0, so values from the dialog are kept.
     */
    public boolean passengersSelected = false;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. On RESULT_OK with data, the mob_no extra becomes mobileNumber, and
     * callOnClick runs the submit handler again. That handler set lastClickTime before launching
     * login, so the rerun passes its 2000 ms guard only if login took at least that long.
     */
    public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            mobileNumber = data.getStringExtra("mob_no");
            Log.d("PassInfoActivity", "onActivityResult:mobNo " + mobileNumber);
            mobileNoInput.setText(mobileNumber);
            submitButton.callOnClick();
        } else {
            // Any other result, including a cancelled login, leaves mobileNumber empty, so the
            // next submit launches login again.
            Toast.makeText(context, "Login is Mandatory", Toast.LENGTH_SHORT).show();
        }
    });

    /**
     * Copies each visible row's inputs into the pass*Text fields and checks rows in order: name,
     * gender, age, then ID when the proof is mandatory. The first failure sets an error on that
     * view, leaves the labelled block, focuses the view and returns false. Rows are picked by card
     * visibility, not by passengerCount. Returns true when every visible row passes.
     */
    public static boolean validateFields(PassengerInfoActivity activity) {
        Log.d("PassInfoActivity", "validateFields: !!!!");
        // Row one is always read and checked, since its card is never hidden.
        activity.passOneNameText = activity.passOneName.getText().toString();
        activity.passOneAgeText = activity.passOneAge.getText().toString();
        activity.passOneGenderText = activity.passOneGender.getSelectedItem().toString();
        activity.passOneIdText = activity.passOneIdNo.getText().toString();
        // Assigned on every break path, so it is always set when the code after the block runs.
        View focusView;
        validation:
        {
            // trim makes a name of spaces only count as empty.
            if (activity.passOneNameText.trim().equals("")) {
                activity.passOneName.setError("Enter Pass Name");
                focusView = activity.passOneName;
                break validation;
            }
            // A spinner left on its placeholder has selected text containing Select, which fails
            // the row.
            if (activity.passOneGenderText.trim().contains("Select")) {
                // The error is shown on the spinner's selected item view. The cast requires that
                // view to be a TextView, or a ClassCastException is thrown here.
                TextView errorText = (TextView) activity.passOneGender.getSelectedView();
                errorText.setError("Select Gender");
                focusView = activity.passOneGender;
                break validation;
            }
            // Only emptiness is checked here. The numeric limits on age are applied later in the
            // submit handler.
            if (activity.passOneAgeText.trim().isEmpty()) {
                activity.passOneAge.setError("Enter Pass Age");
                focusView = activity.passOneAge;
                break validation;
            }
            // The ID is required only when the selected proof's PROOF_MANDATORY is Y. The empty
            // default skips this check.
            if (activity.passOneProofMandatory.equals("Y") && activity.passOneIdText.trim().equals("")) {
                activity.passOneIdNo.setError("Add Doc id");
                focusView = activity.passOneIdNo;
                break validation;
            }

            // Rows two to five repeat row one's four checks, but only while their card is visible.
            if (activity.passengerTwoLayout.getVisibility() == View.VISIBLE) {
                activity.passTwoNameText = activity.passTwoName.getText().toString();
                activity.passTwoGenderText = activity.passTwoGender.getSelectedItem().toString();
                activity.passTwoAgeText = activity.passTwoAge.getText().toString();
                activity.passTwoIdText = activity.passTwoIdNo.getText().toString();
                if (activity.passTwoNameText.trim().equals("")) {
                    activity.passTwoName.setError("Enter Pass Name");
                    focusView = activity.passTwoName;
                    break validation;
                }
                if (activity.passTwoGenderText.trim().contains("Select")) {
                    TextView errorText = (TextView) activity.passTwoGender.getSelectedView();
                    errorText.setError("Select Gender");
                    focusView = activity.passTwoGender;
                    break validation;
                }
                if (activity.passTwoAgeText.trim().isEmpty()) {
                    activity.passTwoAge.setError("Enter Pass Age");
                    focusView = activity.passTwoAge;
                    break validation;
                }
                if (activity.passTwoProofMandatory.equals("Y") && activity.passTwoIdText.trim().equals("")) {
                    activity.passTwoIdNo.setError("Add Doc id");
                    focusView = activity.passTwoIdNo;
                    break validation;
                }
            }

            // Same four checks for row three, gated on its card.
            if (activity.passengerThreeLayout.getVisibility() == View.VISIBLE) {
                activity.passThreeNameText = activity.passThreeName.getText().toString();
                activity.passThreeGenderText = activity.passThreeGender.getSelectedItem().toString();
                activity.passThreeAgeText = activity.passThreeAge.getText().toString();
                activity.passThreeIdText = activity.passThreeIdNo.getText().toString();
                if (activity.passThreeNameText.trim().equals("")) {
                    activity.passThreeName.setError("Enter Pass Name");
                    focusView = activity.passThreeName;
                    break validation;
                }
                if (activity.passThreeGenderText.trim().contains("Select")) {
                    TextView errorText = (TextView) activity.passThreeGender.getSelectedView();
                    errorText.setError("Select Gender");
                    focusView = activity.passThreeGender;
                    break validation;
                }
                if (activity.passThreeAgeText.trim().isEmpty()) {
                    activity.passThreeAge.setError("Enter Pass Age");
                    focusView = activity.passThreeAge;
                    break validation;
                }
                if (activity.passThreeProofMandatory.equals("Y") && activity.passThreeIdText.trim().equals("")) {
                    activity.passThreeIdNo.setError("Add Doc id");
                    focusView = activity.passThreeIdNo;
                    break validation;
                }
            }

            // Same four checks for row four, gated on its card.
            if (activity.passengerFourLayout.getVisibility() == View.VISIBLE) {
                activity.passFourNameText = activity.passFourName.getText().toString();
                activity.passFourGenderText = activity.passFourGender.getSelectedItem().toString();
                activity.passFourAgeText = activity.passFourAge.getText().toString();
                activity.passFourIdText = activity.passFourIdNo.getText().toString();
                if (activity.passFourNameText.trim().equals("")) {
                    activity.passFourName.setError("Enter Pass Name");
                    focusView = activity.passFourName;
                    break validation;
                }
                if (activity.passFourGenderText.trim().contains("Select")) {
                    TextView errorText = (TextView) activity.passFourGender.getSelectedView();
                    errorText.setError("Select Gender");
                    focusView = activity.passFourGender;
                    break validation;
                }
                if (activity.passFourAgeText.trim().isEmpty()) {
                    activity.passFourAge.setError("Enter Pass Age");
                    focusView = activity.passFourAge;
                    break validation;
                }
                if (activity.passFourProofMandatory.equals("Y") && activity.passFourIdText.trim().equals("")) {
                    activity.passFourIdNo.setError("Add Doc id");
                    focusView = activity.passFourIdNo;
                    break validation;
                }
            }

            // Same four checks for row five, gated on its card.
            if (activity.passengerFiveLayout.getVisibility() == View.VISIBLE) {
                activity.passFiveNameText = activity.passFiveName.getText().toString();
                activity.passFiveGenderText = activity.passFiveGender.getSelectedItem().toString();
                activity.passFiveAgeText = activity.passFiveAge.getText().toString();
                activity.passFiveIdText = activity.passFiveIdNo.getText().toString();
                if (activity.passFiveNameText.trim().equals("")) {
                    activity.passFiveName.setError("Enter Pass Name");
                    focusView = activity.passFiveName;
                    break validation;
                }
                if (activity.passFiveGenderText.trim().contains("Select")) {
                    TextView errorText = (TextView) activity.passFiveGender.getSelectedView();
                    errorText.setError("Select Gender");
                    focusView = activity.passFiveGender;
                    break validation;
                }
                if (activity.passFiveAgeText.trim().isEmpty()) {
                    activity.passFiveAge.setError("Enter Pass Age");
                    focusView = activity.passFiveAge;
                    break validation;
                }
                if (activity.passFiveProofMandatory.equals("Y") && activity.passFiveIdText.trim().equals("")) {
                    activity.passFiveIdNo.setError("Add Doc id");
                    focusView = activity.passFiveIdNo;
                    break validation;
                }
            }

            // A hidden sixth card means every shown row has passed, so the method returns true
            // before row six is read.
            if (activity.passengerSixLayout.getVisibility() != View.VISIBLE) {
                return true;
            }
            activity.passSixNameText = activity.passSixName.getText().toString();
            activity.passSixGenderText = activity.passSixGender.getSelectedItem().toString();
            activity.passSixAgeText = activity.passSixAge.getText().toString();
            activity.passSixIdText = activity.passSixIdNo.getText().toString();
            if (activity.passSixNameText.trim().equals("")) {
                activity.passSixName.setError("Enter Pass Name");
                focusView = activity.passSixName;
                break validation;
            }
            if (activity.passSixGenderText.trim().contains("Select")) {
                TextView errorText = (TextView) activity.passSixGender.getSelectedView();
                errorText.setError("Select Gender");
                focusView = activity.passSixGender;
                break validation;
            }
            if (activity.passSixAgeText.trim().isEmpty()) {
                activity.passSixAge.setError("Enter Pass Age");
                focusView = activity.passSixAge;
                break validation;
            }
            if (activity.passSixProofMandatory.equals("Y") && activity.passSixIdText.trim().equals("")) {
                activity.passSixIdNo.setError("Add Doc id");
                focusView = activity.passSixIdNo;
                break validation;
            }
            // Reached only when row six is visible and passes all four checks.
            return true;
        }

        // Focus the view that has an error
        focusView.requestFocus();
        return false;
    }

    /**
     * Wires the views, reads the trip and seat list from the intent, loads concessions and fare
     * strings, applies seat quotas, and installs the age watchers and the submit handler. It then
     * opens the saved-passenger dialog. The getExtras and list casts need the launching intent to
     * carry SEAT_IDS_LIST and seatnos_array.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_info);
        // Kept so inner classes can use this activity as a Context without the outer-class syntax.
        context = this;
        // The screen draws its own header with backImage, so the support action bar is hidden when
        // present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mobileNoLayout = findViewById(R.id.mobNo_lin_lyt);
        backImage = findViewById(R.id.imgback);
        passengerListLayout = findViewById(R.id.lnrPassList);
        // Row one's card is only looked up locally, because it is never hidden.
        CardView passengerOneLayout = findViewById(R.id.lnrPassengerOne);
        passengerTwoLayout = findViewById(R.id.lnrPassengerTwo);
        passengerThreeLayout = findViewById(R.id.lnrPassengerThree);
        passengerFourLayout = findViewById(R.id.lnrPassengerFour);
        passengerFiveLayout = findViewById(R.id.lnrPassengerFive);
        passengerSixLayout = findViewById(R.id.lnrPassengerSix);
        passOneName = findViewById(R.id.edt_passone_name);
        passOneAge = findViewById(R.id.edt_passone_age);
        passOneIdNo = findViewById(R.id.edt_passone_idcardno);
        passOneGender = findViewById(R.id.spn_passone_gender);
        concessionOne = findViewById(R.id.spn_concession_one);
        prfSpinnerOne = findViewById(R.id.spn_prf_one);
        prfSpinnerTwo = findViewById(R.id.spn_prf_two);
        prfSpinnerThree = findViewById(R.id.spn_prf_three);
        prfSpinnerFour = findViewById(R.id.spn_prf_four);
        prfSpinnerFive = findViewById(R.id.spn_prf_five);
        prfSpinnerSix = findViewById(R.id.spn_prf_six);
        passTwoName = findViewById(R.id.edt_passtwo_name);
        passTwoAge = findViewById(R.id.edt_passtwo_age);
        passTwoIdNo = findViewById(R.id.edt_passtwo_idcardno);
        passTwoGender = findViewById(R.id.spn_passtwo_gender);
        concessionTwo = findViewById(R.id.spn_concession_two);
        passThreeName = findViewById(R.id.edt_passthree_name);
        passThreeAge = findViewById(R.id.edt_passthree_age);
        passThreeIdNo = findViewById(R.id.edt_passthree_idcardno);
        passThreeGender = findViewById(R.id.spn_passthree_gender);
        concessionThree = findViewById(R.id.spn_concession_three);
        passFourName = findViewById(R.id.edt_passfour_name);
        passFourAge = findViewById(R.id.edt_passfour_age);
        passFourIdNo = findViewById(R.id.edt_passfour_idcardno);
        passFourGender = findViewById(R.id.spn_passfour_gender);
        concessionFour = findViewById(R.id.spn_concession_four);
        passFiveName = findViewById(R.id.edt_passfive_name);
        passFiveAge = findViewById(R.id.edt_passfive_age);
        passFiveIdNo = findViewById(R.id.edt_passfive_idcardno);
        passFiveGender = findViewById(R.id.spn_passfive_gender);
        concessionFive = findViewById(R.id.spn_concession_five);
        passSixName = findViewById(R.id.edt_passsix_name);
        passSixAge = findViewById(R.id.edt_passsix_age);
        passSixIdNo = findViewById(R.id.edt_passsix_idcardno);
        passSixGender = findViewById(R.id.spn_passsix_gender);
        concessionSix = findViewById(R.id.spn_concession_six);
        submitButton = findViewById(R.id.btnpassen_info);
        Button rfidButton = findViewById(R.id.val_rfid);
        seatNoOne = findViewById(R.id.tvSeatNo_One);
        seatNoTwo = findViewById(R.id.tvSeatNo_Two);
        seatNoThree = findViewById(R.id.tvSeatNo_Three);
        seatNoFour = findViewById(R.id.tvSeatNo_Four);
        seatNoFive = findViewById(R.id.tvSeatNo_Five);
        seatNoSix = findViewById(R.id.tvSeatNo_Six);
        numberCheckBox = findViewById(R.id.chk_num);
        mobileNoInput = findViewById(R.id.ed_mobNo);
        infantsInput = findViewById(R.id.infants);
        fareOne = findViewById(R.id.tv_tktfare1);
        fareTwo = findViewById(R.id.tv_tktfare2);
        fareThree = findViewById(R.id.tv_tktfare3);
        fareFour = findViewById(R.id.tv_tktfare4);
        fareFive = findViewById(R.id.tv_tktfare5);
        fareSix = findViewById(R.id.tv_tktfare6);
        // Styled with DialogTheme and reused for every fare call from this screen.
        progressDialog = new ProgressDialog(this, R.style.DialogTheme);

        // The fares are turned into strings once here. Later changes in FareGlobal are not seen by
        // this screen.
        fareGlobal = FareGlobal.getInstance();
        fareGeneral = String.valueOf(fareGlobal.getGeneralFare());
        fareChild = String.valueOf(fareGlobal.getChildFare());
        fareAmrut = String.valueOf(fareGlobal.getAmrutFare());
        fareSeniorCitizen = String.valueOf(fareGlobal.getSeniorCitizenFare());
        fareMahila = String.valueOf(fareGlobal.getMahilaFare());
        Log.d("PassInfoActivity", "onCreate: fareGeneral " + fareGeneral);
        Log.d("PassInfoActivity", "onCreate: fareCHILD " + fareChild);
        Log.d("PassInfoActivity", "onCreate: fareSCT " + fareAmrut);
        Log.d("PassInfoActivity", "onCreate: fareCT " + fareSeniorCitizen);
        Log.d("PassInfoActivity", "onCreate: fareLadies " + fareMahila);

        backImage.setOnClickListener(v -> onBackPressed());
        // Only logged in this class.
        emailId = PreferenceStore.getString(getApplicationContext(), "EMAIL_ID");
        Log.d("PassInfoActivity", "onCreate: email_id " + emailId);


        // concessions starts empty but is replaced by the Conc_Data list a few lines below.
        concessions = new ArrayList<>();
        concessionList = new ArrayList();
        proofList = new ArrayList();
        selectedPassengers = new ArrayList<>();
        // Nothing stored yields null. The empty list lets the size checks below run without a null
        // test.
        savedPassengers = PreferenceStore.getPassMasterList(this);
        if (savedPassengers == null) {
            savedPassengers = new ArrayList<>();
        }
        mobileNumber = PreferenceStore.getString(getApplicationContext(), "MOBILE_NO");
        // A stored number counts as logged in. Only then are the mobile field and the
        // saved-passenger card shown.
        if (!mobileNumber.isEmpty()) {
            mobileNoLayout.setVisibility(View.VISIBLE);
            passengerListLayout.setVisibility(View.VISIBLE);
        }

        // With nothing saved, a toast asks the user to add passengers. Otherwise the previous
        // picks are dropped before the dialog is rebuilt, so OK reads only the new ones.
        passengerListLayout.setOnClickListener(v -> {
            if (savedPassengers.size() <= 0) {
                Toast.makeText(context, "Please Add passengers from the menu first", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPassengers.clear();
            showPassengerDialog();
        });


        // Trip keys copied from the intent. Missing extras leave these fields null, and null
        // values then reach the JSON headers.
        Intent intent = getIntent();
        journeyDate = intent.getStringExtra("F_J_DT");
        busType = intent.getStringExtra("BTYPE_CD");
        tripId = intent.getStringExtra("SCH_TRIP_ID");
        fromStopSeq = intent.getStringExtra("F_STOP_SEQ_NO");
        toStopSeq = intent.getStringExtra("T_STOP_SEQ_NO");
        Log.d("PassInfoActivity", "onCreate:F_STOP_SEQ_NO " + fromStopSeq);
        Log.d("PassInfoActivity", "onCreate:T_STOP_SEQ_NO " + toStopSeq);

        fromStopCode = intent.getStringExtra("FR_STOP_CD");
        toStopCode = intent.getStringExtra("TO_STOP_CD");

        Bundle bundle = getIntent().getExtras();
        // A raw ArrayList of SeatIdnDisplay. Its size becomes passengerCount, and its entries fill
        // the seat labels, seat ids and quota codes, up to six rows.
        ArrayList seatIdnDisplayList = (ArrayList) bundle.getSerializable("SEAT_IDS_LIST");
        seatNumbers = bundle.getIntegerArrayList("seatnos_array");

        ArrayList seatIds = bundle.getIntegerArrayList("seatids_array");
        // seatCount and passengerCount come from two different extras.
        seatCount = seatNumbers.size();
        passengerCount = seatIdnDisplayList.size();

        // Conc_Data is a shared instance, so concessions loaded earlier are reused without a
        // network call.
        concData = Conc_Data.getInstance();
        concDataCopy = Conc_Data.getInstance();
        concessions = concData.getConcWithProofs();

        Log.d("PassInfoActivity", "onCreate: concsize " + concessions.size());
        Log.d("PassInfoActivity", "onCreate: concData " + concData.toString());
        // With no cached concessions the spinners have no adapter yet. The fetch result goes to
        // PassengerConcessionCallback, which is given this activity. Until then concessionList is
        // empty, so findMsyConcession in the seat loop below returns an empty code with msyIndex
        // 0.
        if (concessions.size() == 0) {
            Log.d("PassInfoActivity", "onResponse: jsonObject !!");
            ApiClient.getInstance(getApplicationContext()).getService().fetchConcessions()
                    .enqueue(new PassengerConcessionCallback(this));
        } else {
            // Cached concessions fill the concession spinners now, before the seat loop, so the
            // quota L branch can find the MSY entry.
            setupConcessionSpinners();
        }

        // One adapter over genderOptions serves all six gender spinners, each of them reporting to
        // onItemSelected.
        genderAdapter = new ArrayAdapter<>(this,
                R.layout.spinner, genderOptions);
        passOneGender.setOnItemSelectedListener(this);
        passOneGender.setAdapter(genderAdapter);
        passTwoGender.setOnItemSelectedListener(this);
        passTwoGender.setAdapter(genderAdapter);
        passThreeGender.setOnItemSelectedListener(this);
        passThreeGender.setAdapter(genderAdapter);
        passFourGender.setOnItemSelectedListener(this);
        passFourGender.setAdapter(genderAdapter);
        passFiveGender.setOnItemSelectedListener(this);
        passFiveGender.setAdapter(genderAdapter);
        passSixGender.setOnItemSelectedListener(this);
        passSixGender.setAdapter(genderAdapter);

        // Hides the cards beyond passengerCount. Example: 3 hides cards four to six, and 6 hides
        // none. A count outside 1 to 6 hides nothing.
        if (passengerCount == 1) {
            passengerTwoLayout.setVisibility(View.GONE);
            passengerThreeLayout.setVisibility(View.GONE);
            passengerFourLayout.setVisibility(View.GONE);
            passengerFiveLayout.setVisibility(View.GONE);
            passengerSixLayout.setVisibility(View.GONE);
        }
        if (passengerCount == 2) {
            passengerThreeLayout.setVisibility(View.GONE);
            passengerFourLayout.setVisibility(View.GONE);
            passengerFiveLayout.setVisibility(View.GONE);
            passengerSixLayout.setVisibility(View.GONE);
        }
        if (passengerCount == 3) {
            passengerFourLayout.setVisibility(View.GONE);
            passengerFiveLayout.setVisibility(View.GONE);
            passengerSixLayout.setVisibility(View.GONE);
        }
        if (passengerCount == 4) {
            passengerFiveLayout.setVisibility(View.GONE);
            passengerSixLayout.setVisibility(View.GONE);
        }
        if (passengerCount == 5) {
            passengerSixLayout.setVisibility(View.GONE);
        }

        // Seat i fills row i+1 with its label, seat id and quota. Only indexes 0 to 5 have rows,
        // so a seventh seat would be read but have nowhere to go.
        for (int i = 0; i < seatIdnDisplayList.size(); i++) {
            if (i == 0) {
                seatNoOne.setText((((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatDisplayNo()));
                seatIdOne = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatId();
                quotaOne = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getQuotaCode();
                Log.d("PassInfoActivity", "onCreate: seatQuota1 " + quotaOne);
                // Quota L fixes the row to Female and the MSY concession and shows the Mahila
                // fare. findMsyConcession runs before setSelection(msyIndex) because it is what
                // sets msyIndex.
                if (quotaOne.equals("L")) {
                    int spinnerPosition = genderAdapter.getPosition("Female");
                    Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    passOneGender.setSelection(spinnerPosition);
                    passOneGender.setEnabled(false);
                    // Context.getColor(int) exists from API 23, so older devices keep the default
                    // background on the locked spinner.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        passOneGender.setBackgroundColor(getColor(R.color.grey));
                    }
                    // The same findMsyConcession call both returns the MSY code and positions
                    // msyIndex for the next selection.
                    passOneConcCode = findMsyConcession("MSY");
                    concessionOne.setEnabled(false);
                    Log.d("PassInfoActivity", "onCreate:  spn_concession_one SETTT 315");
                    concessionOne.setSelection(msyIndex);
                    fareOne.setText(fareMahila);
                }

            }
            // Rows two to six repeat row one's quota handling with their own fields.
            if (i == 1) {
                seatNoTwo.setText((((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatDisplayNo()));
                seatIdTwo = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatId();

                quotaTwo = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getQuotaCode();
                Log.d("PassInfoActivity", "onCreate: seatQuota2 " + quotaTwo);
                if (quotaTwo.equals("L")) {
                    int spinnerPosition = genderAdapter.getPosition("Female");
                    Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    passTwoGender.setSelection(spinnerPosition);
                    passTwoGender.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        passTwoGender.setBackgroundColor(getColor(R.color.grey));
                    }
                    passTwoConcCode = findMsyConcession("MSY");
                    concessionTwo.setEnabled(false);
                    concessionTwo.setSelection(msyIndex);
                    fareTwo.setText(fareMahila);
                }
            }

            if (i == 2) {
                seatNoThree.setText((((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatDisplayNo()));
                seatIdThree = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatId();
                quotaThree = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getQuotaCode();
                Log.d("PassInfoActivity", "onCreate: seatQuota3 " + quotaThree);
                if (quotaThree.equals("L")) {
                    int spinnerPosition = genderAdapter.getPosition("Female");
                    Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    passThreeGender.setSelection(spinnerPosition);
                    passThreeGender.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        passThreeGender.setBackgroundColor(getColor(R.color.grey));
                    }
                    passThreeConcCode = findMsyConcession("MSY");
                    concessionThree.setEnabled(false);
                    concessionThree.setSelection(msyIndex);
                    fareThree.setText(fareMahila);
                }
            }

            if (i == 3) {
                seatNoFour.setText((((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatDisplayNo()));
                seatIdFour = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatId();
                quotaFour = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getQuotaCode();
                Log.d("PassInfoActivity", "onCreate: seatQuota4 " + quotaFour);
                if (quotaFour.equals("L")) {
                    int spinnerPosition = genderAdapter.getPosition("Female");
                    Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    passFourGender.setSelection(spinnerPosition);
                    passFourGender.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        passFourGender.setBackgroundColor(getColor(R.color.grey));
                    }
                    passFourConcCode = findMsyConcession("MSY");
                    concessionFour.setEnabled(false);
                    concessionFour.setSelection(msyIndex);
                    fareFour.setText(fareMahila);
                }
            }
            if (i == 4) {
                seatNoFive.setText((((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatDisplayNo()));
                seatIdFive = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatId();
                quotaFive = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getQuotaCode();
                Log.d("PassInfoActivity", "onCreate: seatQuota5 " + quotaFive);
                if (quotaFive.equals("L")) {
                    int spinnerPosition = genderAdapter.getPosition("Female");
                    Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    passFiveGender.setSelection(spinnerPosition);
                    passFiveGender.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        passFiveGender.setBackgroundColor(getColor(R.color.grey));
                    }
                    passFiveConcCode = findMsyConcession("MSY");
                    concessionFive.setEnabled(false);
                    concessionFive.setSelection(msyIndex);
                    fareFive.setText(fareMahila);
                }
            }
            if (i == 5) {
                seatNoSix.setText((((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatDisplayNo()));
                seatIdSix = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getSeatId();
                quotaSix = ((SeatIdnDisplay) seatIdnDisplayList.get(i)).getQuotaCode();
                Log.d("PassInfoActivity", "onCreate: seatQuota6 " + quotaSix);
                if (quotaSix.equals("L")) {
                    int spinnerPosition = genderAdapter.getPosition("Female");
                    Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    passSixGender.setSelection(spinnerPosition);
                    passSixGender.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        passSixGender.setBackgroundColor(getColor(R.color.grey));
                    }
                    passSixConcCode = findMsyConcession("MSY");
                    concessionSix.setEnabled(false);
                    concessionSix.setSelection(msyIndex);
                    fareSix.setText(fareMahila);
                }
            }


        }

        numberCheckBox.setOnClickListener(new ClickHandler(this, 5));

        // Row one's age watcher sets a fare estimate and a concession while digits are typed.
        // Below 65: a Female aged 12 or more gets MSY and the Mahila fare, ages 5 to 11 the child
        // fare, and under 4 a fare of 0. Anything else, including exactly 4, gets the general fare
        // and index 0. From 65 up the concession is matched by name and locked.
        passOneAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("PassInfoActivity", "onTextChanged:  callled 454 ");
                String concName = "";
                int selectedIndex = 0;
                if (!s.toString().equals("")) {
                    // Integer.parseInt throws NumberFormatException for text that is not a plain
                    // int, so this requires the field to hold digits only.
                    int inpAge = Integer.parseInt(s.toString());

                    if (inpAge < 65) {
                        // Uses the gender already selected. Changing gender afterwards goes
                        // through the gender case of onItemSelected instead.
                        if (passOneGender.getSelectedItem().equals("Female") && inpAge >= 12) {
                            Log.d("PassInfoActivity", "onCreate:  spn_concession_one SETTT 492");
                            concessionOne.setSelection(msyIndex);
                            fareOne.setText(fareMahila);
                            // The return skips the setSelection(selectedIndex) at the end, so the
                            // MSY choice stays.
                            return;
                        }
                        // The child fare leaves the concession spinner on whatever it already
                        // shows.
                        if (inpAge > 4 && inpAge < 12) {
                            fareOne.setText(fareChild);
                            return;
                        }
                        // Under 4 shows a fare of 0. Submit later rejects ages 1 to 4.
                        if (inpAge < 4) {
                            fareOne.setText("0");
                            return;
                        }
                        // Adult without concession: the proof code is cleared so submit skips
                        // proof checks. Execution then falls through to setSelection(0) below.
                        passOneProofCode = "";
                        fareOne.setText(fareGeneral);
                        Log.d("PassInfoActivity", "onCreate:  spn_concession_one SETTT 498");
                    } else {
                        // 65 to 74 gives Mahila Sanman Yojna for a Female and Sr. Citizen
                        // otherwise. 75 and up gives Amrut Sr. Citizen for anyone.
                        if (inpAge >= 65 && inpAge <= 74) {
                            if (passOneGender.getSelectedItem().equals("Female")) {
                                fareOne.setText(fareMahila);
                                concName = "Mahila Sanman Yojna";
                            } else {
                                fareOne.setText(fareSeniorCitizen);
                                concName = "Sr. Citizen";
                            }
                        } else if (inpAge >= 75) {
                            fareOne.setText(fareAmrut);
                            concName = "Amrut Sr. Citizen";
                        }
                        // Finds the concession by display name, ignoring case, and locks the
                        // spinner on a match. With no match, selectedIndex stays 0 and
                        // passOneConcCode keeps its old value. Example: age 70 with Male selected
                        // looks for Sr. Citizen.
                        for (int i = 0; i < concessionAdapter.getCount(); i++) {
                            ConcWithProof concession = (ConcWithProof) concessionAdapter.getItem(i);
                            if (concession.getConcName().equalsIgnoreCase(concName)) {
                                passOneConcCode = concession.getConcCd();
                                concessionOne.setEnabled(false);
                                selectedIndex = i;
                                break;
                            } else {
                                Log.d("PassInfoActivity", "onTextChanged:  NO MATCH  mcon.getConcName() =" + concession.getConcName());
                            }
                        }
                    }
                    // Reached only by the general-adult and the 65-plus cases. A changed position
                    // then fires the concession case of onItemSelected, which sets passOneConcCode
                    // again from concessionList.
                    concessionOne.setSelection(selectedIndex);
                } else {
                    // An emptied age field disables the concession spinner.
                    concessionOne.setEnabled(false);
                    Log.d("PassInfoActivity", "onTextChanged:  GONE!!!!");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Row two's age watcher uses the same bands as row one, written as one if-else chain. The
        // 65-plus branch selects the matched index itself, and the general adult case sets index 0
        // directly, so no return statements are needed.
        passTwoAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String concName = "";
                if (!s.toString().equals("")) {
                    int inpAge = Integer.parseInt(s.toString());
                    // Inside this branch the split is 65 to 74, by gender, versus 75 and over.
                    if (inpAge >= 65) {
                        if (inpAge >= 65 && inpAge <= 74) {
                            if (passTwoGender.getSelectedItem().equals("Female")) {
                                fareTwo.setText(fareMahila);
                                concName = "Mahila Sanman Yojna";
                            } else {
                                fareTwo.setText(fareSeniorCitizen);
                                concName = "Sr. Citizen";
                            }
                        } else if (inpAge >= 75) {
                            fareTwo.setText(fareAmrut);
                            concName = "Amrut Sr. Citizen";
                        }
                        int selectedIndex = 0; // Variable to store the selected index
                        for (int i = 0; i < concessionAdapter.getCount(); i++) {
                            ConcWithProof concession = (ConcWithProof) concessionAdapter.getItem(i);
                            if (concession.getConcName().equalsIgnoreCase(concName)) {
                                Log.d("PassInfoActivity", "onTextChanged: MATCH FOUND = " + concession.getConcName());
                                passTwoConcCode = concession.getConcCd();
                                concessionTwo.setEnabled(false);
                                Log.d("PassInfoActivity", "onTextChanged: pass_two_concession_372 = " + passTwoConcCode);
                                Log.d("PassInfoActivity", "onTextChanged: mcon.getConcCd()_373 = " + concession.getConcCd());
                                selectedIndex = i; // Set the selected index
                                break; // Exit the loop after finding a match
                            } else {
                                Log.d("PassInfoActivity", "onTextChanged:  NO MATCH  mcon.getConcName() =" + concession.getConcName());
                            }
                        }
                        concessionTwo.setSelection(selectedIndex); // Set the selected index
                    } else {
                        // Under 65: a Female 12 or older gets MSY, 5 to 11 the child fare, and
                        // under 4 a fare of 0. The rest, including 4, go back to index 0 with the
                        // general fare.
                        if (passTwoGender.getSelectedItem().equals("Female") && inpAge >= 12) {
                            concessionTwo.setSelection(msyIndex);
                            fareTwo.setText(fareMahila);
                        } else if (inpAge > 4 && inpAge < 12) {
                            fareTwo.setText(fareChild);
                        } else if (inpAge < 4) {
                            fareTwo.setText("0");
                        } else {
                            // Clearing the proof code means submit runs no PAN or Aadhaar check
                            // for this row.
                            passTwoProofCode = "";
                            concessionTwo.setSelection(0);
                            fareTwo.setText(fareGeneral);
                        }
                    }
                } else {
                    // An emptied age disables the row's concession spinner. A later non-female
                    // gender choice with an age present enables it again.
                    concessionTwo.setEnabled(false);
                    Log.d("PassInfoActivity", "onTextChanged: two GONE!!!!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Row three's watcher has the same structure and bands as row two's.
        passThreeAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String concName = "";
                if (!s.toString().equals("")) {
                    int inpAge = Integer.parseInt(s.toString());
                    // Ages of 65 or more pick a concession by name and lock the spinner when it is
                    // found.
                    if (inpAge >= 65) {
                        if (inpAge >= 65 && inpAge <= 74) {
                            if (passThreeGender.getSelectedItem().equals("Female")) {
                                fareThree.setText(fareMahila);
                                concName = "Mahila Sanman Yojna";
                            } else {
                                fareThree.setText(fareSeniorCitizen);
                                concName = "Sr. Citizen";
                            }
                        } else if (inpAge >= 75) {
                            fareThree.setText(fareAmrut);
                            concName = "Amrut Sr. Citizen";
                        }
                        int selectedIndex = 0; // Variable to store the selected index
                        for (int i = 0; i < concessionAdapter.getCount(); i++) {
                            ConcWithProof concession = (ConcWithProof) concessionAdapter.getItem(i);
                            if (concession.getConcName().equalsIgnoreCase(concName)) {
                                Log.d("PassInfoActivity", "onTextChanged: MATCH FOUND = " + concession.getConcName());
                                passThreeConcCode = concession.getConcCd();
                                concessionThree.setEnabled(false);
                                Log.d("PassInfoActivity", "onTextChanged: pass_three_concession_372 = " + passThreeConcCode);
                                Log.d("PassInfoActivity", "onTextChanged: mcon.getConcCd()_373 = " + concession.getConcCd());
                                selectedIndex = i; // Set the selected index
                                break; // Exit the loop after finding a match
                            } else {
                                Log.d("PassInfoActivity", "onTextChanged:  NO MATCH  mcon.getConcName() =" + concession.getConcName());
                            }
                        }
                        concessionThree.setSelection(selectedIndex); // Set the selected index
                    } else {
                        // Same under-65 bands as row two: MSY for Females of 12 or more, then
                        // child, zero and general fares.
                        if (passThreeGender.getSelectedItem().equals("Female") && inpAge >= 12) {
                            concessionThree.setSelection(msyIndex);
                            fareThree.setText(fareMahila);
                        } else if (inpAge > 4 && inpAge < 12) {
                            fareThree.setText(fareChild);
                        } else if (inpAge < 4) {
                            fareThree.setText("0");
                        } else {
                            passThreeProofCode = "";
                            concessionThree.setSelection(0);
                            fareThree.setText(fareGeneral);
                        }
                    }
                } else {
                    // Cleared age disables the concession spinner until the gender case re-enables
                    // it.
                    concessionThree.setEnabled(false);
                    Log.d("PassInfoActivity", "onTextChanged: three GONE!!!!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Row four's watcher has the same structure and bands as row two's.
        passFourAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String concName = "";
                if (!s.toString().equals("")) {
                    int inpAge = Integer.parseInt(s.toString());
                    // The 65-plus name lookup sets passFourConcCode only on a match. Otherwise
                    // index 0 is selected and the code is left as it was.
                    if (inpAge >= 65) {
                        if (inpAge >= 65 && inpAge <= 74) {
                            if (passFourGender.getSelectedItem().equals("Female")) {
                                fareFour.setText(fareMahila);
                                concName = "Mahila Sanman Yojna";
                            } else {
                                fareFour.setText(fareSeniorCitizen);
                                concName = "Sr. Citizen";
                            }
                        } else if (inpAge >= 75) {
                            fareFour.setText(fareAmrut);
                            concName = "Amrut Sr. Citizen";
                        }
                        int selectedIndex = 0; // Variable to store the selected index
                        for (int i = 0; i < concessionAdapter.getCount(); i++) {
                            ConcWithProof concession = (ConcWithProof) concessionAdapter.getItem(i);
                            if (concession.getConcName().equalsIgnoreCase(concName)) {
                                Log.d("PassInfoActivity", "onTextChanged: MATCH FOUND = " + concession.getConcName());
                                passFourConcCode = concession.getConcCd();
                                concessionFour.setEnabled(false);
                                Log.d("PassInfoActivity", "onTextChanged: pass_four_concession_372 = " + passFourConcCode);
                                Log.d("PassInfoActivity", "onTextChanged: mcon.getConcCd()_373 = " + concession.getConcCd());
                                selectedIndex = i; // Set the selected index
                                break; // Exit the loop after finding a match
                            } else {
                                Log.d("PassInfoActivity", "onTextChanged:  NO MATCH  mcon.getConcName() =" + concession.getConcName());
                            }
                        }
                        concessionFour.setSelection(selectedIndex); // Set the selected index
                    } else {
                        // Same under-65 bands, with the general case also clearing the proof code
                        // and selecting index 0.
                        if (passFourGender.getSelectedItem().equals("Female") && inpAge >= 12) {
                            concessionFour.setSelection(msyIndex);
                            fareFour.setText(fareMahila);
                        } else if (inpAge > 4 && inpAge < 12) {
                            fareFour.setText(fareChild);
                        } else if (inpAge < 4) {
                            fareFour.setText("0");
                        } else {
                            passFourProofCode = "";
                            concessionFour.setSelection(0);
                            fareFour.setText(fareGeneral);
                        }
                    }
                } else {
                    concessionFour.setEnabled(false);
                    Log.d("PassInfoActivity", "onTextChanged: four GONE!!!!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Row five's watcher follows row one's structure. Early returns cover the MSY, child and
        // under-4 cases, so only the general and 65-plus cases reach setSelection(selectedIndex).
        passFiveAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String concName = "";
                int selectedIndex = 0;
                if (!s.toString().equals("")) {
                    int inpAge = Integer.parseInt(s.toString());
                    // Under 65, a Female 12 or older keeps MSY. Example: age 30, Female selects
                    // msyIndex and shows fareMahila.
                    if (inpAge < 65) {
                        if (passFiveGender.getSelectedItem().equals("Female") && inpAge >= 12) {
                            concessionFive.setSelection(msyIndex);
                            fareFive.setText(fareMahila);
                            return;
                        }
                        if (inpAge > 4 && inpAge < 12) {
                            fareFive.setText(fareChild);
                            return;
                        }
                        if (inpAge < 4) {
                            fareFive.setText("0");
                            return;
                        }
                        // General adult: fare set and proof code cleared, then index 0 is selected
                        // below.
                        fareFive.setText(fareGeneral);
                        passFiveProofCode = "";
                    } else {
                        if (inpAge >= 65 && inpAge <= 74) {
                            if (passFiveGender.getSelectedItem().equals("Female")) {
                                fareFive.setText(fareMahila);
                                concName = "Mahila Sanman Yojna";
                            } else {
                                fareFive.setText(fareSeniorCitizen);
                                concName = "Sr. Citizen";
                            }
                        } else if (inpAge >= 75) {
                            fareFive.setText(fareAmrut);
                            concName = "Amrut Sr. Citizen";
                        }
                        // Name lookup for the 65-plus case. Example: age 80 matches Amrut Sr.
                        // Citizen regardless of gender.
                        for (int i = 0; i < concessionAdapter.getCount(); i++) {
                            ConcWithProof concession = (ConcWithProof) concessionAdapter.getItem(i);
                            if (concession.getConcName().equalsIgnoreCase(concName)) {
                                Log.d("PassInfoActivity", "onTextChanged: MATCH FOUND = " + concession.getConcName());
                                passFiveConcCode = concession.getConcCd();
                                concessionFive.setEnabled(false);
                                Log.d("PassInfoActivity", "onTextChanged: pass_five_concession_372 = " + passFiveConcCode);
                                Log.d("PassInfoActivity", "onTextChanged: mcon.getConcCd()_373 = " + concession.getConcCd());
                                selectedIndex = i; // Set the selected index
                                break; // Exit the loop after finding a match
                            } else {
                                Log.d("PassInfoActivity", "onTextChanged:  NO MATCH  mcon.getConcName() =" + concession.getConcName());
                            }
                        }
                    }
                    concessionFive.setSelection(selectedIndex);
                } else {
                    concessionFive.setEnabled(false);
                    Log.d("PassInfoActivity", "onTextChanged: five GONE!!!!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Row six's watcher is the same as row five's, using row six's fields.
        passSixAge.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String concName = "";
                int selectedIndex = 0;
                if (!s.toString().equals("")) {
                    int inpAge = Integer.parseInt(s.toString());
                    // Early returns for MSY, child and under-4 leave the concession spinner
                    // unchanged.
                    if (inpAge < 65) {
                        if (passSixGender.getSelectedItem().equals("Female") && inpAge >= 12) {
                            concessionSix.setSelection(msyIndex);
                            fareSix.setText(fareMahila);
                            return;
                        }
                        if (inpAge > 4 && inpAge < 12) {
                            fareSix.setText(fareChild);
                            return;
                        }
                        if (inpAge < 4) {
                            fareSix.setText("0");
                            return;
                        }
                        fareSix.setText(fareGeneral);
                        passSixProofCode = "";
                    } else {
                        if (inpAge >= 65 && inpAge <= 74) {
                            if (passSixGender.getSelectedItem().equals("Female")) {
                                fareSix.setText(fareMahila);
                                concName = "Mahila Sanman Yojna";
                            } else {
                                fareSix.setText(fareSeniorCitizen);
                                concName = "Sr. Citizen";
                            }
                        } else if (inpAge >= 75) {
                            fareSix.setText(fareAmrut);
                            concName = "Amrut Sr. Citizen";
                        }
                        // Locks row six's concession spinner on a name match and records that
                        // index for the selection below.
                        for (int i = 0; i < concessionAdapter.getCount(); i++) {
                            ConcWithProof concession = (ConcWithProof) concessionAdapter.getItem(i);
                            if (concession.getConcName().equalsIgnoreCase(concName)) {
                                Log.d("PassInfoActivity", "onTextChanged: MATCH FOUND = " + concession.getConcName());
                                passSixConcCode = concession.getConcCd();
                                concessionSix.setEnabled(false);
                                Log.d("PassInfoActivity", "onTextChanged: pass_six_concession_372 = " + passSixConcCode);
                                Log.d("PassInfoActivity", "onTextChanged: mcon.getConcCd()_373 = " + concession.getConcCd());
                                selectedIndex = i; // Set the selected index
                                break; // Exit the loop after finding a match
                            } else {
                                Log.d("PassInfoActivity", "onTextChanged:  NO MATCH  mcon.getConcName() =" + concession.getConcName());
                            }
                        }
                    }
                    concessionSix.setSelection(selectedIndex);
                } else {
                    concessionSix.setEnabled(false);
                    Log.d("PassInfoActivity", "onTextChanged: five GONE!!!!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The click handler checks infants, drops rapid repeats and requires login. Then, for each
        // row up to passengerCount, it validates, derives the age class, checks the quota 10 age
        // and the proof number, and appends the row to fareRows and bookingRows. Any failed check
        // returns before a network call. Finally the fare request is posted, and its success
        // callback sends bookingRows through submitBooking.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("PassInfoActivity", "onClick: infants2 " + infantsInput.getText().toString());
                // Empty means no infants. Example: 2 is accepted, and 4 shows an error and stops
                // the click.
                if (infantsInput.getText().toString().equals("")) {
                    infantCount = 0;
                } else {
                    infantCount = Integer.parseInt(infantsInput.getText().toString());
                    if (infantCount > 3) {
                        infantsInput.setError("More than 3 Infants are not allowed");
                        infantsInput.requestFocus();
                        return;
                    }
                }

                // Placed after the infant check, so an infant error does not start the 2000 ms
                // window. Clicks less than 2000 ms after the last accepted one are dropped.
                if ((SystemClock.elapsedRealtime() - lastClickTime < 2000)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                consId = PreferenceStore.getString(getApplicationContext(), "CONS_ID");
                // With no stored mobile number, login is launched and this click ends.
                // activityLauncher clicks submit again after a successful login.
                if (mobileNumber.isEmpty()) {
                    Intent loginIntent = new Intent(PassengerInfoActivity.this, LoginActivity.class);
                    activityLauncher.launch(loginIntent);
                    return;
                } else {
                    // A logged-in user still needs a number in the mobile field.
                    if (mobileNoInput.getText().toString().equals("") || mobileNoInput.getText().toString() == null) {
                        mobileNoInput.requestFocus();
                        mobileNoInput.setError("Please Enter Mobile No.");
                        return;
                    }
                }

                // Two row arrays are built side by side. fareRows (SRL_NO, A_C, CONC_CD, SS) is the
                // fare request detail. bookingRows (NO_PAX, AC, CONC_CD, SEAT_ID,
                // SLEEPER_SEAT) becomes the booking request detail.
                JSONArray fareRows = new JSONArray();
                // One fare row object and one booking row object per possible passenger. Only
                // those up to passengerCount are filled and appended.
                JSONObject fareRow1 = new JSONObject();
                JSONObject fareRow2 = new JSONObject();
                JSONObject fareRow3 = new JSONObject();
                JSONObject fareRow4 = new JSONObject();
                JSONObject fareRow5 = new JSONObject();
                JSONObject fareRow6 = new JSONObject();

                // Captured by the fare callback below and sent unchanged as the booking request
                // detail.
                JSONArray bookingRows = new JSONArray();
                JSONObject bookingRow1 = new JSONObject();
                JSONObject bookingRow2 = new JSONObject();
                JSONObject bookingRow3 = new JSONObject();
                JSONObject bookingRow4 = new JSONObject();
                JSONObject bookingRow5 = new JSONObject();
                JSONObject bookingRow6 = new JSONObject();

                // The blocks are cumulative: block k runs when passengerCount is at least k, so
                // rows are appended in order 1 to passengerCount. Example: a count of 3 runs
                // blocks one to three.
                if (passengerCount == 1 || passengerCount == 2 || passengerCount == 3 || passengerCount == 4 || passengerCount == 5 || passengerCount == 6) {
                    // validateFields checks every visible row, so an empty field on a later row
                    // stops the submit here already. It also refreshes the pass*Text fields parsed
                    // just below.
                    validated = validateFields(PassengerInfoActivity.this);
                    if (!validated) {
                        Toast.makeText(PassengerInfoActivity.this, "Please Provide All Details", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // validateFields has rejected an empty age, so text is present here, and it is
                    // parsed as an int.
                    int passOneAgeValue = Integer.parseInt(passOneAgeText);
                    // Ages 1 to 4 are rejected. Example: 3 fails here, while 5 goes on as a child.
                    if (passOneAgeValue > 0 && passOneAgeValue < 5) {
                        passOneAge.setError("Age should be greater than 4");
                        passOneAge.requestFocus();
                        return;
                    }
                    // 5 to 11 counts as a child, C. Any other age counts as an adult, A.
                    if (passOneAgeValue > 4 && passOneAgeValue < 12) {
                        passOneAcType = "C";
                    } else {
                        passOneAcType = "A";
                        // Quota 10 seats take adults of at least 65. The check runs only for A
                        // rows. Example: 60 on a quota 10 seat is rejected, 70 passes.
                        if (quotaOne.equals("10") && passOneAgeValue < 65) {
                            passOneAge.setError("Age isn't valid for SR. Citizen");
                            passOneAge.requestFocus();
                            return;
                        }
                    }
                    // Only PAN and AD are checked against a pattern. Any other proof code passes
                    // with whatever ID was typed.
                    if (!passOneProofCode.equals("")) {
                        if (passOneProofCode.equals("PAN")) {
                            // The ID is uppercased before matching, so lowercase PAN input is
                            // accepted.
                            boolean isPanValid = PassengerInfoActivity.isPanValid(passOneIdText.toUpperCase(Locale.ROOT));
                            if (!isPanValid) {
                                passOneIdNo.setError("Proof is not Valid");
                                passOneIdNo.requestFocus();
                                return;
                            }
                        } else if (passOneProofCode.equals("AD")) {
                            // Aadhaar input is matched as typed, with no trimming, so any space
                            // makes it fail.
                            boolean isAadharValid = PassengerInfoActivity.isAadhaarValid(passOneIdText);
                            if (!isAadharValid) {
                                passOneIdNo.setError("Proof is not Valid");
                                passOneIdNo.requestFocus();
                                return;
                            }
                        }
                    }

                    // Fare row keys: SRL_NO is the 1-based row number, A_C the age class, CONC_CD
                    // the concession or empty when null, and SS always N.
                    try {
                        fareRow1.put("SRL_NO", "1");
                        fareRow1.put("A_C", passOneAcType);
                        if (passOneConcCode != null) {
                            fareRow1.put("CONC_CD", passOneConcCode);
                        } else {
                            fareRow1.put("CONC_CD", "");
                        }
                        fareRow1.put("SS", "N");
                        fareRows.put(fareRow1);

                        // Booking row keys: NO_PAX is 1 per seat, AC the age class, SEAT_ID from
                        // the seat list, and SLEEPER_SEAT empty.
                        bookingRow1.put("NO_PAX", "1");
                        bookingRow1.put("AC", passOneAcType);
                        if (passOneConcCode != null) {
                            bookingRow1.put("CONC_CD", passOneConcCode);
                        } else {
                            bookingRow1.put("CONC_CD", "");
                        }
                        bookingRow1.put("SEAT_ID", seatIdOne);
                        bookingRow1.put("SLEEPER_SEAT", "");
                        bookingRows.put(bookingRow1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Row two block, run for counts 2 to 6. It repeats the full visible-row check,
                // which passes again unless the input changed in the meantime.
                if (passengerCount == 2 || passengerCount == 3 || passengerCount == 4 || passengerCount == 5 || passengerCount == 6) {
                    validated = validateFields(PassengerInfoActivity.this);
                    if (!validated) {
                        Toast.makeText(PassengerInfoActivity.this, "Please Provide All Details", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Same age limits as row one: 1 to 4 rejected, 5 to 11 C, otherwise A.
                    if (Integer.parseInt(passTwoAgeText) > 0 && Integer.parseInt(passTwoAgeText) < 5) {
                        passTwoAge.setError("Age should be greater than 4");
                        passTwoAge.requestFocus();
                        return;
                    }
                    if (Integer.parseInt(passTwoAgeText) > 4 && Integer.parseInt(passTwoAgeText) < 12) {
                        passTwoAcType = "C";
                    } else {
                        passTwoAcType = "A";
                        // quotaTwo was set from the second seat entry in onCreate, which exists
                        // whenever this block runs.
                        if (quotaTwo.equals("10") && Integer.parseInt(passTwoAgeText) < 65) {
                            passTwoAge.setError("Age isn't valid for SR. Citizen");
                            passTwoAge.requestFocus();
                            return;
                        }
                    }
                    // The same PAN and AD checks as row one, applied to row two's ID text.
                    if (!passTwoProofCode.equals("")) {
                        if (passTwoProofCode.equals("PAN")) {
                            boolean isPanValid = PassengerInfoActivity.isPanValid(passTwoIdText.toUpperCase(Locale.ROOT));
                            if (!isPanValid) {
                                passTwoIdNo.setError("Proof is not Valid");
                                passTwoIdNo.requestFocus();
                                return;
                            }
                        } else if (passTwoProofCode.equals("AD")) {
                            boolean isAadharValid = PassengerInfoActivity.isAadhaarValid(passTwoIdText);
                            if (!isAadharValid) {
                                passTwoIdNo.setError("Proof is not Valid");
                                passTwoIdNo.requestFocus();
                                return;
                            }
                        }
                    }

                    try {
                        fareRow2.put("SRL_NO", "2");
                        fareRow2.put("A_C", passTwoAcType);
                        if (passTwoConcCode != null) {
                            fareRow2.put("CONC_CD", passTwoConcCode);
                        } else {
                            fareRow2.put("CONC_CD", "");
                        }
                        fareRow2.put("SS", "N");
                        fareRows.put(fareRow2);

                        bookingRow2.put("NO_PAX", "1");
                        bookingRow2.put("AC", passTwoAcType);
                        if (passTwoConcCode != null) {
                            bookingRow2.put("CONC_CD", passTwoConcCode);
                        } else {
                            bookingRow2.put("CONC_CD", "");
                        }
                        bookingRow2.put("SEAT_ID", seatIdTwo);
                        bookingRow2.put("SLEEPER_SEAT", "");
                        bookingRows.put(bookingRow2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Row three block, run for counts 3 to 6. It has the same checks and appends
                // SRL_NO 3 to both arrays.
                if (passengerCount == 3 || passengerCount == 4 || passengerCount == 5 || passengerCount == 6) {
                    validated = validateFields(PassengerInfoActivity.this);
                    if (!validated) {
                        Toast.makeText(PassengerInfoActivity.this, "Please Provide All Details", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Integer.parseInt(passThreeAgeText) > 0 && Integer.parseInt(passThreeAgeText) < 5) {
                        passThreeAge.setError("Age should be greater than 4");
                        passThreeAge.requestFocus();
                        return;
                    }
                    if (Integer.parseInt(passThreeAgeText) > 4 && Integer.parseInt(passThreeAgeText) < 12) {
                        passThreeAcType = "C";
                    } else {
                        passThreeAcType = "A";
                        if (quotaThree.equals("10") && Integer.parseInt(passThreeAgeText) < 65) {
                            passThreeAge.setError("Age isn't valid for SR. Citizen");
                            passThreeAge.requestFocus();
                            return;
                        }
                    }
                    if (!passThreeProofCode.equals("")) {
                        if (passThreeProofCode.equals("PAN")) {
                            boolean isPanValid = PassengerInfoActivity.isPanValid(passThreeIdText.toUpperCase(Locale.ROOT));
                            if (!isPanValid) {
                                passThreeIdNo.setError("Proof is not Valid");
                                passThreeIdNo.requestFocus();
                                return;
                            }
                        } else if (passThreeProofCode.equals("AD")) {
                            boolean isAadharValid = PassengerInfoActivity.isAadhaarValid(passThreeIdText);
                            if (!isAadharValid) {
                                passThreeIdNo.setError("Proof is not Valid");
                                passThreeIdNo.requestFocus();
                                return;
                            }
                        }
                    }

                    try {
                        fareRow3.put("SRL_NO", "3");
                        fareRow3.put("A_C", passThreeAcType);
                        if (passThreeConcCode != null) {
                            fareRow3.put("CONC_CD", passThreeConcCode);
                        } else {
                            fareRow3.put("CONC_CD", "");
                        }
                        fareRow3.put("SS", "N");
                        fareRows.put(fareRow3);

                        bookingRow3.put("NO_PAX", "1");
                        bookingRow3.put("AC", passThreeAcType);
                        if (passThreeConcCode != null) {
                            bookingRow3.put("CONC_CD", passThreeConcCode);
                        } else {
                            bookingRow3.put("CONC_CD", "");
                        }
                        bookingRow3.put("SEAT_ID", seatIdThree);
                        bookingRow3.put("SLEEPER_SEAT", "");
                        bookingRows.put(bookingRow3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Row four block, run for counts 4 to 6. Same checks, appending SRL_NO 4.
                if (passengerCount == 4 || passengerCount == 5 || passengerCount == 6) {
                    validated = validateFields(PassengerInfoActivity.this);
                    if (!validated) {
                        Toast.makeText(PassengerInfoActivity.this, "Please Provide All Details", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Integer.parseInt(passFourAgeText) > 0 && Integer.parseInt(passFourAgeText) < 5) {
                        passFourAge.setError("Age should be greater than 4");
                        passFourAge.requestFocus();
                        return;
                    }
                    if (Integer.parseInt(passFourAgeText) > 4 && Integer.parseInt(passFourAgeText) < 12) {
                        passFourAcType = "C";
                    } else {
                        passFourAcType = "A";
                        if (quotaFour.equals("10") && Integer.parseInt(passFourAgeText) < 65) {
                            passFourAge.setError("Age isn't valid for SR. Citizen");
                            passFourAge.requestFocus();
                            return;
                        }
                    }
                    if (!passFourProofCode.equals("")) {
                        if (passFourProofCode.equals("PAN")) {
                            boolean isPanValid = PassengerInfoActivity.isPanValid(passFourIdText.toUpperCase(Locale.ROOT));
                            if (!isPanValid) {
                                passFourIdNo.setError("Proof is not Valid");
                                passFourIdNo.requestFocus();
                                return;
                            }
                        } else if (passFourProofCode.equals("AD")) {
                            boolean isAadharValid = PassengerInfoActivity.isAadhaarValid(passFourIdText);
                            if (!isAadharValid) {
                                passFourIdNo.setError("Proof is not Valid");
                                passFourIdNo.requestFocus();
                                return;
                            }
                        }
                    }

                    try {
                        fareRow4.put("SRL_NO", "4");
                        fareRow4.put("A_C", passFourAcType);
                        if (passFourConcCode != null) {
                            fareRow4.put("CONC_CD", passFourConcCode);
                        } else {
                            fareRow4.put("CONC_CD", "");
                        }
                        fareRow4.put("SS", "N");
                        fareRows.put(fareRow4);

                        bookingRow4.put("NO_PAX", "1");
                        bookingRow4.put("AC", passFourAcType);
                        if (passFourConcCode != null) {
                            bookingRow4.put("CONC_CD", passFourConcCode);
                        } else {
                            bookingRow4.put("CONC_CD", "");
                        }
                        bookingRow4.put("SEAT_ID", seatIdFour);
                        bookingRow4.put("SLEEPER_SEAT", "");
                        bookingRows.put(bookingRow4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Row five block, run for counts 5 and 6. Same checks, appending SRL_NO 5.
                if (passengerCount == 5 || passengerCount == 6) {
                    validated = validateFields(PassengerInfoActivity.this);
                    if (!validated) {
                        Toast.makeText(PassengerInfoActivity.this, "Please Provide All Details", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Integer.parseInt(passFiveAgeText) > 0 && Integer.parseInt(passFiveAgeText) < 5) {
                        passFiveAge.setError("Age should be greater than 4");
                        passFiveAge.requestFocus();
                        return;
                    }
                    if (Integer.parseInt(passFiveAgeText) > 4 && Integer.parseInt(passFiveAgeText) < 12) {
                        passFiveAcType = "C";
                    } else {
                        passFiveAcType = "A";
                        if (quotaFive.equals("10") && Integer.parseInt(passFiveAgeText) < 65) {
                            passFiveAge.setError("Age isn't valid for SR. Citizen");
                            passFiveAge.requestFocus();
                            return;
                        }
                    }

                    // Row five's proof check. Only PAN and AD codes are tested.
                    if (!passFiveProofCode.equals("")) {
                        if (passFiveProofCode.equals("PAN")) {
                            boolean isPanValid = PassengerInfoActivity.isPanValid(passFiveIdText.toUpperCase(Locale.ROOT));
                            if (!isPanValid) {
                                passFiveIdNo.setError("Proof is not Valid");
                                passFiveIdNo.requestFocus();
                                return;
                            }
                        } else if (passFiveProofCode.equals("AD")) {
                            boolean isAadharValid = PassengerInfoActivity.isAadhaarValid(passFiveIdText);
                            if (!isAadharValid) {
                                passFiveIdNo.setError("Proof is not Valid");
                                passFiveIdNo.requestFocus();
                                return;
                            }
                        }
                    }

                    try {
                        fareRow5.put("SRL_NO", "5");
                        fareRow5.put("A_C", passFiveAcType);
                        if (passFiveConcCode != null) {
                            fareRow5.put("CONC_CD", passFiveConcCode);
                        } else {
                            fareRow5.put("CONC_CD", "");
                        }
                        fareRow5.put("SS", "N");
                        fareRows.put(fareRow5);

                        bookingRow5.put("NO_PAX", "1");
                        bookingRow5.put("AC", passFiveAcType);
                        if (passFiveConcCode != null) {
                            bookingRow5.put("CONC_CD", passFiveConcCode);
                        } else {
                            bookingRow5.put("CONC_CD", "");
                        }
                        bookingRow5.put("SEAT_ID", seatIdFive);
                        bookingRow5.put("SLEEPER_SEAT", "");
                        bookingRows.put(bookingRow5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Row six block, run only for a count of 6. Same checks, appending SRL_NO 6.
                if (passengerCount == 6) {
                    validated = validateFields(PassengerInfoActivity.this);
                    if (!validated) {
                        Toast.makeText(PassengerInfoActivity.this, "Please Provide All Details", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Integer.parseInt(passSixAgeText) > 0 && Integer.parseInt(passSixAgeText) < 5) {
                        passSixAge.setError("Age should be greater than 4");
                        passSixAge.requestFocus();
                        return;
                    }
                    if (Integer.parseInt(passSixAgeText) > 4 && Integer.parseInt(passSixAgeText) < 12) {
                        passSixAcType = "C";
                    } else {
                        passSixAcType = "A";
                        if (quotaSix.equals("10") && Integer.parseInt(passSixAgeText) < 65) {
                            passSixAge.setError("Age isn't valid for SR. Citizen");
                            passSixAge.requestFocus();
                            return;
                        }
                    }
                    if (!passSixProofCode.equals("")) {
                        if (passSixProofCode.equals("PAN")) {
                            boolean isPanValid = PassengerInfoActivity.isPanValid(passSixIdText.toUpperCase(Locale.ROOT));
                            if (!isPanValid) {
                                passSixIdNo.setError("Proof is not Valid");
                                passSixIdNo.requestFocus();
                                return;
                            }
                        } else if (passSixProofCode.equals("AD")) {
                            boolean isAadharValid = PassengerInfoActivity.isAadhaarValid(passSixIdText);
                            if (!isAadharValid) {
                                passSixIdNo.setError("Proof is not Valid");
                                passSixIdNo.requestFocus();
                                return;
                            }
                        }
                    }

                    try {
                        fareRow6.put("SRL_NO", "6");
                        fareRow6.put("A_C", passSixAcType);
                        if (passSixConcCode != null) {
                            fareRow6.put("CONC_CD", passSixConcCode);
                        } else {
                            fareRow6.put("CONC_CD", "");
                        }
                        fareRow6.put("SS", "N");
                        fareRows.put(fareRow6);

                        bookingRow6.put("NO_PAX", "1");
                        bookingRow6.put("AC", passSixAcType);
                        if (passSixConcCode != null) {
                            bookingRow6.put("CONC_CD", passSixConcCode);
                        } else {
                            bookingRow6.put("CONC_CD", "");
                        }
                        bookingRow6.put("SEAT_ID", seatIdSix);
                        bookingRow6.put("SLEEPER_SEAT", "");
                        bookingRows.put(bookingRow6);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                //Send Fare API
                JSONObject fareHeader = new JSONObject();
                // Fare header keys: journey date, trip id and the from and to stop sequence
                // numbers from the intent.
                try {
                    fareHeader.put("F_J_DT", journeyDate);
                    fareHeader.put("SCH_TRIP_ID", tripId);
                    fareHeader.put("F_STOP_SEQ_NO", fromStopSeq);
                    fareHeader.put("T_STOP_SEQ_NO", toStopSeq);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request has the shape {hdr, dtl} with dtl set to fareRows. The booking
                // request later uses the same shape.
                JSONObject fareRequest = new JSONObject();
                try {
                    fareRequest.put("hdr", fareHeader);
                    fareRequest.put("dtl", fareRows);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("PassInfoActivity", "onClick:Objhr = " + String.valueOf(fareRequest));
                // Stays visible until a failure or error path dismisses it. The success path
                // leaves it up for the booking call.
                DialogHelper.showLoading(progressDialog);
                // getFare receives the JSON as a string. The callback runs later, so fields such
                // as passOneNameText are read when it fires, not when the request was built.
                ApiClient.getInstance(getApplicationContext()).getService()
                        .getFare(fareRequest.toString()).enqueue(new Callback<PasFare>() {
                    // Shows a FAILED dialog when the request itself fails. SocketTimeoutException
                    // and ConnectException both extend IOException, so the first test already
                    // covers them: every I/O failure shows Connection Issue, and other throwables
                    // show their own message.
                    @Override
                    public void onFailure(Call<PasFare> call, Throwable t) {
                        DialogHelper.dismissSafely(progressDialog);
                        String errorMessage;
                        if (t instanceof IOException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            errorMessage = "Connection Issue";
                        } else {
                            try {
                                errorMessage = t.getMessage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorMessage = "Parsing Error";
                            }
                        }
                        DialogHelper.showMessageDialog(errorMessage, "FAILED", context);
                    }

                    // A 2xx reply is summed, turned into priced passenger objects and followed by
                    // the booking request. Any exception there dismisses the loading dialog and
                    // shows PARSING ERROR. Other replies show the server's message.
                    @Override
                    public void onResponse(Call<PasFare> call, Response<PasFare> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject passengerJson1 = new JSONObject();
                                JSONObject passengerJson2 = new JSONObject();
                                JSONObject passengerJson3 = new JSONObject();
                                JSONObject passengerJson4 = new JSONObject();
                                JSONObject passengerJson5 = new JSONObject();
                                JSONObject passengerJson6 = new JSONObject();
                                // Reset on every response, so a second submit neither adds to the
                                // old total nor keeps the old rows.
                                totalFare = 0;
                                passengersJson = new JSONArray();
                                PasFare fareResponse = response.body();
                                ticketDetails = TicketDetailsModel.getInstance();
                                // Fare j is matched to row j+1 by position, so the response must
                                // list fares in SRL_NO order. Fares past the sixth still count in
                                // totalFare but get no passenger object.
                                List<Fare> fareList = fareResponse.getData().getFares();
                                for (int j = 0; j < fareList.size(); j++) {
                                    // getTktAmt must parse as an int, or the outer catch shows
                                    // PARSING ERROR. Example: "120" then "60" make totalFare 120,
                                    // then 180.
                                    totalFare = totalFare + Integer.parseInt(fareList.get(j).getTktAmt());
                                    Log.d("PassInfoActivity", "onResponse: totalFare1 " + totalFare);

                                    if (j == 0) {
                                        int rowFare = Integer.parseInt(fareList.get(j).getTktAmt());
                                        try {
                                            // Priced passenger keys: SRL_NO, SEAT_ID,
                                            // DISP_SEAT_NO, QUOTA_CD, A_C, uppercased PAS_NAME,
                                            // PAS_MF as the spinner text, PAS_AGE, CONC_CD,
                                            // CPRF_CD, uppercased CPRF_DOC_NO, and TKT_AMT as the
                                            // int fare of this row.
                                            passengerJson1.put("SRL_NO", "1");
                                            passengerJson1.put("SEAT_ID", seatIdOne);
                                            // Only row one also writes its values into
                                            // ticketDetails.
                                            ticketDetails.setSeatId(seatIdOne);
                                            passengerJson1.put("DISP_SEAT_NO", seatNoOne.getText().toString());
                                            ticketDetails.setDispSeatNo(seatNoOne.getText().toString());
                                            passengerJson1.put("QUOTA_CD", quotaOne);
                                            passengerJson1.put("A_C", passOneAcType);
                                            passengerJson1.put("PAS_NAME", passOneNameText.toUpperCase(Locale.ROOT));
                                            ticketDetails.setPasName(passOneNameText);
                                            passengerJson1.put("PAS_MF", passOneGenderText);
                                            ticketDetails.setPasMf(passOneGenderText);
                                            passengerJson1.put("PAS_AGE", passOneAgeText);
                                            ticketDetails.setPasAge(passOneAgeText);
                                            // A null concession code is sent as an empty string,
                                            // as in the request rows.
                                            if (passOneConcCode != null) {
                                                passengerJson1.put("CONC_CD", passOneConcCode);
                                            } else {
                                                passengerJson1.put("CONC_CD", "");
                                            }
                                            passengerJson1.put("CPRF_CD", passOneProofCode);
                                            Log.d("PassInfoActivity", "SSSS: pass1_prfCD " + passOneProofCode);
                                            passengerJson1.put("CPRF_DOC_NO", passOneIdText.toUpperCase(Locale.ROOT));
                                            passengerJson1.put("TKT_AMT", rowFare);
                                            passengersJson.put(passengerJson1);


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Rows two to six build the same keys from their own fields,
                                    // without touching ticketDetails.
                                    if (j == 1) {
                                        int rowFare = Integer.parseInt(fareList.get(j).getTktAmt());
                                        try {
                                            passengerJson2.put("SRL_NO", "2");
                                            passengerJson2.put("SEAT_ID", seatIdTwo);
                                            passengerJson2.put("DISP_SEAT_NO", seatNoTwo.getText().toString());
                                            passengerJson2.put("QUOTA_CD", quotaTwo);
                                            passengerJson2.put("A_C", passTwoAcType);
                                            passengerJson2.put("PAS_NAME", passTwoNameText.toUpperCase(Locale.ROOT));
                                            passengerJson2.put("PAS_MF", passTwoGenderText);
                                            passengerJson2.put("PAS_AGE", passTwoAgeText);
                                            if (passTwoConcCode != null) {
                                                passengerJson2.put("CONC_CD", passTwoConcCode);
                                            } else {
                                                passengerJson2.put("CONC_CD", "");
                                            }
                                            passengerJson2.put("CPRF_CD", passTwoProofCode);
                                            passengerJson2.put("CPRF_DOC_NO", passTwoIdText.toUpperCase(Locale.ROOT));
                                            passengerJson2.put("TKT_AMT", rowFare);
                                            passengersJson.put(passengerJson2);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (j == 2) {
                                        int rowFare = Integer.parseInt(fareList.get(j).getTktAmt());

                                        try {
                                            passengerJson3.put("SRL_NO", "3");
                                            passengerJson3.put("SEAT_ID", seatIdThree);
                                            passengerJson3.put("DISP_SEAT_NO", seatNoThree.getText().toString());
                                            passengerJson3.put("QUOTA_CD", quotaThree);
                                            passengerJson3.put("A_C", passThreeAcType);
                                            passengerJson3.put("PAS_NAME", passThreeNameText.toUpperCase(Locale.ROOT));
                                            passengerJson3.put("PAS_MF", passThreeGenderText);
                                            passengerJson3.put("PAS_AGE", passThreeAgeText);
                                            if (passThreeConcCode != null) {
                                                passengerJson3.put("CONC_CD", passThreeConcCode);
                                            } else {
                                                passengerJson3.put("CONC_CD", "");
                                            }

                                            passengerJson3.put("CPRF_CD", passThreeProofCode);
                                            Log.d("rfid", "onResponse: pass3_prfCD : " + passThreeProofCode);
                                            passengerJson3.put("CPRF_DOC_NO", passThreeIdText.toUpperCase(Locale.ROOT));
                                            passengerJson3.put("TKT_AMT", rowFare);
                                            passengersJson.put(passengerJson3);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (j == 3) {
                                        int rowFare = Integer.parseInt(fareList.get(j).getTktAmt());

                                        try {
                                            passengerJson4.put("SRL_NO", "4");
                                            passengerJson4.put("SEAT_ID", seatIdFour);
                                            passengerJson4.put("DISP_SEAT_NO", seatNoFour.getText().toString());
                                            passengerJson4.put("QUOTA_CD", quotaFour);
                                            passengerJson4.put("A_C", passFourAcType);
                                            passengerJson4.put("PAS_NAME", passFourNameText.toUpperCase(Locale.ROOT));
                                            passengerJson4.put("PAS_MF", passFourGenderText);
                                            passengerJson4.put("PAS_AGE", passFourAgeText);
                                            if (passFourConcCode != null) {
                                                passengerJson4.put("CONC_CD", passFourConcCode);
                                            } else {
                                                passengerJson4.put("CONC_CD", "");
                                            }
                                            passengerJson4.put("CPRF_CD", passFourProofCode);
                                            Log.d("rfid", "onResponse: pass4_prfCD : " + passFourProofCode);
                                            passengerJson4.put("CPRF_DOC_NO", passFourIdText.toUpperCase(Locale.ROOT));
                                            passengerJson4.put("TKT_AMT", rowFare);
                                            passengersJson.put(passengerJson4);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (j == 4) {
                                        int rowFare = Integer.parseInt(fareList.get(j).getTktAmt());

                                        try {
                                            passengerJson5.put("SRL_NO", "5");
                                            passengerJson5.put("SEAT_ID", seatIdFive);
                                            passengerJson5.put("DISP_SEAT_NO", seatNoFive.getText().toString());
                                            passengerJson5.put("QUOTA_CD", quotaFive);
                                            passengerJson5.put("A_C", passFiveAcType);
                                            passengerJson5.put("PAS_NAME", passFiveNameText.toUpperCase(Locale.ROOT));
                                            passengerJson5.put("PAS_MF", passFiveGenderText);
                                            passengerJson5.put("PAS_AGE", passFiveAgeText);
                                            if (passFiveConcCode != null) {
                                                passengerJson5.put("CONC_CD", passFiveConcCode);
                                            } else {
                                                passengerJson5.put("CONC_CD", "");
                                            }
                                            passengerJson5.put("CPRF_CD", passFiveProofCode);
                                            Log.d("rfid", "onResponse: pass5_prfCD : " + passFiveProofCode);
                                            passengerJson5.put("CPRF_DOC_NO", passFiveIdText.toUpperCase(Locale.ROOT));
                                            passengerJson5.put("TKT_AMT", rowFare);
                                            passengersJson.put(passengerJson5);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (j == 5) {
                                        int rowFare = Integer.parseInt(fareList.get(j).getTktAmt());

                                        try {
                                            passengerJson6.put("SRL_NO", "6");
                                            passengerJson6.put("SEAT_ID", seatIdSix);
                                            passengerJson6.put("DISP_SEAT_NO", seatNoSix.getText().toString());
                                            passengerJson6.put("QUOTA_CD", quotaSix);
                                            passengerJson6.put("A_C", passSixAcType);
                                            passengerJson6.put("PAS_NAME", passSixNameText.toUpperCase(Locale.ROOT));
                                            passengerJson6.put("PAS_MF", passSixGenderText);
                                            passengerJson6.put("PAS_AGE", passSixAgeText);
                                            if (passSixConcCode != null) {
                                                passengerJson6.put("CONC_CD", passSixConcCode);
                                            } else {
                                                passengerJson6.put("CONC_CD", "");
                                            }
                                            passengerJson6.put("CPRF_CD", passSixProofCode);
                                            Log.d("rfid", "onResponse: pass6_prfCD : " + passSixProofCode);
                                            passengerJson6.put("CPRF_DOC_NO", passSixIdText.toUpperCase(Locale.ROOT));
                                            passengerJson6.put("TKT_AMT", rowFare);
                                            passengersJson.put(passengerJson6);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs for every returned fare, so the list gains one
                                    // reference to ticketDetails per fare.
                                    ticketDetailsList.add(ticketDetails);
                                }
                                //Save Booking header
                                JSONObject bookingHeader = new JSONObject();
                                // BOOK_MODE is MOB. The other header keys match the fare header.
                                try {
                                    bookingHeader.put("BOOK_MODE", "MOB");
                                    bookingHeader.put("F_J_DT", journeyDate);
                                    bookingHeader.put("SCH_TRIP_ID", tripId);
                                    bookingHeader.put("F_STOP_SEQ_NO", fromStopSeq);
                                    bookingHeader.put("T_STOP_SEQ_NO", toStopSeq);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // bookingRows, not passengersJson, is the detail of the booking
                                // request. It was filled before the fare call and has one row per
                                // validated passenger.
                                JSONObject bookingRequest = new JSONObject();
                                try {
                                    bookingRequest.put("hdr", bookingHeader);
                                    bookingRequest.put("dtl", bookingRows);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The loading dialog is still showing when this second request is
                                // sent.
                                submitBooking(PassengerInfoActivity.this, bookingRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogHelper.dismissSafely(progressDialog);
                                DialogHelper.showMessageDialog(e.getMessage(), "PARSING ERROR", context);
                            }
                        } else {
                            // Non-2xx reply: the error body is parsed as JSON and its message
                            // field is shown. An unreadable body shows PARSING ERROR. A body
                            // without message throws JSONException, which is caught below.
                            try {
                                JSONObject errorJson = null;
                                try {
                                    // ResponseBody.string consumes the body, so it can be read
                                    // only once.
                                    errorJson = new JSONObject(response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    DialogHelper.dismissSafely(progressDialog);
                                    DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", context);
                                    return;
                                }
                                String message = errorJson.getString("message");
                                DialogHelper.showMessageDialog(message, "ERROR", context);
                                DialogHelper.dismissSafely(progressDialog);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogHelper.dismissSafely(progressDialog);
                                DialogHelper.showMessageDialog("PARSING ERROR", "ERROR", context);
                            }
                        }
                    }
                });
            }
        });
        // Opens the saved-passenger dialog when the screen starts. The dialog method returns at
        // once when nothing is saved.
        showPassengerDialog();
    }

    /**
     * True for exactly 12 digits whose first digit is 2 to 9. Example: 234567890123 matches,
     * 123456789012 fails on its first digit, and any 11-digit string fails on length.
     */
    public static boolean isAadhaarValid(String adharCard) {
        Pattern pattern = Pattern.compile("^[2-9]{1}[0-9]{11}$");
        Matcher matcher = pattern.matcher(adharCard);
        return matcher.matches();
    }

    /**
     * True for five uppercase letters, four digits and one uppercase letter, with nothing around
     * them, since matches tests the whole string. Example: ABCDE1234F passes, ABCD1234F fails.
     * Null or empty returns false, and lowercase fails, which is why callers uppercase first.
     */
    public static boolean isPanValid(String pancard) {
        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        if (pancard == null || pancard.isEmpty()) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(pancard).matches();
    }

    /**
     * Posts the booking JSON as a string through saveBooking, and TotalFareCallback receives the
     * activity to handle the reply. Called from the fare callback once the booking request is
     * built.
     */
    public static void submitBooking(PassengerInfoActivity activity, JSONObject saveBookingDetail) {
        Log.d("PassInfoActivity", "totalFare: FINAL JSON=" + (saveBookingDetail));
        ApiClient.getInstance(activity.getApplicationContext()).getService()
                .saveBooking(saveBookingDetail.toString()).enqueue(new TotalFareCallback(activity));
    }

    /**
     * Routes every spinner this activity listens to by view id. Concession cases set the row's
     * concession code and fare estimate and rebuild its proof spinner. Proof cases store the proof
     * code and the mandatory flag. Gender cases apply MSY for Females or clear the code otherwise.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shared by all cases. It stays 0 unless a preferred proof name is found.
        int index = DEFAULT_INDEX;
        switch (parent.getId()) {
            case R.id.spn_concession_one:
                // The position indexes concessionList directly because concessionAdapter is built
                // over that same list. Selecting the placeholder at 0 sets the code to the
                // placeholder's getConcCd.
                passOneConcCode = ((ConcWithProof) concessionList.get(position)).getConcCd();
                if (!concessionOne.getSelectedItem().toString().equals("")) {
                    if (passOneConcCode != null) {
                        // SCT shows the Amrut fare, CT the senior citizen fare and MSY the Mahila
                        // fare. Other codes leave the fare label as it is.
                        if (passOneConcCode.equals("SCT")) {
                            fareOne.setText(fareAmrut);
                        } else if (passOneConcCode.equals("CT")) {
                            fareOne.setText(fareSeniorCitizen);
                        } else if (passOneConcCode.equals("MSY")) {
                            fareOne.setText(fareMahila);
                        }
                    }
                }
                // A non-null getPrf means the concession has proofs. The row's proof spinner and
                // ID field appear, and the spinner gets a new adapter over the freshly loaded
                // proofList.
                if (((ConcWithProof) concessionList.get(position)).getPrf() != null) {
                    Log.d("PassInfoActivity", "onItemSelected: 1872 1872 =" + position);
                    prfSpinnerOne.setVisibility(View.VISIBLE);
                    passOneIdNo.setVisibility(View.VISIBLE);
                    loadProofs(position, concessionList);
                    ConcessionPojoSpinnerAdapter pojoSpinnerAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    prfSpinnerOne.setOnItemSelectedListener(this);
                    prfSpinnerOne.setAdapter(pojoSpinnerAdapter);
                    // A preferred proof from a saved passenger is selected by name, and its code
                    // is set at once. With no match, index 0 is selected.
                    if (!passOnePreferredProof.equals("")) {
                        for (int i = 0; i < pojoSpinnerAdapter.getCount(); i++) {
                            Conc_pojo proof = (Conc_pojo) pojoSpinnerAdapter.getItem(i);
                            if (proof.proofName.equalsIgnoreCase(passOnePreferredProof)) {
                                passOneProofCode = proof.proofCode;
                                index = (i);
                                break;
                            }
                        }
                        prfSpinnerOne.setSelection(index);
                    }
                } else {
                    // No proofs: the ID becomes optional and its field and proof spinner are
                    // hidden.
                    passOneProofMandatory = "";
                    prfSpinnerOne.setVisibility(View.GONE);
                    passOneIdNo.setVisibility(View.GONE);
                }
                break;


            // Row two's concession case matches row one's: code, fare estimate, and then proof
            // spinner or hidden ID.
            case R.id.spn_concession_two:
                passTwoConcCode = ((ConcWithProof) concessionList.get(position)).getConcCd();
                if (!concessionTwo.getSelectedItem().toString().equals("")) {
                    if (passTwoConcCode != null) {
                        if (passTwoConcCode.equals("SCT")) {
                            fareTwo.setText(fareAmrut);
                        } else if (passTwoConcCode.equals("CT")) {
                            fareTwo.setText(fareSeniorCitizen);
                        } else if (passTwoConcCode.equals("MSY")) {
                            fareTwo.setText(fareMahila);
                        }
                    }
                }
                if (((ConcWithProof) concessionList.get(position)).getPrf() != null) {
                    prfSpinnerTwo.setVisibility(View.VISIBLE);
                    passTwoIdNo.setVisibility(View.VISIBLE);
                    loadProofs(position, concessionList);
                    ConcessionPojoSpinnerAdapter pojoSpinnerAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    prfSpinnerTwo.setOnItemSelectedListener(this);
                    prfSpinnerTwo.setAdapter(pojoSpinnerAdapter);
                    if (!passTwoPreferredProof.equals("")) {
                        for (int i = 0; i < pojoSpinnerAdapter.getCount(); i++) {
                            Conc_pojo proof = (Conc_pojo) pojoSpinnerAdapter.getItem(i);
                            if (proof.proofName.equalsIgnoreCase(passTwoPreferredProof)) {
                                passTwoProofCode = proof.proofCode;
                                Log.d("PassInfoActivity", "onTextChanged: pass_prfCD = " + passTwoProofCode);
                                index = (i);
                                break;
                            }
                        }
                        prfSpinnerTwo.setSelection(index);
                    }
                } else {
                    passTwoProofMandatory = "";
                    prfSpinnerTwo.setVisibility(View.GONE);
                    passTwoIdNo.setVisibility(View.GONE);
                }
                break;

            // Row three's concession case, the same steps with row three's fields.
            case R.id.spn_concession_three:
                passThreeConcCode = ((ConcWithProof) concessionList.get(position)).getConcCd();
                if (!concessionThree.getSelectedItem().toString().equals("")) {
                    if (passThreeConcCode != null) {
                        if (passThreeConcCode.equals("SCT")) {
                            fareThree.setText(fareAmrut);
                        } else if (passThreeConcCode.equals("CT")) {
                            fareThree.setText(fareSeniorCitizen);
                        } else if (passThreeConcCode.equals("MSY")) {
                            fareThree.setText(fareMahila);
                        }
                    }
                }
                if (((ConcWithProof) concessionList.get(position)).getPrf() != null) {
                    prfSpinnerThree.setVisibility(View.VISIBLE);
                    passThreeIdNo.setVisibility(View.VISIBLE);
                    loadProofs(position, concessionList);
                    ConcessionPojoSpinnerAdapter pojoSpinnerAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    prfSpinnerThree.setOnItemSelectedListener(this);
                    prfSpinnerThree.setAdapter(pojoSpinnerAdapter);
                    if (!passThreePreferredProof.equals("")) {
                        for (int i = 0; i < pojoSpinnerAdapter.getCount(); i++) {
                            Conc_pojo proof = (Conc_pojo) pojoSpinnerAdapter.getItem(i);
                            if (proof.proofName.equalsIgnoreCase(passThreePreferredProof)) {
                                passThreeProofCode = proof.proofCode;
                                Log.d("PassInfoActivity", "onTextChanged: pass_prfCD = " + passThreeProofCode);
                                index = (i);
                                break;
                            }
                        }
                        prfSpinnerThree.setSelection(index);
                    }
                } else {
                    passThreeProofMandatory = "";
                    prfSpinnerThree.setVisibility(View.GONE);
                    passThreeIdNo.setVisibility(View.GONE);
                }
                break;

            // Row four's concession case, the same steps with row four's fields.
            case R.id.spn_concession_four:
                passFourConcCode = ((ConcWithProof) concessionList.get(position)).getConcCd();
                if (!concessionFour.getSelectedItem().toString().equals("")) {
                    if (passFourConcCode != null) {
                        if (passFourConcCode.equals("SCT")) {
                            fareFour.setText(fareAmrut);
                        } else if (passFourConcCode.equals("CT")) {
                            fareFour.setText(fareSeniorCitizen);
                        } else if (passFourConcCode.equals("MSY")) {
                            fareFour.setText(fareMahila);
                        }
                    }
                }
                if (((ConcWithProof) concessionList.get(position)).getPrf() != null) {
                    prfSpinnerFour.setVisibility(View.VISIBLE);
                    passFourIdNo.setVisibility(View.VISIBLE);
                    loadProofs(position, concessionList);
                    ConcessionPojoSpinnerAdapter pojoSpinnerAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    prfSpinnerFour.setOnItemSelectedListener(this);
                    prfSpinnerFour.setAdapter(pojoSpinnerAdapter);
                    if (!passFourPreferredProof.equals("")) {
                        for (int i = 0; i < pojoSpinnerAdapter.getCount(); i++) {
                            Conc_pojo proof = (Conc_pojo) pojoSpinnerAdapter.getItem(i);
                            if (proof.proofName.equalsIgnoreCase(passFourPreferredProof)) {
                                passFourProofCode = proof.proofCode;
                                Log.d("PassInfoActivity", "onTextChanged: pass_prfCD = " + passFourProofCode);
                                index = (i);
                                break;
                            }
                        }
                        prfSpinnerFour.setSelection(index);
                    }
                } else {
                    passFourProofMandatory = "";
                    prfSpinnerFour.setVisibility(View.GONE);
                    passFourIdNo.setVisibility(View.GONE);
                }
                break;

            // Row five's concession case, the same steps with row five's fields.
            case R.id.spn_concession_five:
                passFiveConcCode = ((ConcWithProof) concessionList.get(position)).getConcCd();
                if (!concessionFive.getSelectedItem().toString().equals("")) {
                    if (passFiveConcCode != null) {
                        // A switch on a null String would throw NullPointerException, which the
                        // null test above prevents. The outcomes match the if chains of the other
                        // rows.
                        switch (passFiveConcCode) {
                            case "SCT":
                                fareFive.setText(fareAmrut);
                                break;
                            case "CT":
                                fareFive.setText(fareSeniorCitizen);
                                break;
                            case "MSY":
                                fareFive.setText(fareMahila);
                                break;
                        }
                    }
                }
                if (((ConcWithProof) concessionList.get(position)).getPrf() != null) {
                    prfSpinnerFive.setVisibility(View.VISIBLE);
                    passFiveIdNo.setVisibility(View.VISIBLE);
                    loadProofs(position, concessionList);
                    ConcessionPojoSpinnerAdapter pojoSpinnerAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    prfSpinnerFive.setOnItemSelectedListener(this);
                    prfSpinnerFive.setAdapter(pojoSpinnerAdapter);
                    if (!passFivePreferredProof.equals("")) {
                        for (int i = 0; i < pojoSpinnerAdapter.getCount(); i++) {
                            Conc_pojo proof = (Conc_pojo) pojoSpinnerAdapter.getItem(i);
                            if (proof.proofName.equalsIgnoreCase(passFivePreferredProof)) {
                                passFiveProofCode = proof.proofCode;
                                Log.d("PassInfoActivity", "onTextChanged: pass_prfCD = " + passFiveProofCode);
                                index = (i);
                                break;
                            }
                        }
                        prfSpinnerFive.setSelection(index);
                    }

                } else {
                    passFiveProofMandatory = "";
                    prfSpinnerFive.setVisibility(View.GONE);
                    passFiveIdNo.setVisibility(View.GONE);
                }
                break;

            // Row six's concession case, the same steps with row six's fields.
            case R.id.spn_concession_six:
                passSixConcCode = ((ConcWithProof) concessionList.get(position)).getConcCd();
                if (!concessionSix.getSelectedItem().toString().equals("")) {
                    if (passSixConcCode != null) {
                        if (passSixConcCode.equals("SCT")) {
                            fareSix.setText(fareAmrut);
                        } else if (passSixConcCode.equals("CT")) {
                            fareSix.setText(fareSeniorCitizen);
                        } else if (passSixConcCode.equals("MSY")) {
                            fareSix.setText(fareMahila);
                        }
                    }
                }
                if (((ConcWithProof) concessionList.get(position)).getPrf() != null) {
                    prfSpinnerSix.setVisibility(View.VISIBLE);
                    passSixIdNo.setVisibility(View.VISIBLE);
                    loadProofs(position, concessionList);
                    ConcessionPojoSpinnerAdapter pojoSpinnerAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    prfSpinnerSix.setOnItemSelectedListener(this);
                    prfSpinnerSix.setAdapter(pojoSpinnerAdapter);
                    if (!passSixPreferredProof.equals("")) {
                        for (int i = 0; i < pojoSpinnerAdapter.getCount(); i++) {
                            Conc_pojo proof = (Conc_pojo) pojoSpinnerAdapter.getItem(i);
                            if (proof.proofName.equalsIgnoreCase(passSixPreferredProof)) {
                                passSixProofCode = proof.proofCode;
                                Log.d("PassInfoActivity", "onTextChanged: pass_prfCD = " + passSixProofCode);
                                index = (i);
                                break;
                            }
                        }
                        prfSpinnerSix.setSelection(index);
                    }

                } else {
                    passSixProofMandatory = "";
                    prfSpinnerSix.setVisibility(View.GONE);
                    passSixIdNo.setVisibility(View.GONE);
                }
                break;

            // CPRF_CD, held in proofCode, becomes the proof code checked at submit.
            // PROOF_MANDATORY, held in proofMandatory, decides whether the ID is required. Positions
            // index this spinner's own adapter, the proofs loaded for its row.
            case R.id.spn_prf_one:
                // getItemAtPosition reads this spinner's own adapter, so the proof belongs to row
                // one's concession even after another row has replaced proofList.
                passOneProofCode = ((Conc_pojo) parent.getItemAtPosition(position)).proofCode;
                Log.d("PassInfoActivity", "onItemSelected: pass1_prfCD " + passOneProofCode);
                // PROOF_MANDATORY of the chosen proof. Y makes validateFields require an ID for
                // row one.
                passOneProofMandatory = ((Conc_pojo) parent.getItemAtPosition(position)).proofMandatory;
                break;
            // Female with an empty age, or an age over 12, gets MSY and a locked concession
            // spinner. Any other gender clears the code and, until the dialog's OK was pressed,
            // resets the concession spinner to index 0.
            case R.id.spn_passone_gender:
                if (passOneGender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    // An empty age is accepted, so choosing Female before typing an age already
                    // selects MSY. The age watcher may change it once an age is typed.
                    if (passOneAge.getText().toString().equals("") || Integer.parseInt(passOneAge.getText().toString()) > 12) {
                        passOneConcCode = findMsyConcession("MSY");
                        concessionOne.setEnabled(false);
                        Log.d("PassInfoActivity", "onCreate:  spn_concession_one SETTT 2066");
                        concessionOne.setSelection(msyIndex);
                    }
                } else {
                    // The cleared code is set again from concessionList by the concession case
                    // whenever the setSelection below changes the position.
                    passOneConcCode = "";
                    if (!passengersSelected) {
                        concessionOne.setSelection(DEFAULT_INDEX);
                    }
                }
                break;

            // Row two's proof choice, read from row two's own proof adapter.
            case R.id.spn_prf_two:
                passTwoProofCode = ((Conc_pojo) parent.getItemAtPosition(position)).proofCode;
                passTwoProofMandatory = ((Conc_pojo) parent.getItemAtPosition(position)).proofMandatory;
                break;
            // Row two gender case: Female over 12, or with no age, gets MSY. Otherwise the code is
            // cleared and the spinner re-enabled when an age is present.
            case R.id.spn_passtwo_gender:
                if (passTwoGender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    if (passTwoAge.getText().toString().equals("") || Integer.parseInt(passTwoAge.getText().toString()) > 12) {
                        passTwoConcCode = findMsyConcession("MSY");
                        concessionTwo.setEnabled(false);
                        concessionTwo.setSelection(msyIndex);
                    }
                } else {
                    passTwoConcCode = "";
                    // With an age present the user may again pick a concession by hand.
                    if (!passTwoAge.getText().toString().equals("")) {
                        concessionTwo.setEnabled(true);
                    }
                    // After saved passengers were applied, the reset is skipped so it does not
                    // undo the concession set from the dialog.
                    if (!passengersSelected) {
                        concessionTwo.setSelection(DEFAULT_INDEX);
                    }
                }
                break;

            // Row three's proof choice, with its code and mandatory flag taken from the selected
            // item.
            case R.id.spn_prf_three:
                passThreeProofCode = ((Conc_pojo) parent.getItemAtPosition(position)).proofCode;
                passThreeProofMandatory = ((Conc_pojo) parent.getItemAtPosition(position)).proofMandatory;
                Log.d("PassInfoActivity", "onItemSelected: pass3_prfCD " + passThreeProofCode);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_NAME(); " + ((Conc_pojo) parent.getItemAtPosition(position)).proofName);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_CD " + ((Conc_pojo) parent.getItemAtPosition(position)).proofCode);
                break;
            // Row three gender case, the same rules as row two.
            case R.id.spn_passthree_gender:
                if (passThreeGender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    if (passThreeAge.getText().toString().equals("") || Integer.parseInt(passThreeAge.getText().toString()) > 12) {
                        passThreeConcCode = findMsyConcession("MSY");
                        concessionThree.setEnabled(false);
                        concessionThree.setSelection(msyIndex);
                    }
                } else {
                    passThreeConcCode = "";
                    if (!passThreeAge.getText().toString().equals("")) {
                        concessionThree.setEnabled(true);
                    }
                    if (!passengersSelected) {
                        concessionThree.setSelection(DEFAULT_INDEX);
                    }
                }
                break;
            // Row four's proof choice.
            case R.id.spn_prf_four:
                passFourProofCode = ((Conc_pojo) parent.getItemAtPosition(position)).proofCode;
                passFourProofMandatory = ((Conc_pojo) parent.getItemAtPosition(position)).proofMandatory;
                Log.d("PassInfoActivity", "onItemSelected: pass4_prfCD " + passFourProofCode);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_NAME(); " + ((Conc_pojo) parent.getItemAtPosition(position)).proofName);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_CD " + ((Conc_pojo) parent.getItemAtPosition(position)).proofCode);
                break;
            // Row four gender case, the same rules as row two.
            case R.id.spn_passfour_gender:
                if (passFourGender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    if (passFourAge.getText().toString().equals("") || Integer.parseInt(passFourAge.getText().toString()) > 12) {
                        passFourConcCode = findMsyConcession("MSY");
                        concessionFour.setEnabled(false);
                        concessionFour.setSelection(msyIndex);
                    }
                } else {
                    passFourConcCode = "";
                    if (!passFourAge.getText().toString().equals("")) {
                        concessionFour.setEnabled(true);
                    }
                    if (!passengersSelected) {
                        concessionFour.setSelection(DEFAULT_INDEX);
                    }
                }
                break;
            // Row five's proof choice.
            case R.id.spn_prf_five:
                passFiveProofCode = ((Conc_pojo) parent.getItemAtPosition(position)).proofCode;
                passFiveProofMandatory = ((Conc_pojo) parent.getItemAtPosition(position)).proofMandatory;
                Log.d("PassInfoActivity", "onItemSelected: pass5_prfCD " + passFiveProofCode);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_NAME(); " + ((Conc_pojo) parent.getItemAtPosition(position)).proofName);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_CD " + ((Conc_pojo) parent.getItemAtPosition(position)).proofCode);
                break;
            // Row five gender case, the same rules as row two.
            case R.id.spn_passfive_gender:
                if (passFiveGender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    if (passFiveAge.getText().toString().equals("") || Integer.parseInt(passFiveAge.getText().toString()) > 12) {
                        passFiveConcCode = findMsyConcession("MSY");
                        concessionFive.setEnabled(false);
                        concessionFive.setSelection(msyIndex);
                    }
                } else {
                    passFiveConcCode = "";
                    if (!passFiveAge.getText().toString().equals("")) {
                        concessionFive.setEnabled(true);
                    }
                    if (!passengersSelected) {
                        concessionFive.setSelection(DEFAULT_INDEX);
                    }
                }
                break;
            // Row six's proof choice.
            case R.id.spn_prf_six:
                passSixProofCode = ((Conc_pojo) parent.getItemAtPosition(position)).proofCode;
                passSixProofMandatory = ((Conc_pojo) parent.getItemAtPosition(position)).proofMandatory;
                Log.d("PassInfoActivity", "onItemSelected: pass6_prfCD " + passSixProofCode);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_NAME(); " + ((Conc_pojo) parent.getItemAtPosition(position)).proofName);
                Log.d("PassInfoActivity", "onItemSelected: cons_prfList.get(i).getCPRF_CD " + ((Conc_pojo) parent.getItemAtPosition(position)).proofCode);
                break;
            // Row six gender case, the same rules as row two.
            case R.id.spn_passsix_gender:
                if (passSixGender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    if (passSixAge.getText().toString().equals("") || Integer.parseInt(passSixAge.getText().toString()) > 12) {
                        passSixConcCode = findMsyConcession("MSY");
                        concessionSix.setEnabled(false);
                        concessionSix.setSelection(msyIndex);
                    }
                } else {
                    passSixConcCode = "";
                    if (!passSixAge.getText().toString().equals("")) {
                        concessionSix.setEnabled(true);
                    }
                    if (!passengersSelected) {
                        concessionSix.setSelection(DEFAULT_INDEX);
                    }
                }
                break;
        }
    }

    /**
     * Scans concessionList for a code equal to MSY, ignoring case, stores its position in msyIndex
     * and returns that code. The loop does not stop at a match, so the last MSY entry wins.
     * Entries with a null code are skipped. An empty list or no MSY returns an empty string and
     * leaves msyIndex at 0, the placeholder.
     */
    public final String findMsyConcession(String code) {
        String concessionCode = "";
        // Reset first, so a call that finds nothing leaves msyIndex at the placeholder rather than
        // at an older position.
        msyIndex = DEFAULT_INDEX; // Set the default index value
        for (int i = 0; i < concessionList.size(); i++) {
            ConcWithProof concession = (ConcWithProof) concessionList.get(i);
            String concCd = concession.getConcCd();
            if (concCd != null) {
                if (concCd.equalsIgnoreCase("MSY")) {
                    Log.d("PassInfoActivity", "onTextChanged: MATCH FOUND_1255 = " + concession.getConcName());
                    msyIndex = i; // Set the index of the selected item
                    concessionCode = concession.getConcCd();
                } else {
                    Log.d("PassInfoActivity", "onTextChanged: not MATCH FOUND_1261 = " + concession.getConcName());
                }
            }
        }
        return concessionCode;
    }

    /**
     * Nothing to undo: the codes chosen earlier stay in their fields.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        Log.d("PassInfoActivity", "onItemSelected: !!! not onItemSelected ");
    }

    /**
     * Fills concessionList with the concessions whose getBtypeCds contains busType and puts a
     * placeholder first. One shared adapter and this listener go on all six concession spinners.
     * concessionList is appended to and never cleared, so each call adds the entries again.
     */
    public final void setupConcessionSpinners() {
        concessions = concData.getConcWithProofs();
        for (int i = 0; i < concessions.size(); i++) {
            // Example: with busType S, an entry whose getBtypeCds contains S is kept and the
            // others are dropped.
            if (concessions.get(i).getBtypeCds().contains(busType)) {
                concessionList.add(concessions.get(i));
            }
        }
        // The placeholder has its name reset by resetConcName and sits at index 0, the
        // DEFAULT_INDEX used by resets and failed lookups.
        ConcWithProof defaultConcession = new ConcWithProof();
        defaultConcession.resetConcName();
        concessionList.add(0, defaultConcession);

        // Built after the placeholder is inserted, so adapter positions and concessionList indexes
        // line up.
        concessionAdapter = new ConcessionSpinnerAdapter(this, concessionList);
        concessionOne.setOnItemSelectedListener(this);
        concessionOne.setAdapter(concessionAdapter);
        concessionTwo.setAdapter(concessionAdapter);
        concessionTwo.setOnItemSelectedListener(this);
        concessionThree.setAdapter(concessionAdapter);
        concessionThree.setOnItemSelectedListener(this);
        concessionFour.setAdapter(concessionAdapter);
        concessionFour.setOnItemSelectedListener(this);
        concessionFive.setAdapter(concessionAdapter);
        concessionFive.setOnItemSelectedListener(this);
        concessionSix.setAdapter(concessionAdapter);
        concessionSix.setOnItemSelectedListener(this);
    }

    /**
     * Replaces proofList with the proofs at position, parsed from the JSON array text returned by
     * getPrf. proofName holds CPRF_NAME, proofCode holds CPRF_CD, and proofMandatory holds
     * PROOF_MANDATORY ("" when absent). On a JSON error, entries parsed so far are kept and the
     * rest are dropped.
     */
    public final void loadProofs(int position, List<ConcWithProof> entries) {
        try {
            // A new list is assigned before parsing, so even an unparsable getPrf string drops the
            // previous proofs.
            proofList = new ArrayList();
            JSONArray proofsJson = new JSONArray(entries.get(position).getPrf());
            for (int j = 0; j < proofsJson.length(); j++) {
                JSONObject proofJson = proofsJson.getJSONObject(j);
                Conc_pojo proof = new Conc_pojo();
                // getString throws JSONException when CPRF_NAME or CPRF_CD is missing, which ends
                // the loop. PROOF_MANDATORY alone is optional.
                String proofName = proofJson.getString("CPRF_NAME");
                String proofCode = proofJson.getString("CPRF_CD");
                String proofMandatory = "";
                if (proofJson.has("PROOF_MANDATORY")) {
                    proofMandatory = proofJson.getString("PROOF_MANDATORY");
                } else {
                    proofMandatory = "";
                }
                proof.proofName = proofName;
                proof.proofCode = proofCode;
                proof.proofMandatory = proofMandatory;
                proofList.add(proof);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog listing savedPassengers through PassengerAdapter. OK copies
     * selectedPassengers, in order, into rows 1 to passengerCount. Skip closes the dialog and
     * leaves the rows as they are. Returns at once when nothing is saved.
     */
    public final void showPassengerDialog() {
        if (savedPassengers.size() <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Passengers ");
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom_addpassenger, null);
        builder.setView(dialogView);
        RecyclerView rcv = dialogView.findViewById(R.id.rcv_addpassengers);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // SelectionHandler gives the adapter a reference back to this activity.
        PassengerAdapter adapter = new PassengerAdapter(savedPassengers, new SelectionHandler(this));
        rcv.setAdapter(adapter);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Extra picks only cause a warning. Picks past passengerCount are ignored below.
                // Example: 3 seats and 4 picks fill rows one to three.
                if (passengerCount < selectedPassengers.size()) {
                    Toast.makeText(context, "You have selected more passengers", Toast.LENGTH_SHORT).show();
                }
                // Set before the rows are filled, so the gender case no longer resets concessions
                // to index 0 from here on.
                passengersSelected = true;
                // Row one is filled from pick 0 when at least one passenger was picked.
                if ((passengerCount == 1 || passengerCount == 2 || passengerCount == 3 || passengerCount == 4 || passengerCount == 5 || passengerCount == 6) && selectedPassengers.size() > 0) {
                    Pass_Master_data passenger = selectedPassengers.get(0);
                    String gender = passenger.getGender();
                    int spinnerPosition = 0;
                    // The saved codes M, F and T map to spinner positions. Any other code keeps
                    // position 0, the placeholder, which validateFields later rejects.
                    if (gender.equalsIgnoreCase("M")) {
                        spinnerPosition = genderAdapter.getPosition("Male");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("F")) {
                        spinnerPosition = genderAdapter.getPosition("Female");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("T")) {
                        spinnerPosition = genderAdapter.getPosition("Transgender");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    }
                    // A non-female pick for a quota L seat is refused with a toast and the row is
                    // left unchanged. The remaining rows are still filled.
                    if (quotaOne.equals("L") && !gender.equalsIgnoreCase("F")) {
                        Toast.makeText(context, "Gender is not match", Toast.LENGTH_SHORT).show();
                    } else {
                        // Gender is selected before the age is set, so the age watcher fired by
                        // setText reads the new gender through getSelectedItem.
                        passOneGender.setSelection(spinnerPosition);
                        passOneName.setText(passenger.getName());
                        passOneAge.setText(passenger.getAge());
                        // Read later by the concession case of onItemSelected, which selects this
                        // proof when the row's proofs load.
                        passOnePreferredProof = passenger.getProofName();
                        // The saved ID is copied only when one is present.
                        if (passenger.getIdNumber() != null) {
                            passOneIdNo.setText(passenger.getIdNumber());
                        }
                    }

                }
                // Row two is filled from pick 1 when both passengerCount and the number of picks
                // reach 2. The same gender mapping and quota L rule apply.
                if ((passengerCount == 2 || passengerCount == 3 || passengerCount == 4 || passengerCount == 5 || passengerCount == 6) && selectedPassengers.size() > 1) {
                    Pass_Master_data passenger = selectedPassengers.get(1);
                    String gender = passenger.getGender();
                    int spinnerPosition = 0;
                    if (gender.equalsIgnoreCase("M")) {
                        spinnerPosition = genderAdapter.getPosition("Male");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("F")) {
                        spinnerPosition = genderAdapter.getPosition("Female");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("T")) {
                        spinnerPosition = genderAdapter.getPosition("Transgender");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    }
                    if (quotaTwo.equals("L") && !gender.equalsIgnoreCase("F")) {
                        Toast.makeText(context, "Gender is not match", Toast.LENGTH_SHORT).show();
                    } else {
                        passTwoGender.setSelection(spinnerPosition);
                        passTwoName.setText(passenger.getName());
                        passTwoAge.setText(passenger.getAge());
                        passTwoPreferredProof = passenger.getProofName();
                        if (!passenger.getIdNumber().equals("")) {
                            passTwoIdNo.setText(passenger.getIdNumber());
                        }
                    }

                }
                // Row three from pick 2, when both counts reach 3.
                if ((passengerCount == 3 || passengerCount == 4 || passengerCount == 5 || passengerCount == 6) && selectedPassengers.size() > 2) {
                    Pass_Master_data passenger = selectedPassengers.get(2);
                    String gender = passenger.getGender();
                    int spinnerPosition = 0;
                    if (gender.equalsIgnoreCase("M")) {
                        spinnerPosition = genderAdapter.getPosition("Male");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("F")) {
                        spinnerPosition = genderAdapter.getPosition("Female");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("T")) {
                        spinnerPosition = genderAdapter.getPosition("Transgender");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    }
                    if (quotaThree.equals("L") && !gender.equalsIgnoreCase("F")) {
                        Toast.makeText(context, "Gender is not match", Toast.LENGTH_SHORT).show();
                    } else {
                        passThreeGender.setSelection(spinnerPosition);
                        passThreeName.setText(passenger.getName());
                        passThreeAge.setText(passenger.getAge());
                        passThreePreferredProof = passenger.getProofName();
                        if (!passenger.getIdNumber().equals("")) {
                            passThreeIdNo.setText(passenger.getIdNumber());
                        }
                    }

                }
                // Row four from pick 3, when both counts reach 4.
                if ((passengerCount == 4 || passengerCount == 5 || passengerCount == 6) && selectedPassengers.size() > 3) {
                    Pass_Master_data passenger = selectedPassengers.get(3);
                    String gender = passenger.getGender();
                    int spinnerPosition = 0;
                    if (gender.equalsIgnoreCase("M")) {
                        spinnerPosition = genderAdapter.getPosition("Male");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("F")) {
                        spinnerPosition = genderAdapter.getPosition("Female");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("T")) {
                        spinnerPosition = genderAdapter.getPosition("Transgender");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    }
                    if (quotaFour.equals("L") && !gender.equalsIgnoreCase("F")) {
                        Toast.makeText(context, "Gender is not match", Toast.LENGTH_SHORT).show();
                    } else {
                        passFourGender.setSelection(spinnerPosition);
                        passFourName.setText(passenger.getName());
                        passFourAge.setText(passenger.getAge());
                        passFourPreferredProof = passenger.getProofName();
                        if (!passenger.getIdNumber().equals("")) {
                            passFourIdNo.setText(passenger.getIdNumber());
                        }
                    }

                }
                // Row five from pick 4, when both counts reach 5.
                if ((passengerCount == 5 || passengerCount == 6) && selectedPassengers.size() > 4) {
                    Pass_Master_data passenger = selectedPassengers.get(4);
                    String gender = passenger.getGender();
                    int spinnerPosition = 0;
                    if (gender.equalsIgnoreCase("M")) {
                        spinnerPosition = genderAdapter.getPosition("Male");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("F")) {
                        spinnerPosition = genderAdapter.getPosition("Female");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("T")) {
                        spinnerPosition = genderAdapter.getPosition("Transgender");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    }
                    if (quotaFive.equals("L") && !gender.equalsIgnoreCase("F")) {
                        Toast.makeText(context, "Gender is not match", Toast.LENGTH_SHORT).show();
                    } else {
                        passFiveGender.setSelection(spinnerPosition);
                        passFiveName.setText(passenger.getName());
                        passFiveAge.setText(passenger.getAge());
                        passFivePreferredProof = passenger.getProofName();
                        if (!passenger.getIdNumber().equals("")) {
                            passFiveIdNo.setText(passenger.getIdNumber());
                        }
                    }

                }
                // Row six from pick 5, only for six seats with at least six picks.
                if (passengerCount == 6 && selectedPassengers.size() > 5) {
                    Pass_Master_data passenger = selectedPassengers.get(5);
                    String gender = passenger.getGender();
                    int spinnerPosition = 0;
                    if (gender.equalsIgnoreCase("M")) {
                        spinnerPosition = genderAdapter.getPosition("Male");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("F")) {
                        spinnerPosition = genderAdapter.getPosition("Female");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    } else if (gender.equalsIgnoreCase("T")) {
                        spinnerPosition = genderAdapter.getPosition("Transgender");
                        Log.d("PassInfoActivity", "onCreate: spinnerPosition " + spinnerPosition);
                    }
                    if (quotaSix.equals("L") && !gender.equalsIgnoreCase("F")) {
                        Toast.makeText(context, "Gender is not match", Toast.LENGTH_SHORT).show();
                    } else {
                        passSixGender.setSelection(spinnerPosition);
                        passSixName.setText(passenger.getName());
                        passSixAge.setText(passenger.getAge());
                        passSixPreferredProof = passenger.getProofName();
                        if (!passenger.getIdNumber().equals("")) {
                            passSixIdNo.setText(passenger.getIdNumber());
                        }
                    }

                }
                // Closed only after all rows have been filled.
                dialog.dismiss();
            }
        });
        // Skip has a no-op listener, and AlertDialog closes itself when one of its buttons is
        // pressed.
        builder.setNegativeButton("Skip", new SkipClickListener());
        // Back and outside touches are both blocked on the created dialog, so the user must press
        // OK or Skip.
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        builder.setCancelable(false);
        dialog.show();
    }

    // Closes the passenger selection dialog without filling any fields
    private static class SkipClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * The saved-passenger list's callback; SavedPassengerCheckListener reaches this activity through it.
     */
    public static final class SelectionHandler implements PassengerAdapter.PassengerSelectionCallback {
        /**
         * The activity passed in when showPassengerDialog builds the adapter.
         */
        public final PassengerInfoActivity activity;

        public SelectionHandler(PassengerInfoActivity activity) {
            this.activity = activity;
        }
    }

}
