/*
 * Turns a picked birth date into the activity's dob string (yyyy-MM-dd) and its age in whole
 * years, then derives a concession from that age and the female radio button and moves the
 * dialog's concession spinner to it. All state is written on the activity reached through the
 * DobClickListener: dob, age, conc_cd, pass_prfCD and, through findMsyConcession,
 * selected_one_concession. The OK handler in MasterPass_List later reads these fields.
 */
package com.selvivia.activity;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.selvivia.model.Concession.ConcWithProof;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DobDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final DobClickListener clickListener;

    //Constructor...
    public DobDateSetListener(DobClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        // getInstance starts from the current time, and only year, zero-based month and day are
        // replaced, so the time of day stays as it was.
        Calendar newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);

        clickListener.owner.dob = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(newDate.getTime());

        //----- Age from the date of birth -----//
        String date_str = clickListener.owner.dob;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;

        try {
            date = sdf.parse(date_str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar dob = Calendar.getInstance();
        dob.setTime(date);

        int currentYear = calendar.get(Calendar.YEAR);
        // Year difference, less one if this year's birthday has not come yet. Example: 70 years
        // apart, born on the 20th of month 8, today the 10th of month 8 gives 69.
        int ageInYears = currentYear - dob.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
            ageInYears--;
        } else if (calendar.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            ageInYears--;
        }

        System.out.println("Age: " + ageInYears );
        clickListener.owner.age = ageInYears;
        Log.d("TAG", "onClick: calculateAge " +clickListener.owner.age);

        //-------age logic here------//
        int age = clickListener.owner.age;
        String concessionName = "";
        
        // From 65 on, the concession is found by display name. 65 to 74 gives "Mahila Sanman
        // Yojna" when female is checked and "Sr. Citizen" otherwise. 75 and up gives "Amrut Sr.
        // Citizen" for any gender.
        if (age >= 65) {
            if (age >= 65 && age <= 74){
                if (clickListener.femaleRadio.isChecked()){
                    clickListener.owner.pass_prfCD = "";
                    concessionName ="Mahila Sanman Yojna";
                }else {
                    concessionName ="Sr. Citizen";
                }
            }else if (age >= 75){
                concessionName ="Amrut Sr. Citizen";
            }

            // If no adapter entry matches the name, position 0, the blank entry, is selected and
            // conc_cd keeps whatever value it had before.
            int selectedPosition=0;
            
            for (int i = 0; i < clickListener.owner.concAdapter.getCount(); i++) {
                ConcWithProof mcon = (ConcWithProof) clickListener.owner.concAdapter.getItem(i);

                if(mcon.getConcName().equalsIgnoreCase(concessionName)){
                    clickListener.owner.conc_cd = mcon.getConcCd();
                    Log.d(clickListener.owner.logTag, "onTextChanged: mcon.getConcCd()_373 = "+mcon.getConcCd());
                    selectedPosition=i;
                    break;
                }else {
                    Log.d(clickListener.owner.logTag, "onTextChanged:  NO MATCH  mcon.getConcName() ="+mcon.getConcName());
                }
            }
            clickListener.concSpinner.setSelection(selectedPosition);

        }else if (clickListener.femaleRadio.isChecked()) {
            // below 65 a female passenger gets the MSY concession and the spinner is locked
            clickListener.owner.pass_prfCD = "";
            clickListener.owner.conc_cd = MasterPass_List.findMsyConcession(clickListener.owner);
            clickListener.concSpinner.setEnabled(false);
            clickListener.concSpinner.setSelection(clickListener.owner.selected_one_concession);

        }else{
            clickListener.owner.pass_prfCD ="";
            clickListener.concSpinner.setSelection(0);
        }
        // The field shows the age number; the date itself stays only in owner.dob.
        clickListener.ageField.setText(String.valueOf(clickListener.owner.age));


    }
}
