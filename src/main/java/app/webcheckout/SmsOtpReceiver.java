/*
 * Listens for incoming SMS broadcasts and hands their text to the payment activity, which extracts
 * an OTP and fills it in. Broadcasts with any other action are ignored. Any exception is tracked
 * under "Redirection", printed and logged rather than escaping onReceive.
 */
package app.webcheckout;

import config.ConfigHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.paytm.pgsdk.PaytmPGActivity;

public final class SmsOtpReceiver extends BroadcastReceiver {

    public final PaytmPGActivity activity;

    public SmsOtpReceiver(PaytmPGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConfigHolder.log("Otp message received", this);
            String message = "";
            // Checking intent and action for null first keeps a stray broadcast from throwing
            // before the action is compared.
            if(null != intent && null != intent.getAction() && intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION) )  {
                SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                int msgCount = msgs.length;
                for(int i = 0; i < msgCount; i++) {
                    // message keeps every part read so far, so checkSms sees the growing text: with parts
                    // "A" and "B" it gets "A", then "AB".
                    message += msgs[i].getMessageBody();
                    ConfigHolder.log("Calling checkSms from broadcast receiver", this);
                    // checkSms and fillOtp run once per message part, so a multi-part SMS can call
                    // fillOtp several times in one broadcast.
                    String otp = activity.checkSms(message);
                    activity.fillOtp(otp);
                }
            }
        } catch(Exception e) {
            Tracker.getInstance().track("Redirection", e.getMessage());
            e.printStackTrace();
            ConfigHolder.log("EXCEPTION", e);
        }
    }
}
