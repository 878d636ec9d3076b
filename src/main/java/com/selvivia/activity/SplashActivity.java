/*
 * Runs the launch screen: it sets the branding images and version text, starts fetching
 * concessions, and then either shows a privacy-policy dialog or loads the app profile. A boolean
 * string read from PreferenceStore decides whether the dialog appears. The dialog cannot be
 * dismissed by Back or an outside tap; its controls are wired to ClickHandler,
 * RememberMeCheckListener, DialogClickListener and ExitButtonListener. loadAppProfile queues two
 * requests, one for the app profile and one for a token. It parses the profile reply as XML,
 * stores the agent attributes in PreferenceStore, and places the payment aggregators in the
 * AggregatorData instance.
 */
package com.selvivia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bus.ExitButtonListener;
import app.bus.RememberMeCheckListener;
import app.bus.SplashConcessionCallback;
import app.bus.SplashTokenCallback;
import app.config.AppConfig;
import app.config.DialogHelper;
import app.config.PreferenceStore;
import app.config.XmlDocument;

import checkout.sheet.ClickHandler;
import checkout.ui.DialogClickListener;

import com.selvivia.model.AggregatorData;
import com.selvivia.model.Concession.Conc_Data;
import com.selvivia.model.PAGG_LISTS;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import network.ApiService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class SplashActivity extends AppCompatActivity {
    public Conc_Data conc_data;
    public String logTag = "SplashActivity";
    public AggregatorData aggregatorData;
    /**
     * Filled by the app-profile reply and then handed, by reference, to aggregatorData.paggLists.
     */
    public ArrayList<PAGG_LISTS> pagg_lists;
    public SplashActivity context;
    public ConstraintLayout constLyt_splash;
    public TextView tvHeading,tvVer;
    public ImageView imgSplash;
    public boolean isPrivPcy = false;
    public boolean privacyPolicyAccepted = false;
    public final SplashActivity activityRef = this;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        conc_data = Conc_Data.getInstance();
        aggregatorData = AggregatorData.getInstance();
        pagg_lists = new ArrayList<>();
        Log.d(logTag, "onResponse: jsonObject !!");

        // Queued before the views are bound; the reply comes back later through
        // SplashConcessionCallback, which is given this activity.
        SplashConcessionCallback concessionCallback = new SplashConcessionCallback(SplashActivity.this);
        ApiClient.getInstance(context).getService().getConcessions().enqueue(concessionCallback);
        imgSplash = (ImageView)findViewById(R.id.imgsplash);
        tvHeading =  (TextView)findViewById(R.id.tv_heading);
        tvVer =  (TextView)findViewById(R.id.tv_version);
        constLyt_splash=(ConstraintLayout)findViewById(R.id.splash_lyt_bg);
        // The version number shown here matches the CONS_UI_VER value sent with the token request.
        tvVer.setText("Version : 15");

       // Lowercasing with Locale.ROOT keeps the comparison independent of the device language.
       String lwrCompCode = "msrtc".toLowerCase(Locale.ROOT);
        if (lwrCompCode.equals("muat") ||
                lwrCompCode.equals("mtest") ||
                lwrCompCode.equals("msrtc")) {
            constLyt_splash.setBackground(getDrawable(R.drawable.splash_msrtc_bg));
            tvHeading.setVisibility(View.VISIBLE);
            imgSplash.setImageResource(R.drawable.m_new);
        }
        else {
            String compCode = "";
            int resourceID = 0;
            try {
                // The company code is read from the app config by XPath and used as a drawable
                // name. Any exception from the lookup or the image call is only printed, and the
                // image is left as it was.
                compCode = AppConfig.getInstance().config.evaluateXPath("/Config/COMP/@COMP_CD");
                resourceID = getResources().getIdentifier(compCode.toLowerCase(), "drawable", getPackageName());
                Log.d(logTag, "onCreate: resourceID " + resourceID);
                imgSplash.setImageResource(resourceID);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Boolean.parseBoolean returns true only for the text "true" in any letter case; null or
        // any other value gives false, and the policy dialog is shown.
        isPrivPcy = Boolean.parseBoolean(PreferenceStore.getString(context, "false"));
        Log.d(logTag, "onCreate: checkbtn "+isPrivPcy);
        if (!isPrivPcy) {
            Log.d(logTag, "checkPrivPolicy: ");
            final Dialog checkDialog = new Dialog(SplashActivity.this);
            // The dialog is not cancelable, so Back and taps outside it do not close it, and the
            // user has to act through its buttons.
            checkDialog.setCancelable(false);
            checkDialog.setTitle("Privacy Policy");
            checkDialog.setContentView(R.layout.dialog_privacy_policy);
            Button btnAccept = (Button) checkDialog.findViewById(R.id.btn_accept);
            Button btnCancel = (Button) checkDialog.findViewById(R.id.btn_cancel);
            TextView tvPrivPcy = (TextView) checkDialog.findViewById(R.id.tv_priv_pcy);
            CheckBox checkBoxPrivPcy = (CheckBox) checkDialog.findViewById(R.id.apt_pol_pcy);

            tvPrivPcy.setOnClickListener(new ClickHandler(this,7));
            checkBoxPrivPcy.setOnCheckedChangeListener(new RememberMeCheckListener(this,checkBoxPrivPcy));
            btnAccept.setOnClickListener(new DialogClickListener(this,checkDialog,2));
            btnCancel.setOnClickListener(ExitButtonListener.INSTANCE);
            // Set before show, so the dialog spans the full screen width and its height wraps its
            // content.
            checkDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkDialog.show();
        } else {
            Log.d(logTag, "onCreate: not true");
            // Profile loading starts here only when acceptance is already recorded.
            loadAppProfile();
        }
    }

        public final void loadAppProfile(){
           ApiService appProfileService = ApiClient.getInstance(getApplicationContext()).getService();
            // Retrofit calls onFailure for network or conversion errors, and onResponse for any
            // HTTP reply, including error status codes.
            Callback<String> responseCallback=new Callback<String>() {
                @Override
                public final void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public final void onResponse(Call<String> call, Response<String> response) {
                    String agentId="",agentCd="",minResDate="",maxResDate="";

                    try {
                        // Non-2xx replies are only logged, and nothing is stored.
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject dataObject = jsonObject.getJSONObject("DATA");
                            JSONArray appProfileArray = dataObject.getJSONArray("APP_PROFILE");
                            JSONObject appProfObject = null;

                            // Only the first APP_PROFILE entry is used; an empty array throws
                            // JSONException, which is caught below and shown as a toast.
                            appProfObject = appProfileArray.getJSONObject(0);


                            String appProfile = appProfObject.getString("PROFILE");

                            try {
                                XmlDocument doc = new XmlDocument(appProfile);
                                // XPath positions start at 1, so the loop runs from 1 to len. Each
                                // pass writes the same four preference keys, so after the loop
                                // they hold the last AGENTS element's values; with two agents,
                                // AGENT_CD ends up as the second agent's code.
                                int len = doc.document.getElementsByTagName("AGENTS").getLength();

                                for (int i = 1; i <= len; i++) {
                                    String strExpression = String.format("/APP_PROFS/AGENT_MST/AGENTS[%1$s]", i);

                                    agentId = doc.evaluateXPath(strExpression + "/@AGENT_ID");
                                    agentCd = doc.evaluateXPath(strExpression + "/@AGENT_CD");
                                    minResDate = doc.evaluateXPath(strExpression + "/@MIN_RES_DATE");
                                    maxResDate = doc.evaluateXPath(strExpression + "/@MAX_RES_DATE");
                                    Log.d(logTag, "onResponse:AGENT_CD "+agentCd);
                                    Log.d(logTag, "onResponse:RES_START_DATE "+minResDate);

                                    PreferenceStore.putString(getApplicationContext(), "AGENT_ID", agentId);
                                    PreferenceStore.putString(getApplicationContext(), "AGENT_CD", agentCd);
                                    PreferenceStore.putString(getApplicationContext(), "MIN_RES_DATE", minResDate);
                                    PreferenceStore.putString(getApplicationContext(), "MAX_RES_DATE", maxResDate);

                                }

                                // Each PAY_AGG element becomes one PAGG_LISTS item holding its ID
                                // and name, and is appended to the pagg_lists field.
                                int pagLen = doc.document.getElementsByTagName("PAY_AGG").getLength();
                                for (int i = 1; i <= pagLen; i++) {

                                    PAGG_LISTS pagg_item = new PAGG_LISTS();
                                    String expression = String.format("/APP_PROFS/PAY_AGG_MST/PAY_AGG[%1$s]", i);

                                    String paggId = doc.evaluateXPath(expression + "/@PAGG_ID");
                                    String paddName = doc.evaluateXPath(expression + "/@PAGG_NAME");
                                    String paddCD = doc.evaluateXPath(expression + "/@PAGG_CD");
                                    Log.d(logTag, "onResponse: PAGG_ID " + paggId);
                                    Log.d(logTag, "onResponse: PAGG_NAME " + paddName);
                                    pagg_item.paggId = paggId;
                                    pagg_item.paddName = paddName;
                                    pagg_lists.add(pagg_item);
                                    Log.d(logTag, "GetConsAppProfile: pagg_lists " + pagg_lists);
                                }
                                // Assigns the same list object rather than a copy, so later
                                // changes to pagg_lists also show through aggregatorData.
                                aggregatorData.paggLists = pagg_lists;
                            } catch (Exception ex) {
                                DialogHelper.logException(ex);
                            }

                            Log.d("TAG", "onResponse: APP_PROFILE =" + appProfile);
                        } else {
                            Log.d(logTag, "onResponse: response.message() "+response.message());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            };


            // The token request is queued straight after this one without waiting, so the two
            // replies can arrive in either order.
            appProfileService.getAppProfile().enqueue(responseCallback);

            JSONObject tokenJson = new JSONObject();
            try {
                // The UI version is sent as the string "15", not as a number.
                tokenJson.put("CONS_UI_VER", String.valueOf(15));
                SplashTokenCallback tokenCallback = new SplashTokenCallback(SplashActivity.this);
                ApiClient.getInstance(getApplicationContext()).getService().getToken(tokenJson.toString()).enqueue(tokenCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

}
