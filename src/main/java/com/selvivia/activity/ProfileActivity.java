/*
 * Shows the signed-in customer's profile screen. On creation it reads the stored customer id,
 * wraps it in a JSON body and asks the profile service for details. The response is handed to
 * ProfileDetailsCallback along with this activity, whose views and lists are public fields.
 * Buttons lead back to the search screen or to profile editing. Logout removes the stored session
 * keys and a saved list before asking the server to log out, with the reply going to
 * LogoutCallback.
 */
package com.selvivia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.selvivia.model.AggregatorData;
import com.selvivia.model.ConsProfileModel;
import com.selvivia.model.PAGG_LISTS;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.bus.ProfileDetailsCallback;
import app.bus.LogoutCallback;

import network.ApiClient;

import app.config.PreferenceStore;

public class ProfileActivity extends AppCompatActivity {

	public String consId;
	public TextInputEditText nameInput, mobileInput, emailInput, dobInput, genderInput;
	public ImageView backImage;
	public Button editButton, logoutButton;
	public ConsProfileModel consProfile;
	public ArrayList<ConsProfileModel> consProfiles;
	public String savedEmail, savedMobile, savedName;
	public String savedGender;
	public String savedDob;
	public AggregatorData aggregatorData;
	public ArrayList<PAGG_LISTS> aggregatorLists;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		editButton = findViewById(R.id.btn_edit_prof);
		ImageView img = findViewById(R.id.cons_photo);
		nameInput = findViewById(R.id.pr_name);
		mobileInput = findViewById(R.id.pr_mobile);
		emailInput = findViewById(R.id.pr_email);
		dobInput = findViewById(R.id.pr_dob);
		genderInput = findViewById(R.id.pr_gender);
		backImage = findViewById(R.id.imgback1);
		logoutButton = findViewById(R.id.btn_pr_logout);

		consProfile = ConsProfileModel.getInstance();
		aggregatorData = AggregatorData.getInstance();
		consProfiles = new ArrayList<>();
		aggregatorLists = new ArrayList<>();

		consId = PreferenceStore.getString(getApplicationContext(), "CONS_ID");

		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		// If put fails, the exception is only printed and the request is still sent without the
		// CONS_ID entry.
		JSONObject detailsJson = new JSONObject();
		try {
			detailsJson.put("CONS_ID", consId);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		// The request runs asynchronously, so the input fields stay as laid out until
		// ProfileDetailsCallback handles the reply.
		ApiClient.getInstance(this.getApplicationContext()).getService()
				.getProfile(detailsJson.toString())
				.enqueue(new ProfileDetailsCallback(this));

		// set previous button on Click listener
		backImage.setOnClickListener(view -> {
			Intent intent = new Intent(getApplicationContext(), SearchBusActivity.class);
			startActivity(intent);
			// Finishing here keeps this screen out of the back stack once the user goes back to
			// search.
			finish();
		});

		// set onclick listener on edit button to redirect user to Edit Profile Activity
		editButton.setOnClickListener(view -> {
			Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
			// This activity is not finished, so it is resumed when editing ends, but the profile
			// is fetched only in onCreate and is not reloaded then.
			startActivity(intent);
		});

		// set on click listener on logout button
		logoutButton.setOnClickListener(view -> {

			// Local session keys are cleared before the server logout is sent, so they are gone
			// even if that request fails.
			PreferenceStore.removeKey(this, "MOBILE_NO");
			PreferenceStore.removeKey(this, "CONS_ID");

			consProfiles.clear();
			SharedPreferences sPref = getSharedPreferences("PASS_MASTER_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor sPrefEditor = sPref.edit();
			// The saved list is removed from its own preferences file, and apply writes the change
			// in the background.
			sPrefEditor.remove("KEY_ARRAY_LIST");
			sPrefEditor.apply();

			ApiClient.getInstance(this.getApplicationContext()).getService()
					.logout()
					.enqueue(new LogoutCallback(this));
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The clear-task flags make search the root of a fresh task, dropping every screen that
		// was behind it.
		Intent intent = new Intent(this, SearchBusActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Does nothing beyond the superclass call and triggers no reload.
		super.onResume();
	}
}
