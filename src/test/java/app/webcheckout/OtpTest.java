/*
 * Drives the app's Paytm payment page under Robolectric against the test server. SMS broadcasts
 * built here as raw PDUs reach the page's OTP assist, which fills the OTP field and updates its
 * status, helper and message views; the tests then follow the page's answer, the helper's timeout
 * and the release of receivers when the page goes. Main-looper idling runs posted work and timers.
 */
package app.webcheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGActivity;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.selvivia.activity.CheckoutSteps;
import com.selvivia.activity.PaymentDoConfirm;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import assist.R;
import otp.OtpAssistFragment;
import support.WithServer;

public class OtpTest extends WithServer {

    /** An SMS as the phone's radio delivers it: a 3GPP SMS-DELIVER PDU from a numeric sender, text in UCS-2. */
    static Intent sms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE gives two bytes per character and no byte-order mark, matching the UCS-2 body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Only the header's last byte is computed: the body's length in bytes. One byte holds up
        // to 255, so the 62-character OTP message, 124 bytes, fits, while bodies past 127
        // characters would not.
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x04, (byte) 0x81, 0x65, 0x67, 0x00, 0x08, 0x52, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        // The pdus extra carries one PDU per message part, and format tells the platform's parser
        // to read them as 3GPP.
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /**
     * From the app's start: Paytm opens its page, which waits for the OTP; an SMS with one fills the page's OTP field and
     * the assist shows it detected; paying there (unpaid) answers TokenCallback's callback: the failed payment shows.
     */
    @Test
    public void smsOtpReachesThePageThenItsAnswerTheApp() {
        PaymentDoConfirm pay = CheckoutSteps.payFromStart("PAYTM");
        PaytmPGActivity page = CheckoutSteps.next(pay);
        // Runs the work the page posted while starting, before the assist is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        OtpAssistFragment assist = page.flow.fragment;
        View helper = assist.assistView.findViewById(R.id.otpHelper);
        assertEquals("Waiting for OTP from your bank", assist.statusView.getText().toString());
        assertEquals(View.VISIBLE, helper.getVisibility());
        // Of its digit groups, 221 and 482913, only the six-digit 482913 is expected to be taken
        // as the OTP.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your OTP for the payment of Rs 221 is 482913. Do not share it."));
        // The broadcast reaches the receiver only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", page.otpField.getText().toString());
        assertEquals("OTP detected", assist.statusView.getText().toString());
        assertEquals("482913", assist.otpTextView.getText().toString());
        assertEquals(View.GONE, helper.getVisibility());
        assertEquals("OTP detected", assist.messageView.getText().toString());

        page.payButton.performClick();
        waitFor(page::isFinishing);
        // the loading dialog of the status request shows first
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment Failed", shadowOf(failed).getTitle().toString());
        assertEquals(0, server.smsLog.size());
    }

    /** An SMS that names no OTP leaves the OTP field empty and the assist waiting. */
    @Test
    public void smsWithoutOtpFillsNothing() {
        PaytmPGActivity page = CheckoutSteps.next(CheckoutSteps.payFromStart("PAYTM"));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither 1003 nor 07:15 is expected to be taken as an OTP.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your bus 1003 to LONAVALA leaves at 07:15"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", page.otpField.getText().toString());
        assertEquals("Waiting for OTP from your bank", page.flow.fragment.statusView.getText().toString());
    }

    /**
     * Set by the transaction callback and read after the page is destroyed.
     */
    Bundle result;

    /** Without an OTP the helper goes after ten seconds; leaving the page stops hearing SMS and answers unpaid. */
    @Test
    public void timeoutHidesTheHelper() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new TransactionManager(new PaytmOrder("ORD_1", "TOKEN", "221", "https://pay.example/callback"), new PaytmPaymentTransactionCallback() {
            public void networkNotAvailable() {}
            public void onErrorLoadingWebPage() {}
            public void onError() {}
            public void onTransactionCancel() {}
            public void onTransactionResponse(Bundle bundle) {
                result = bundle;
            }
        }).startTransaction(from);
        // startTransaction only requests the page; Robolectric records the intent, and the page is
        // built from it here.
        ActivityController<PaytmPGActivity> controller = Robolectric.buildActivity(PaytmPGActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View helper = controller.get().flow.fragment.assistView.findViewById(R.id.otpHelper);
        // Nine seconds leave the helper shown and one more hides it, placing the timeout after 9
        // and by 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, helper.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, helper.getVisibility());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The rest of the lifecycle runs so the page's teardown happens before its answer is
        // checked.
        controller.pause().stop().destroy();
        assertEquals("TXN_FAILURE", result.getString("STATUS"));
        // No broadcast receiver may stay registered once the page is gone.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
