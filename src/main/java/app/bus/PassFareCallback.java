/*
 * Handles the passenger-fare response for the seat selection screen. It parses each fare amount
 * into the shared FareGlobal singleton, then opens the passenger info screen with the trip, stop
 * and seat details carried forward. Seat and stop values come from the seat activity's fields, and
 * trip values come from the intent that started it. An unsuccessful HTTP response only logs, and a
 * network failure does nothing, so the user stays on the seat screen.
 */
package app.bus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.payment.core.PaymentUtils;
import app.payment.log.LogHelper;

import com.selvivia.activity.PassengerInfoActivity;
import com.selvivia.activity.SelectSeatActivity;
import com.selvivia.model.pasfare.Fare;
import com.selvivia.model.pasfare.FareGlobal;
import com.selvivia.model.pasfare.PasFare;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class PassFareCallback implements Callback<PasFare> {

    public final SelectSeatActivity activity;

    public PassFareCallback(final SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PasFare> call, Response<PasFare> response) {
        if (response.isSuccessful()) {
            Log.d("TAG", "onResponse: PASSFARE SUCCESS");
            FareGlobal fareGlobal = FareGlobal.getInstance();
            // Amounts go through Integer.parseInt, so a ticket amount such as "120.50" throws
            // NumberFormatException and the next screen is not opened.
            List<Fare> fares = response.body().getData().getFares();
            // Fares map to slots by index: 0 generalFare, 1 mahilaFare, 2 seniorCitizenFare, 3
            // amrutFare, 4 childFare. Entries past index 4 are not stored. Fewer than five
            // fares leave the remaining slots with their earlier values.
            for (int i = 0; i < fares.size(); i++) {
                Integer.parseInt(fares.get(i).getTktAmt());
                if (i == 0) {
                    int passFareNOR = Integer.parseInt(fares.get(i).getTktAmt());
                    PaymentUtils.logValue("onResponse: passFareNOR ", passFareNOR, "TAG");
                    fareGlobal.generalFare = passFareNOR;
                } else if (i == 1) {
                    int passFareMSY = Integer.parseInt(fares.get(i).getTktAmt());
                    PaymentUtils.logValue("onResponse: passFareMSY ", passFareMSY, "TAG");
                    fareGlobal.mahilaFare = passFareMSY;
                } else if (i == 2) {
                    int passFareCT = Integer.parseInt(fares.get(i).getTktAmt());
                    PaymentUtils.logValue("onResponse: passFareCT ", passFareCT, "TAG");
                    fareGlobal.seniorCitizenFare = passFareCT;
                } else if (i == 3) {
                    int passFareSCT = Integer.parseInt(fares.get(i).getTktAmt());
                    PaymentUtils.logValue("onResponse: passFareSCT ", passFareSCT, "TAG");
                    fareGlobal.amrutFare = passFareSCT;
                } else if (i == 4) {
                    int passFareCHILD = Integer.parseInt(fares.get(i).getTktAmt());
                    PaymentUtils.logValue("onResponse: passFareCHILD ", passFareCHILD, "TAG");
                    fareGlobal.childFare = passFareCHILD;
                }
            }
            Intent intent = new Intent(activity, PassengerInfoActivity.class);
            // Selected seat numbers are sent twice: as "seatnos" and as "seatnos_array" in the bundle.
            intent.putExtra("seatnos", activity.selectedSeatNos);
            // The journey date, trip id, bus type and start and end stops are copied unchanged
            // from the intent that opened the seat screen. An extra that is missing there is
            // passed on as null.
            intent.putExtra("F_J_DT", activity.getIntent().getStringExtra("F_J_DT"));
            intent.putExtra("SCH_TRIP_ID", activity.getIntent().getStringExtra("SCH_TRIP_ID"));
            intent.putExtra("BTYPE_CD", activity.getIntent().getStringExtra("BTYPE_CD"));
            intent.putExtra("START_STOP", activity.getIntent().getStringExtra("START_STOP"));
            intent.putExtra("END_STOP", activity.getIntent().getStringExtra("END_STOP"));
            // Stop sequence numbers and stop codes are read from fields of the seat activity, not
            // from its intent, so they hold whatever that activity set before this call.
            intent.putExtra("F_STOP_SEQ_NO", activity.fromStopSeqNo);
            intent.putExtra("T_STOP_SEQ_NO", activity.toStopSeqNo);
            LogHelper.appendAndLog(PaymentUtils.appendLogAndReset(new StringBuilder().append("onClick:from_seq_no "), activity.fromStopSeqNo, "SSSS", "onClick:to_seq_no "), activity.toStopSeqNo, "SSSS");
            intent.putExtra("FR_STOP_CD", activity.fromStopCd);
            intent.putExtra("TO_STOP_CD", activity.toStopCd);
            // putExtras merges these with the extras already on the intent. The seat objects list
            // goes in as a Serializable, while seat numbers and ids go in as integer ArrayLists.
            Bundle bundle = new Bundle();
            bundle.putSerializable("SEAT_IDS_LIST", activity.selectedSeats);
            bundle.putIntegerArrayList("seatnos_array", activity.selectedSeatNos);
            bundle.putIntegerArrayList("seatids_array", activity.selectedSeatIds);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // No toast or retry follows, so the user stays on the seat screen.
            Log.d("TAG", "onResponse: FAILED PASSFARE");
        }
    }

    @Override
    public void onFailure(Call<PasFare> call, Throwable t) {
    }
}
