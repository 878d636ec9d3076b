/*
 * Builds the registration screen and exposes its views and state as public fields for the helper
 * listeners to use. The login link and the register button both get a RegisterClickListener, told
 * apart by mode 0 and 1. The birth-date field gets a DobTouchListener. It opens a picker, and
 * DateSetListener writes the picked date into dateOfBirth and into the field. The progress dialog
 * is created here; the register listener shows it and RegisterCallback dismisses it.
 */
package app.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selvivia.msrtc.msrtc.R;
import navigation.BackCallback;

import java.util.Calendar;
import java.util.Locale;

public class RegisterFragment extends Fragment
implements BackCallback {
    public EditText confirmPasswordEdit;
    public EditText dobEdit;
    public EditText emailEdit;
    public EditText mobileEdit;
    public EditText nameEdit;
    public EditText passwordEdit;
    public RadioGroup genderGroup;
    public TextView loginLink;
    public TextView registerButton;
    /**
     * Set to the current time when the fragment is created. The shown code only reads it, so the
     * picker opens on that date each time.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Holds a yyyy-MM-dd string written by DateSetListener and stays empty until a date is picked.
     * The form checks read the field's text, not this value.
     */
    public String dateOfBirth = "";
    public ProgressDialog progressDialog;
    public ImageView logo;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_register, null);
        // A new dialog is made every time the view is created, replacing any earlier one that the
        // listeners and callback would otherwise reach.
        this.progressDialog = new ProgressDialog(this.getContext(), R.style.DialogTheme);
        ((AppCompatActivity)this.requireActivity()).getSupportActionBar().hide();
        this.loginLink = (TextView)view.findViewById(R.id.tv_login);
        this.nameEdit = (EditText)view.findViewById(R.id.ed_name);
        this.genderGroup = (RadioGroup)view.findViewById(R.id.rb_dia_gender);
        RadioButton maleButton = (RadioButton)view.findViewById(R.id.rb_dia_male);
        RadioButton femaleButton = (RadioButton)view.findViewById(R.id.rb_dia_female);
        RadioButton transButton = (RadioButton)view.findViewById(R.id.rb_dia_trans);
        this.dobEdit = (EditText)view.findViewById(R.id.ed_dob);
        this.emailEdit = (EditText)view.findViewById(R.id.ed_email);
        this.mobileEdit = (EditText)view.findViewById(R.id.ed_mob);
        this.passwordEdit = (EditText)view.findViewById(R.id.ed_pass);
        this.confirmPasswordEdit = (EditText)view.findViewById(R.id.ed_conf_pass);
        this.registerButton = (TextView)view.findViewById(R.id.btnReg);
        this.logo = (ImageView)view.findViewById(R.id.imageM);
        // Both strings are constants and the test always holds, so the logo is shown on every
        // creation.
        String lcGov= "roadways".toLowerCase(Locale.ROOT);
        if(lcGov.equals("roadways"))
        {
            logo.setVisibility(View.VISIBLE);

        }
        // Mode 0 makes this listener go back.
        this.loginLink.setOnClickListener(new RegisterClickListener(this, 0));
        this.dobEdit.setOnTouchListener(new DobTouchListener(this));
        // Mode 1 makes this listener check the form and send the registration request.
        this.registerButton.setOnClickListener(new RegisterClickListener(this, 1));
        return view;
    }

    @Override
    public void onBackPressed() {
        // Pops the parent FragmentManager's back stack instead of leaving back handling to the
        // activity.
        this.getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void ProcessOtp(View view) {
    }
}
