/*
 * Checks the ticket receipt against the test server. It opens the receipt after payment and checks
 * its details, fares, QR code and mails. It also cancels passengers, with the refund the cancel
 * dialog adds up. TicketSteps.book makes a booking for tomorrow on the given seat ids and returns
 * its code. Each test then opens the receipt from My Tickets, or directly with the extras an
 * earlier screen sends. The server's smsLog and mailLog record what the app sent, and the tests
 * wait on their sizes before reading them.
 */
package com.selvivia.activity;

import static com.selvivia.activity.TicketSteps.api;
import static com.selvivia.activity.TicketSteps.book;
import static com.selvivia.activity.TripSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PreferenceStore;
import app.ticketing.ui.FareDetailsAdapter;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvivia.msrtc.msrtc.R;

import java.time.LocalDate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.net.util.Base64;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class ReceiptTest extends WithServer {

    /**
     * Tomorrow, so the booked trip lies in the future on whatever day the tests run.
     */
    static final LocalDate DAY = LocalDate.now().plusDays(1);

    static String text(ReceiptActivity r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    /**
     * Tapping a row ticks or unticks that passenger. The dialog's refund line is then polled until
     * it shows the expected total.
     */
    static void tick(AlertDialog dialog, int row, String total) {
        RecyclerView list = dialog.findViewById(R.id.recview_tkt_cnl);
        TripSteps.idle();
        // findViewHolderForAdapterPosition needs the rows bound, hence the idle before it.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_refAMT)).getText().toString().equals("Your Refund amount is :" + total));
    }

    /**
     * From the app's start: My tickets, the ticket's receipt, Cancel. The refund total follows the ticked passengers and
     * starts from zero when the dialog opens again; only the ticked one is cancelled, with SMS, mail and the refund calls;
     * the receipt then shows that passenger struck through.
     */
    @Test
    public void cancelFromStart() throws Exception {
        // Two seats, 106 and 107, so the cancel dialog lists two passengers.
        String bcId = book(DAY, "SUCCESS", "106", "107");
        SearchBusActivity home = TicketSteps.home();
        TicketSteps.drawer(home, "My Tickets");
        ReceiptActivity r = TicketsTest.openFirst(next(home));
        waitFor(() -> r.passengerList.size() == 2);

        r.cancelButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tick(dialog, 1, "194");
        // The first dialog is dismissed with row 1 ticked. The reopened dialog must then start
        // from 0 rather than carry over 194.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        r.cancelButton.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your Refund amount is :0", ((TextView) again.findViewById(R.id.tv_refAMT)).getText().toString());
        tick(again, 0, "194");
        // Ticking rows 0 and 1 gives 194 + 194 = 388. Unticking row 1 leaves 194, which is also
        // the activity's totalRefund, so only row 0's passenger is cancelled.
        tick(again, 1, "388");
        tick(again, 1, "194");
        assertEquals(194, r.totalRefund);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Confirming the cancellation leaves the receipt for the home screen.
        SearchBusActivity back = next(r);
        waitFor(() -> server.smsLog.size() == 1);
        JSONObject sms = new JSONObject(server.smsLog.get(0));
        // The SMS carries a non-empty booking id that differs from the original bcId. Its DOJ uses
        // the same day-month-year format as the receipt.
        assertTrue(!sms.getString("BC_ID").equals(bcId) && !sms.getString("BC_ID").isEmpty());
        assertEquals("9876543210", sms.getString("MOB_NO"));
        assertEquals(DAY.format(TicketSteps.DMY), sms.getString("DOJ"));
        waitFor(() -> server.mailLog.size() == 1);
        // Cancellation mail is type C, where the booking mail is type B.
        assertEquals("C", new JSONObject(server.mailLog.get(0)).getString("type"));
        // The Paytm refund, then its status check: the cancellation's refund shows as refunded.
        waitFor(() -> TicketSteps.call(api().postTickets("{\"CONS_ID\":\"1001\",\"TRANS_TYPE\":\"C\"}")).contains("\"REFUND_STATUS\":\"Refunded\""));

        TicketSteps.drawer(back, "My Tickets");
        ReceiptActivity after = TicketsTest.openFirst(next(back));
        waitFor(() -> after.passengerList.size() == 1);
        // Table row 0 sits above the passengers. Row 1 is the cancelled passenger and must be
        // struck through; row 2 is the passenger kept and must not be.
        TextView p1 = (TextView) ((TableRow) after.passengerTable.getChildAt(1)).getChildAt(0);
        TextView p2 = (TextView) ((TableRow) after.passengerTable.getChildAt(2)).getChildAt(0);
        assertTrue((p1.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0, p2.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** After payment (the extras PaymentDoConfirm sends): the ticket's details, fares and QR code, the confirmation mail, home. */
    @Test
    public void receiptAfterPayment() throws Exception {
        String bcId = book(DAY, "SUCCESS", "105");
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "CONS_ID", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class).putExtra("T_BC_ID", bcId)
                .putExtra("tkt_status", "ACTIVE TICKET").putExtra("call_from", "TKT_IS_ACTIVE")
                .putExtra("from_activity", "PaymentDoConfirm").putExtra("from_Activity", "PaymentDoConfirm");
        ReceiptActivity r = Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        // Waiting for the QR drawable gives the receipt time to load the ticket from the server.
        waitFor(() -> r.qrImage.getDrawable() != null);

        assertEquals("ACTIVE TICKET", text(r, R.id.rpt_heading));
        assertEquals("MUMBAI CENTRAL - PUNE SWARGATE", text(r, R.id.tv_rpt_serviceName));
        assertEquals("MUMBAI CENTRAL", text(r, R.id.tv_rpt_boarding));
        assertEquals("PUNE SWARGATE", text(r, R.id.tv_rpt_alighting));
        assertEquals(bcId, text(r, R.id.tv_rpt_tktNo));
        assertEquals(DAY.format(TicketSteps.DMY), text(r, R.id.tv_rpt_drDate));
        assertEquals("06:30", text(r, R.id.tv_rpt_board_time));
        assertEquals("10:30", text(r, R.id.tv_drop_time));
        assertEquals("rahul@mail.example", text(r, R.id.tv_rpt_mail));
        // The transaction reference is the booking code prefixed with T.
        assertEquals("T" + bcId, text(r, R.id.tv_rpt_tnRefNo));
        TableRow row = (TableRow) r.passengerTable.getChildAt(1);
        // Passenger cells begin with a space, and column 3 holds seat 5, from seat id 105.
        assertEquals(" P1", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(" 5", ((TextView) row.getChildAt(3)).getText().toString());
        RecyclerView fares = r.findViewById(R.id.rpt_recView);
        // Adapter position 2 of the fare list is the Total row: 221 for the one passenger.
        FareDetailsAdapter.FareDetailsViewHolder total = (FareDetailsAdapter.FareDetailsViewHolder) fares.findViewHolderForAdapterPosition(2);
        assertEquals("Total", total.descView.getText().toString());
        assertEquals("221", total.amountView.getText().toString());

        // The QR code holds the ticket, DESede-encrypted with the code's key, Base64-encoded.
        Bitmap qr = ((BitmapDrawable) r.qrImage.getDrawable()).getBitmap();
        // The pixels are read back and decoded with ZXing, so the test checks what a scanner would
        // read from the image.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // Decoding reverses the encoding step by step: Base64 first, then decryption with the key
        // given here, then UTF-8 text parsed as JSON. The ticket number inside is the booking code
        // prefixed with ET.
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec("DESEDE_KEY_PLACEHOLDER_24".getBytes("UTF8"))));
        JSONObject payload = new JSONObject(new String(cipher.doFinal(Base64.decodeBase64(scanned)), "UTF8"));
        assertEquals(bcId, payload.getString("bc_id"));
        assertEquals("ET" + bcId, payload.getString("tktNo"));
        assertEquals("[5]", payload.getString("seatNo"));

        // Opening after payment sends the booking mail on its own. The email icon then sends a
        // second request holding only the booking, the type and the consumer id.
        waitFor(() -> server.mailLog.size() == 1);
        JSONObject mail = new JSONObject(server.mailLog.get(0));
        assertEquals("rahul@mail.example", mail.getString("toAddress"));
        assertEquals("B", mail.getString("type"));
        assertEquals(bcId, mail.getString("bcId"));

        r.emailImage.performClick();
        waitFor(() -> server.mailLog.size() == 2);
        assertEquals("{\"bc_id\":\"" + bcId + "\",\"type\":\"B\",\"cons_id\":\"1001\"}", server.mailLog.get(1));
        // The result dialog is read only after the progress dialog has closed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !r.progressDialog.isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Ticket send successfully"));

        // When opened from PaymentDoConfirm, the cancel button reads Go To Home Page and starts
        // the search screen.
        assertEquals("Go To Home Page", r.cancelButton.getText().toString());
        r.cancelButton.performClick();
        assertEquals(SearchBusActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cancellation goes through, then the server is gone: the failed refund request is told, not dropped. */
    @Test
    public void refundFailureShown() throws Exception {
        String bcId = book(DAY, "SUCCESS", "105");
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "CONS_ID", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class).putExtra("T_BC_ID", bcId)
                .putExtra("tkt_status", "ACTIVE TICKET").putExtra("call_from", "TKT_IS_ACTIVE")
                .putExtra("from_activity", "ViewTickets").putExtra("from_Activity", "");
        ReceiptActivity r = Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        waitFor(() -> r.passengerList.size() == 1);
        r.cancelButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tick(dialog, 0, "194");
        // The server answers the cancellation only once the click is done, and stops before the refund request.
        synchronized (server) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TripSteps.idle();
        }
        // Polls up to 1000 times, 10 ms apart (about ten seconds in all), until the main looper
        // has work queued. The server is then stopped before the refund request can reach it.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        server.stop();
        // The wait ends on the first toast that is not the success message. Two toasts in all
        // means the success toast and one telling of the failed refund request.
        waitFor(() -> !"TICKET HAS BEEN CANCELLED SUCCESSFULLY..!".equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
