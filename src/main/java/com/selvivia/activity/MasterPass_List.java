/*
 * Shows a consumer's saved passengers fetched from the server and opens a form dialog to add one
 * or to edit a tapped row, then posts the form and reloads the list. onCreate reads the consumer
 * id, fills concessionItems from the Conc_Data cache or starts a server request for it, and
 * requests the passengers. The dialog's listeners and DobDateSetListener share form state through
 * public fields such as dob, age, conc_cd, pass_prfCD, pass_prfMD and editing, so the OK handler
 * sends whatever the last picker, radio or spinner event wrote. Passengers serves as a carrier
 * whose age field holds the serial number and seatNo the age.
 */
package com.selvivia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.selvivia.model.Conc_pojo;
import com.selvivia.model.Concession.ConcWithProof;
import com.selvivia.model.Concession.Conc_Data;
import com.selvivia.model.MasterList.Pass_Master;
import com.selvivia.model.MasterList.Pass_Master_data;
import com.selvivia.model.Passengers;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ticketing.ui.ConcessionPojoSpinnerAdapter;
import app.ticketing.ui.ConcessionSpinnerAdapter;
import app.ticketing.ui.PassengerMasterAdapter;
import network.ApiClient;
import network.ApiService;
import app.bus.MasterPassConcessionCallback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.ticketing.callback.PassengerListener;
import app.config.DialogHelper;
import app.config.PreferenceStore;

public class MasterPass_List extends AppCompatActivity implements PassengerListener {


    public String logTag = "MasterPass_List";
    public ExtendedFloatingActionButton add_button;
    public RecyclerView passenger_recycler;
    public PassengerMasterAdapter passAdapter;
    public List<Pass_Master_data> passList;
    public List<ConcWithProof> concList;
    public ArrayList<ConcWithProof> concessionItems;
    public Conc_Data concData;
    public ApiService api;
    public MasterPass_List activity;
    /**
     * Created once with the activity, so every date picker opens at the moment the activity was
     * created.
     */
    public final Calendar calendar =  Calendar.getInstance();
    /**
     * Written only by DobDateSetListener; for a new passenger the OK handler also uses it as the
     * test that a date was picked.
     */
    public String dob = "";
    /**
     * Age in whole years, either from the picked date or, when editing, from the stored age; the
     * gender radio rules read it.
     */
    public int age = 0;
    public int serial_no = 0;
    public String gender = "";
    /**
     * Concession code sent as CONC_CD. The date callback, the gender radios, the concession
     * spinner and the edit prefill all write it, so the last event wins.
     */
    public String conc_cd = "";
    /**
     * Proof code sent as CPRF_CD; the values "PAN" and "AD" trigger a format check on the document
     * number.
     */
    public String pass_prfCD = "";
    /**
     * Holds the selected proof's PROOF_MANDATORY value; "Y" makes the document number required.
     */
    public String pass_prfMD = "";
    public String cons_id = "";
    /**
     * Index of the MSY entry in concessionItems, set by findMsyConcession, or 0 when there is
     * none.
     */
    public int selected_one_concession =0;
    /**
     * Spinner index 0 is the blank entry that populateConcessions inserts first.
     */
    private static final int DEFAULT_INDEX =0;
    /**
     * True while the dialog edits an existing passenger; both dialog buttons reset it.
     */
    public boolean editing = false;
    public ConcessionSpinnerAdapter concAdapter;
    public ConcessionPojoSpinnerAdapter pAdapter;
    public String conc_Name="";
    public String conc_prfName="";
    /**
     * Proofs of the currently selected concession, rebuilt by checkConc_proof; positions match the
     * proof spinner.
     */
    public ArrayList<Conc_pojo> proofList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_pass_list);
        setTitle("PASSENGERS MASTER LIST");

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Consumer id sent with every passenger list and save request.
        cons_id = PreferenceStore.getString(getApplicationContext(),"CONS_ID");

        api = ApiClient.getInstance(getApplicationContext())
                .getService();

        activity = MasterPass_List.this;

        add_button = findViewById(R.id.extended_fab);
        passenger_recycler = findViewById(R.id.rcv_passengers);

        concList = new ArrayList<>();
        concessionItems = new ArrayList<>();
        passList = new ArrayList<>();

        concData = Conc_Data.getInstance();

        concList = concData.getConcWithProofs();

        Log.d(logTag, "onCreate: concsize "+concList.size());

        ImageView back = findViewById(R.id.imgback);
        back.setOnClickListener(view -> onBackPressed());

        // With an empty cache the concessions are requested and the callback gets this activity;
        // otherwise the spinner items are built at once.
        if (concList.size() == 0){

            Log.d(logTag, "onResponse: jsonObject !!");

            ApiService api =  ApiClient.getInstance(getApplicationContext())
                    .getService();

            api.getConcessions().enqueue(new MasterPassConcessionCallback(this));

        }else {
            populateConcessions();
        }


        add_button.setOnClickListener(view -> {
            showDialog(activity,null);
        });

        // Runs on every create, whether or not the concessions have loaded yet.
        loadPassengers();


    }

    /**
     * Builds and shows one add or edit dialog; a null passenger means add, otherwise the
     * passenger's fields prefill the form. The widgets are local to the dialog, but their
     * listeners write the activity fields that the OK handler reads.
     */
    public final void showDialog(Activity activity,Passengers passenger){

        if(passenger !=null){
            editing = true;
        }
        // Each dialog starts with no date of birth picked; an edit starts from the saved age.
        dob = "";
        age = passenger != null ? passenger.seatNo : 0;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_custom);

        Button btn_cus_dia_ok =  dialog.findViewById(R.id.btn_cus_dia_ok);
        Button btn_cus_dia_no =  dialog.findViewById(R.id.btn_cus_dia_cancel);
        EditText edt_dia_name = dialog.findViewById(R.id.edt_dia_name);
        TextView edt_dia_age = dialog.findViewById(R.id.edt_dia_age);
        Spinner spn_dia_conc = dialog.findViewById(R.id.spn_conc);
        // The concession spinner is not user-editable; code sets it from age, gender or the saved
        // passenger.
        spn_dia_conc.setEnabled(false);

        EditText edt_id_prf =  dialog.findViewById(R.id.edt_id_prf);
        Spinner spn_conc_prf =  dialog.findViewById(R.id.spn_conc_prf);

        RadioGroup rg_dia_gender = dialog.findViewById(R.id.rb_dia_gender);
        RadioButton rb_dia_female = dialog.findViewById(R.id.rb_dia_female);
        RadioButton rb_dia_male = dialog.findViewById(R.id.rb_dia_male);
        RadioButton rb_dia_trans = dialog.findViewById(R.id.rb_dia_trans);


        btn_cus_dia_ok.scrollTo(0,0);

        // A new adapter for each dialog over the shared concessionItems; DobDateSetListener
        // reaches it through the concAdapter field.
        concAdapter = new ConcessionSpinnerAdapter(this,concessionItems);

        spn_dia_conc.setOnItemSelectedListener(spinnerListener);
        spn_dia_conc.setAdapter(concAdapter);

        // Tapping the age field opens the date picker; its callback needs the female radio, this
        // spinner and this field.
        edt_dia_age.setOnClickListener(new DobClickListener(this,rb_dia_female,spn_dia_conc,edt_dia_age));

        // Each gender choice derives the concession again from the current age. Female 13 to 74
        // gets MSY and 75 and up the Amrut entry. Male 65 to 74 gets Sr. Citizen, 75 and up Amrut,
        // and 13 to 64 none. Transgender always gets none. Female or male at 12 or below leaves
        // the concession as it was.
        rg_dia_gender.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            Log.d("chk", "id" + checkedId);
            switch (checkedId){
                case R.id.rb_dia_female:
                    gender = "F";
                    if (age > 12 && age < 75 ){
                        pass_prfCD = "";
                        conc_cd =  findMsyConcession(this);
                        spn_dia_conc.setSelection(selected_one_concession);
                    }else if (age >=75){

                        // return leaves the lambda once a match is selected; with no match the
                        // blank entry is chosen.
                        for (int i = 0; i < concAdapter.getCount(); i++) {
                            ConcWithProof mcon = (ConcWithProof) concAdapter.getItem(i);
                            if(mcon.getConcName().equalsIgnoreCase("Amrut Sr. Citizen")){
                                conc_cd = mcon.getConcCd();
                                spn_dia_conc.setSelection(i);
                                return;
                            }else {
                                Log.d(logTag, "onTextChanged:  NO MATCH  mcon.getConcName() ="+mcon.getConcName());
                            }
                        }

                        spn_dia_conc.setSelection(DEFAULT_INDEX);
                    }
                    break;
                case R.id.rb_dia_male:
                    gender = "M";
                    if (age >= 65) {
                        String conc_nam = "";
                        if (age >= 65 && age <= 74){
                            conc_nam ="Sr. Citizen";
                        }else if (age >= 75 ){
                            conc_nam ="Amrut Sr. Citizen";
                        }
                        for (int i = 0; i < concAdapter.getCount(); i++) {
                            ConcWithProof mcon = (ConcWithProof) concAdapter.getItem(i);

                            if(mcon.getConcName().equalsIgnoreCase(conc_nam)){
                                conc_cd = mcon.getConcCd();
                                spn_dia_conc.setSelection(i);
                                return;
                            }else {
                                Log.d(logTag, "onTextChanged:  NO MATCH  mcon.getConcName() ="+mcon.getConcName());
                            }
                        }
                        spn_dia_conc.setSelection(DEFAULT_INDEX);

                    }else if (age > 12 && age < 65){
                        conc_cd ="";
                        pass_prfCD ="";
                        spn_dia_conc.setSelection(DEFAULT_INDEX);

                    }
                    break;
                case R.id.rb_dia_trans:
                    gender = "T";
                    conc_cd ="";
                    pass_prfCD ="";
                    spn_dia_conc.setSelection(DEFAULT_INDEX);
                    break;
            }
        });

        // Replaces the spinnerListener set above on this spinner; from here on, a concession pick
        // sets conc_cd and shows or hides the proof fields.
        spn_dia_conc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                conc_cd =concessionItems.get(position).getConcCd();
                // A non-null proof JSON means the concession takes a proof. The list is parsed and
                // a fresh adapter attached, and that spinner's selection then sets pass_prfCD and
                // pass_prfMD through spinnerListener.
                if(concessionItems.get(position).getPrf() != null){
                    spn_conc_prf.setVisibility(View.VISIBLE);
                    edt_id_prf.setVisibility(View.VISIBLE);
                    checkConc_proof(position);
                    pAdapter = new ConcessionPojoSpinnerAdapter(proofList);
                    spn_conc_prf.setOnItemSelectedListener(spinnerListener);
                    spn_conc_prf.setAdapter(pAdapter);

                    // When editing, the saved proof name (carried in idNo) picks the proof row;
                    // with no match row 0 is selected.
                    if (editing)
                    {
                        String passGivenProof = passenger.idNo;
                        int proofIndex = 0;

                        for (int i = 0; i < pAdapter.getCount(); i++) {
                            Conc_pojo conc_pojo = (Conc_pojo) pAdapter.getItem(i);

                            if(conc_pojo.proofName.equalsIgnoreCase(passGivenProof)){
                                proofIndex=i;
                                pass_prfCD = conc_pojo.proofCode;
                                Log.d(logTag, "onTextChanged: pass_prfCD = "+pass_prfCD);
                                Log.d(logTag, "onTextChanged: conc_pojo.getCPRF_CD() = "+conc_pojo.proofCode);

                                break;
                            }else {
                                Log.d(logTag, "onTextChanged:  NO MATCH  conc_pojo.getCPRF_NAME() ="+conc_pojo.proofName);
                            }
                        }
                        spn_conc_prf.setSelection(proofIndex);
                    }

                }else {
                    // Without proofs the mandatory flag is cleared, so the document-number check
                    // in the OK handler cannot fire.
                    pass_prfMD = "";
                    spn_conc_prf.setVisibility(View.GONE);
                    edt_id_prf.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_cus_dia_no.setOnClickListener(view ->
            {
                editing = false;
                dialog.dismiss();
            }
        );


        // Checks run in order: name, age or date, gender, a required document number, then PAN or
        // AD format. The first failure marks its field and returns without sending anything.
        btn_cus_dia_ok.setOnClickListener(view -> {

            String name = edt_dia_name.getText().toString().trim();
            // this.age is set by DobDateSetListener with dob, which stays "" until a date is picked. An
            // add needs that date; an edit starts from the saved age.
            String age = editing ? String.valueOf(this.age) : dob;


            int selectedId = rg_dia_gender.getCheckedRadioButtonId();
            RadioButton radioButton = dialog.findViewById(selectedId);

            if (name.isEmpty()) {
                edt_dia_name.setError("Enter Name");
                edt_dia_name.requestFocus();
                return;
            } else if (age.isEmpty()) {
                edt_dia_age.setError("Enter Age");
                edt_dia_age.requestFocus();
                return;
            } else if (selectedId == -1) {

                Toast.makeText(MasterPass_List.this, "Select Gender", Toast.LENGTH_SHORT).show();
                return;
            } else if(pass_prfMD.equals("Y") && edt_id_prf.getText().toString().trim().equals("")) {
                edt_id_prf.setError("Add Doc id");
                edt_id_prf.requestFocus();
                return;
            }
            else if (!pass_prfCD.equals("")
                    && pass_prfCD.equals("PAN") ) {
                boolean flag = false;
                // The text is upper-cased first, so "abcde1234f" becomes "ABCDE1234F" and matches:
                // five letters, four digits, one letter.
                Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                String panText = edt_id_prf.getText().toString().toUpperCase(Locale.ROOT);

                if (panText != null && !panText.isEmpty()) {
                    Matcher m = pattern.matcher(panText);
                    flag = m.matches();
                }
                if(!flag){
                    edt_id_prf.setError("Proof is not Valid for PAN");
                    edt_id_prf.requestFocus();
                    return;
                }

            }
            else if (!pass_prfCD.equals("") && pass_prfCD.equals("AD")){

                String text = edt_id_prf.getText().toString().toUpperCase(Locale.ROOT);
                // Twelve digits, the first from 2 to 9: 234567890123 passes, 123456789012 fails.
                Pattern pattern = Pattern.compile("^[2-9]{1}[0-9]{11}$"); // RegEx
                Matcher matcher = pattern.matcher(text);

                if (!matcher.matches()) {
                    edt_id_prf.setError("Proof is not Valid for AADHAR");
                    edt_id_prf.requestFocus();
                    return;
                }
            }

            // When editing, the serial comes from the passenger's age field, which carries it.
            serial_no = editing? passenger.age : passList.size()+1;
            // After a delete the serials have a gap, so an add takes the one after the highest.
            for (int i = 0; !editing && i < passList.size(); i++) {
                // Example: serials 1, 2 and 4 give size+1 = 4, and the entry 4 raises it to 5. A
                // non-numeric serial throws NumberFormatException here.
                serial_no = Math.max(serial_no, Integer.parseInt(passList.get(i).getSrlNo()) + 1);
            }
            // In this record age holds the serial, seatNo the age, idType and idNo the concession
            // and proof names from the spinners, and concessionType the document number.
            Passengers passengers_new = new Passengers();
            passengers_new.age = serial_no;
            passengers_new.name = name;
            passengers_new.gender = radioButton.getText().toString();
            passengers_new.seatNo = this.age;
            passengers_new.idType = conc_Name;
            passengers_new.idNo = conc_prfName;
            passengers_new.concessionType = edt_id_prf.getText().toString().trim().toUpperCase(Locale.ROOT);

            Log.d(logTag, "onClick:conc_Name "+conc_Name);
            Log.d(logTag, "onClick:conc_prfName "+conc_prfName);

            Log.d(logTag, "onClick: "+spn_dia_conc.getSelectedItem());
            Log.d(logTag, "onClick: "+spn_conc_prf.getSelectedItem());

            // PAS_AGE carries the yyyy-MM-dd date of birth, not the age number. It stays "" if no
            // date was picked in this dialog.
            JSONObject jsonObject_passenger = new JSONObject();
            try {

                Log.d(logTag, "onClick: searial_no "+serial_no);

                jsonObject_passenger.put("SRL_NO", serial_no);
                jsonObject_passenger.put("PAS_NAME", name.toUpperCase(Locale.ROOT));
                jsonObject_passenger.put("PAS_MF", gender);
                jsonObject_passenger.put("PAS_AGE", dob);
                // A null conc_cd is sent as an empty CONC_CD, because JSONObject.put with a null
                // value removes the key.
                if (conc_cd != null)
                    jsonObject_passenger.put("CONC_CD", conc_cd);
                else
                    jsonObject_passenger.put("CONC_CD", "");
                jsonObject_passenger.put("CPRF_CD", pass_prfCD);
                jsonObject_passenger.put("CONS_ID",cons_id);
                jsonObject_passenger.put("CPRF_DOC_NO",edt_id_prf.getText().toString().toUpperCase(Locale.ROOT));

            } catch (JSONException e) {
                // A put failure is only logged, and the request still goes out with the keys put
                // so far.
                e.printStackTrace();
            }

            Call<String> call =  api.addPassenger(jsonObject_passenger.toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // After a successful save, the list is reloaded from the server instead of
                    // being patched locally. A refused save gives no message.
                    if(response.isSuccessful()){

                        loadPassengers();
                        Toast.makeText(activity, "Passenger Updated Successfully", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // The dialog closes and editing is reset right after the request is queued, before any
            // reply arrives.
            editing = false;
            dialog.dismiss();
        });

        if (editing){
            // Setting a radio below fires the gender listener, which may pick a concession from
            // the stored age. The lookup by saved concession name runs after it, so its selection
            // is the one that stays.
            if (passenger  != null){

                serial_no = passenger.age;
                Toast.makeText(activity, "serial no "+passenger.age, Toast.LENGTH_SHORT).show();

                edt_dia_name.setText(passenger.name);
                // The age text shows the stored age, which this.age holds too until a date is
                // picked.
                edt_dia_age.setText(String.valueOf(passenger.seatNo));
                Log.d(logTag, "showDialog: "+passenger.seatNo);
                edt_id_prf.setText(passenger.concessionType);
                String dia_gen = passenger.gender;
                // Any gender other than T or F is shown as male.
                if (dia_gen.equalsIgnoreCase("T")){
                    rb_dia_trans.setChecked(true);
                }else if (dia_gen.equalsIgnoreCase("F")){
                    rb_dia_female.setChecked(true);
                }else {
                    rb_dia_male.setChecked(true);
                }

                String getID_TYPE = passenger.idType;
                int selectedIndex = 0;

                for (int i = 0; i < concAdapter.getCount(); i++) {
                    ConcWithProof mcon = (ConcWithProof) concAdapter.getItem(i);
                    // Matched by name, ignoring case; with no match selectedIndex stays 0, the
                    // blank entry.
                    if(mcon.getConcName().equalsIgnoreCase(getID_TYPE)){
                        Log.d(logTag, "onTextChanged: MATCH FOUND = "+mcon.getConcName());
                        conc_cd = mcon.getConcCd();
                        Log.d(logTag, "onTextChanged: pass_one_concession_372 = "+conc_cd);
                        Log.d(logTag, "onTextChanged: mcon.getConcCd()_373 = "+mcon.getConcCd());

                        selectedIndex=i;
                        break;
                    }else {
                        Log.d(logTag, "onTextChanged:  NO MATCH  mcon.getConcName() ="+mcon.getConcName());
                    }
                }
                spn_dia_conc.setSelection(selectedIndex);
                
            }else {

                // Shown when editing is set but no passenger was passed to fill the form from.
                DialogHelper.showMessageDialog("Please try after sometime","Connection Problem",this.activity);
            }
        }

        // Without this the dialog window would wrap its content width instead of spanning the
        // screen.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

    /**
     * Posts the consumer id. A successful reply replaces passList, builds a new adapter wired to
     * passClickListener, saves the list to preferences and shows the add button only while there
     * are fewer than 10 passengers.
     */
    public final void loadPassengers() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CONS_ID",cons_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<Pass_Master> call = api.getPassengers(jsonObject.toString());
        call.enqueue(new Callback<Pass_Master>() {
            @Override
            public void onResponse(Call<Pass_Master> call, Response<Pass_Master> response) {
                Pass_Master response_pm = response.body();
                // An unsuccessful reply changes nothing and shows no message.
                if (response.isSuccessful()) {

                    passList = response_pm.getData().getPassList();

                    passAdapter = new PassengerMasterAdapter(passList,MasterPass_List.this);
                    passenger_recycler.setLayoutManager(new LinearLayoutManager(MasterPass_List.this));

                    passAdapter.clickListener = passClickListener;



                    passenger_recycler.setAdapter(passAdapter);

                    PreferenceStore.savePassMasterList(MasterPass_List.this,passList);

                    if(passList.size() <10){
                        add_button.setVisibility(View.VISIBLE);
                    }else {
                        add_button.setVisibility(View.GONE);
                        Log.d(logTag, "onResponse: passList_224 "+passList.size());
                    }


                }
            }
            @Override
            public void onFailure(Call<Pass_Master> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the cached concessions into concessionItems and puts a blank entry at index 0.
     * Spinner position i is then concessionItems index i, and 0 means no concession. Items are
     * appended to the list, not replaced.
     */
    public final void populateConcessions(){

        concList = concData.getConcWithProofs();

        for (int i = 0; i < concList.size(); i++) {
            concessionItems.add(concList.get(i));
        }

        // Empty Selection
        ConcWithProof concWithProof = new ConcWithProof();
        concWithProof.resetConcName();
        concessionItems.add(0,concWithProof);// Index Zero

    }

    /**
     * Parses the selected concession's proof JSON array into a new proofList. Each entry must have
     * CPRF_NAME and CPRF_CD, and PROOF_MANDATORY defaults to an empty string. A JSON error is
     * logged and keeps the entries parsed before it.
     */
    private void checkConc_proof(int position){

        Log.d(logTag, "checkConc_proof: 789 789 ="+position);
        try {
            proofList = new ArrayList<>();
            String prf_obj = concessionItems.get(position).getPrf();
            JSONArray jsonArray = new JSONArray(prf_obj);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject proofJson = jsonArray.getJSONObject(i);
                Conc_pojo conc_pojo = new Conc_pojo();

                String CPRF_NAME = proofJson.getString("CPRF_NAME");
                String CPRF_CD = proofJson.getString("CPRF_CD");
                String PROOF_MANDATORY = "";
                if (proofJson.has("PROOF_MANDATORY")){
                    PROOF_MANDATORY = proofJson.getString("PROOF_MANDATORY");
                }

                conc_pojo.proofName = CPRF_NAME;
                conc_pojo.proofCode = CPRF_CD;
                conc_pojo.proofMandatory = PROOF_MANDATORY;
                proofList.add(conc_pojo);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Dispatches on the spinner's view id, so one instance can serve either spinner. For the proof
     * spinner, position i reads proofList at i, which lines up because pAdapter is built from that
     * list.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Log.d(logTag, "onItemSelected: "+adapterView.getId());
            Log.d(logTag, "onItemSelected: "+i);
            switch (adapterView.getId()) {
                case R.id.spn_conc:
                    conc_cd = concessionItems.get(i).getConcCd();
                    conc_Name = concessionItems.get(i).getConcName();
                    break;
                case R.id.spn_conc_prf:

                    pass_prfCD = proofList.get(i).proofCode;
                    Log.d(logTag, "onItemSelected: pass_prfCD "+pass_prfCD);


                    Log.d(logTag, "onItemSelected: pass_prfCD "+pass_prfCD);

                    pass_prfMD = proofList.get(i).proofMandatory;

                    Log.d(logTag, "onItemSelected: pass_prfMd "+pass_prfMD);
                    break;

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * The row view's tag holds its ViewHolder, whose adapter position indexes passList. The row is
     * copied into a Passengers carrier (serial in age, parsed age in seatNo) and opened in edit
     * mode. A non-numeric serial or age throws, the exception is caught, and no dialog opens.
     */
    public View.OnClickListener passClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(logTag, "onClick: "+view.getId());
            try {
                int selected = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                Pass_Master_data passengerData = passList.get(selected);

                int Sr_no = Integer.parseInt(passengerData.getSrlNo());
                String passName = passengerData.getPassName();
                String gender = passengerData.getGender();
                String pass_age = passengerData.getAge();
                String conc_Name = passengerData.getConcName();
                String cprf_name = passengerData.getCprfName();
                String cprf_cd = passengerData.getCprfCd();
                String cprf_no = passengerData.getCprfDocNo();

                Log.d(logTag, "onClick: sr_no "+Sr_no);

                Passengers passengers_new = new Passengers();

                passengers_new.age = Sr_no;
                passengers_new.name = passName;
                passengers_new.gender = gender;
                passengers_new.seatNo = Integer.parseInt(pass_age);
                passengers_new.idType = conc_Name;
                passengers_new.idNo = cprf_name;
                passengers_new.concessionType = cprf_no;

                showDialog(MasterPass_List.this,passengers_new);



            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Scans every item without stopping, so the last entry whose code is MSY, ignoring case, wins;
     * items with a null code are skipped. With no match it returns an empty string and leaves
     * selected_one_concession at 0, the blank entry.
     */
    public static String findMsyConcession(MasterPass_List concessionActivity) {
        concessionActivity.selected_one_concession = 0;
		String conc_cd = "";
		// finds the MSY concession and remembers its position in the list
		for (int i = 0; i < concessionActivity.concessionItems.size(); i++) {

			ConcWithProof mcon = concessionActivity.concessionItems.get(i);
			String concCd = mcon.getConcCd();
            Log.d(concessionActivity.logTag, "onItemSelected: mcon.getConcName() " + mcon.getConcName());
            Log.d(concessionActivity.logTag, "onItemSelected: mcon.getConcName() " + mcon.getConcCd());



            if(concCd != null){
                if (concCd.equalsIgnoreCase("MSY")) {
					Log.d(concessionActivity.logTag, "onTextChanged: MATCH FOUND_1255 = " + mcon.getConcName());
					concessionActivity.selected_one_concession = i;
                    conc_cd = mcon.getConcCd();
                } else {
                    Log.d(concessionActivity.logTag, "onTextChanged: not MATCH FOUND_1261 = " + mcon.getConcName());
                }
            }
        }
		return conc_cd;
	}


}
