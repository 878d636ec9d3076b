/*
 * Drives the payment screen against the test server through the aggregator sheet. payScreen holds
 * a seat with a direct saveBooking call and opens PaymentDoConfirm with the extras the passenger
 * screen sends. payWith opens the sheet and taps the named aggregator, and helpers carry each
 * gateway's result back to the activity that started it. Whether a gateway pays is set by static
 * flags on TransactionManager, PinePGPaymentManager and CashfreeNativeCheckoutActivity, which a
 * test sets before paying and the @After method clears. A completed payment is proved by the
 * receipt opening with the booking code, and for Paytm by the SMS the server logs.
 */
package com.selvivia.activity;

import static com.selvivia.activity.TripSteps.idle;
import static com.selvivia.activity.TripSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.QuickCheckout;

import cache.CheckoutCache;

import checkout.sheet.ConfirmPaymentDialog;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.paytm.pgsdk.PaytmPGActivity;
import com.paytm.pgsdk.TransactionManager;
import com.pinelabs.sdk.PinePGPaymentManager;
import com.selvivia.model.AggregatorData;
import com.selvivia.msrtc.msrtc.R;

import network.ApiClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

public class PaymentTest extends WithServer {

    /** No aggregators known yet: the payment screen loads them from the app profile. */
    @Before
    public void noAggregators() {
        // AggregatorData is reached through getInstance(), so a list loaded in one test would
        // otherwise still be there in the next.
        AggregatorData.getInstance().paggLists = null;
    }

    /**
     * The payment flags are static and the checkout cache is a shared INSTANCE, so both outlive
     * the test object. They are reset after every test, passed or failed; a pay flag left true
     * would make a later unpaid test succeed.
     */
    @After
    public void unpaid() {
        TransactionManager.pay = false;
        PinePGPaymentManager.pay = false;
        CashfreeNativeCheckoutActivity.payForTests = false;
        CheckoutCache.INSTANCE.quickCheckout = new QuickCheckout();
    }

    /** The payment screen for the seat (3 or 4) held for one passenger, opened with the extras the passenger screen sends. */
    static PaymentDoConfirm payScreen(int seat) throws Exception {
        // Holds one passenger from stop sequence 1 to 5 on the current test trip. SEAT_ID is "10"
        // followed by the seat, so seat 4 becomes 104.
        String save = "{\"hdr\":{\"BOOK_MODE\":\"MOB\",\"SCH_TRIP_ID\":\"" + TripSteps.tripId() + "\",\"F_STOP_SEQ_NO\":\"1\",\"T_STOP_SEQ_NO\":\"5\"},"
                + "\"dtl\":[{\"NO_PAX\":\"1\",\"AC\":\"A\",\"CONC_CD\":\"\",\"SEAT_ID\":\"10" + seat + "\"}]}";
        // Calls the app's API service directly and blocks on execute(), so BC_ID and TOTAL_TKT_AMT
        // are the server's own values for this hold.
        JSONObject held = new JSONObject(ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService().saveBooking(save).execute().body());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDoConfirm.class);
        intent.putExtra("BC_ID", held.getString("BC_ID"));
        intent.putExtra("TOTAL_TKT_AMT", held.getString("TOTAL_TKT_AMT"));
        // The same seat appears twice: SEAT_ID uses the 10-prefixed id of the hold and
        // DISP_SEAT_NO the bare number. The fare of 221 has no concession.
        intent.putExtra("PASSENGERS", "[{\"SRL_NO\":\"1\",\"SEAT_ID\":\"10" + seat + "\",\"DISP_SEAT_NO\":\"" + seat + "\",\"A_C\":\"A\",\"PAS_NAME\":\"RAHUL PATIL\","
                + "\"PAS_MF\":\"Male\",\"PAS_AGE\":\"36\",\"CONC_CD\":\"\",\"TKT_AMT\":\"221\"}]");
        intent.putExtra("MOB_NO", "9876543210");
        intent.putExtra("CONS_ID", "1001");
        intent.putExtra("F_J_DT", TripSteps.DAY.toString());
        intent.putExtra("START_STOP", "MUMBAI CENTRAL");
        intent.putExtra("END_STOP", "PUNE SWARGATE");
        // setup() takes the screen through create, start and resume, so it is laid out and loading
        // before the test touches it.
        return Robolectric.buildActivity(PaymentDoConfirm.class, intent).setup().get();
    }

    /** Pay, then the aggregator of that name in the sheet. */
    static void payWith(PaymentDoConfirm pay, String aggregator) {
        pay.findViewById(R.id.btn_pay).performClick();
        // The sheet exists only once the aggregators are known, so the wait polls until payDialog
        // is set and showing. idle() then lets the list bind its rows.
        waitFor(() -> pay.payDialog != null && pay.payDialog.isShowing());
        idle();
        RecyclerView list = pay.payDialog.findViewById(R.id.rcv_pagg);
        // Searches only rows attached as children and clicks the first whose btn1 text matches
        // exactly. Without a match the test fails, naming the aggregator.
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = list.getChildAt(i).findViewById(R.id.btn1);
            if (button.getText().toString().equals(aggregator)) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + aggregator);
    }

    public static boolean failedShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // False when there is no dialog, when the dialog is dismissed or when its title differs.
        return dialog != null && dialog.isShowing() && "Payment Failed".contentEquals(shadowOf(dialog).getTitle());
    }

    /** Waits for the Paytm answer; where the Paytm page opens, taps its pay button. */
    static void answerPaytm(PaymentDoConfirm pay) {
        // Either outcome ends the wait: a started activity, which may be the Paytm page or the
        // receipt, or the failure dialog.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null || failedShown());
        Intent started = shadowOf(pay).peekNextStartedActivity();
        // peek leaves the intent queued. It is taken off the queue only when it is the Paytm page,
        // so a receipt intent stays for receiptOpens.
        if (started != null && started.getComponent().getClassName().equals(PaytmPGActivity.class.getName())) {
            shadowOf(pay).getNextStartedActivity();
            // Builds the Paytm page from the exact intent the screen sent and taps pay. It then
            // waits again for the receipt or the failure.
            Robolectric.buildActivity(PaytmPGActivity.class, started).setup().get().payButton.performClick();
            waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null || failedShown());
        }
    }

    static void receiptOpens(PaymentDoConfirm pay) {
        ReceiptActivity receipt = next(pay);
        // The receipt must open for the booking code the payment screen holds. The wait gives it
        // time to load its single passenger.
        assertEquals(pay.bookingCode, receipt.getIntent().getStringExtra("T_BC_ID"));
        waitFor(() -> receipt.passengerList.size() == 1);
    }

    /** From the start: a seat, the passenger, login asked and given, the booking, Paytm paid, the receipt. */
    @Test
    public void bookAndPayByPaytmFromStart() throws Exception {
        // Starts from search, stops and the seat map instead of payScreen, so the hold and its
        // amount come from the passenger screen.
        SelectSeatActivity seats = TripSteps.toSeats(TripSteps.toStops(TripSteps.searchFromStart("MUMBAI C", "PUNE")));
        TripSteps.tapSeat(seats.findViewById(R.id.rcvSeat), 4);
        seats.findViewById(R.id.btnProceed).performClick();
        PassengerInfoActivity passengers = next(seats);
        waitFor(() -> passengers.concessionAdapter != null);
        passengers.passOneName.setText("Rahul Patil");
        passengers.passOneGender.setSelection(1);
        passengers.passOneAge.setText("36");
        passengers.submitButton.performClick();

        LoginActivity login = next(passengers);
        login.usernameEdit.setText("9876543210");
        login.passwordEdit.setText("secret12");
        // Advances the main looper three seconds before tapping login, the same idling
        // PassengerTest.submit does before its click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // The login result is passed back by hand to the passenger screen, using the intent that
        // screen started for result.
        shadowOf(passengers).receiveResult(shadowOf(passengers).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // Set before the payment screen opens, so the Paytm flow it starts answers as paid.
        TransactionManager.pay = true;
        PaymentDoConfirm pay = next(passengers);
        assertEquals("9876543210", ((TextView) pay.findViewById(R.id.tv_pay_mobile)).getText().toString());
        // 221 is the full fare of one passenger with no concession, the same TKT_AMT that
        // payScreen sends.
        assertEquals("221", pay.totalAmount);
        payWith(pay, "PAYTM");
        answerPaytm(pay);
        // The order id is the booking code prefixed with ORD_CONS_MH_.
        assertEquals("ORD_CONS_MH_" + pay.bookingCode, pay.orderId);
        receiptOpens(pay);
        assertEquals(1, server.smsLog.size());
        assertTrue(server.smsLog.get(0).contains(pay.bookingCode));
    }

    /** Pay on the Paytm page shows its loader and minimises the OTP assist; the server's transaction status ends the page. */
    @Test
    public void paytmPageEndsOnTheTransactionStatus() throws Exception {
        TransactionManager.pay = true;
        PaymentDoConfirm pay = payScreen(4);
        payWith(pay, "PAYTM");
        // Here the test takes the Paytm page itself rather than using answerPaytm, so it can
        // inspect the page after the tap. The page is still open with its loader visible; only the
        // status from the server finishes it.
        PaytmPGActivity page = next(pay);
        idle();
        page.payButton.performClick();
        assertEquals(View.VISIBLE, page.loader.getVisibility());
        assertEquals(View.GONE, page.flow.fragment.assistView.getVisibility());
        assertFalse(page.isFinishing());
        waitFor(page::isFinishing);
        receiptOpens(pay);
    }

    @Test
    public void paytmUnpaidShowsTheFailedPayment() throws Exception {
        // TransactionManager.pay is left false, so the Paytm answer is unpaid. The failure dialog
        // must show and the server must log no SMS.
        PaymentDoConfirm pay = payScreen(3);
        payWith(pay, "PAYTM");
        answerPaytm(pay);
        assertTrue(failedShown());
        assertEquals(0, server.smsLog.size());
    }

    @Test
    public void pluralUnpaidThenPaid() throws Exception {
        PaymentDoConfirm unpaid = payScreen(3);
        payWith(unpaid, "PLURAL");
        // An unpaid Plural attempt ends in a toast rather than the failure dialog. The paid
        // attempt then uses a new screen on seat 4.
        waitFor(() -> "Transaction failed".equals(ShadowToast.getTextOfLatestToast()));

        PinePGPaymentManager.pay = true;
        PaymentDoConfirm paid = payScreen(4);
        payWith(paid, "PLURAL");
        receiptOpens(paid);
    }

    /** The Cashfree checkout answers through DropCheckoutActivity; the order's status comes from the server. */
    @Test
    public void cashfreeUnpaidThenPaid() throws Exception {
        PaymentDoConfirm unpaid = payScreen(3);
        payThroughCashfree(unpaid);
        waitFor(PaymentTest::failedShown);
        // Finishing the failed screen leaves only the paid one open for the second run.
        unpaid.finish();

        CashfreeNativeCheckoutActivity.payForTests = true;
        PaymentDoConfirm paid = payScreen(4);
        payThroughCashfree(paid);
        receiptOpens(paid);
    }

    /**
     * PaymentDoConfirm starts DropCheckoutActivity, which starts the Cashfree checkout. After the
     * view model pays by net banking, each result is passed back one level at a time: checkout to
     * drop, then drop to the payment screen.
     */
    static void payThroughCashfree(PaymentDoConfirm pay) {
        payWith(pay, "CASHFREE");
        DropCheckoutActivity drop = next(pay);
        CashfreeNativeCheckoutActivity checkout = next(drop);
        // Waits until the checkout has filled in its payment modes, then pays.
        waitFor(() -> checkout.modesLayout.getChildCount() > 0);
        checkout.viewModel.payWithNetBanking(null);
        forwardResult(drop, checkout);
        forwardResult(pay, drop);
    }

    /** From the start: the bank that paid by net banking is a saved method at the next booking's checkout, and its confirm sheet pays. */
    @Test
    public void savedBankPaysNextBooking() throws Exception {
        CashfreeNativeCheckoutActivity.payForTests = true;
        // payFromStart books from the start and stops at the Cashfree step. Here net banking and
        // the second bank in the grid are picked through their views, not through the view model.
        PaymentDoConfirm first = CheckoutSteps.payFromStart("CASHFREE");
        DropCheckoutActivity drop = next(first);
        CashfreeNativeCheckoutActivity checkout = next(drop);
        waitFor(() -> checkout.modesLayout.getChildCount() > 0);
        checkout.findViewById(R.id.rl_nb_payment_mode).performClick();
        View bank = ((GridLayout) checkout.findViewById(R.id.gl_cf_nb_apps)).getChildAt(1);
        bank.findViewById(R.id.cv_app).performClick();
        checkout.findViewById(R.id.btn_nb).performClick();
        forwardResult(drop, checkout);
        forwardResult(first, drop);
        receiptOpens(first);

        PaymentDoConfirm second = payScreen(4);
        payWith(second, "CASHFREE");
        drop = next(second);
        CashfreeNativeCheckoutActivity again = next(drop);
        // On the second booking the checkout lists six modes, with the bank just used as child 0.
        // Its text must equal the name shown on the bank tapped before.
        waitFor(() -> again.modesLayout.getChildCount() == 6);
        TextView saved = (TextView) again.modesLayout.getChildAt(0);
        assertEquals(((TextView) bank.findViewById(R.id.tv_name)).getText().toString(), saved.getText().toString());
        // Tapping the saved method opens a ConfirmPaymentDialog, and its pay button completes the
        // order.
        saved.performClick();
        ((ConfirmPaymentDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_pay).performClick();
        forwardResult(drop, again);
        forwardResult(second, drop);
        receiptOpens(second);
    }

    static void forwardResult(Activity to, Activity from) {
        // The source activity must have finished already, because its result code and intent are
        // final only then. The result is delivered against the source's own intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void billdeskOnlySaysSo() throws Exception {
        PaymentDoConfirm pay = payScreen(3);
        // The BILLDESK button only raises this toast, and the aggregator sheet stays open.
        payWith(pay, "BILLDESK");
        assertEquals("BILLDESK CLICKED: ", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.payDialog.isShowing());
    }
}
