/*
 * Exercises the Cashfree native checkout under Robolectric against the test server. open books a
 * seat on a trip dated tomorrow, creates its order, starts DropCheckoutActivity and builds the
 * checkout from the intent it started; the tests then work the checkout's views: section headers,
 * the net banking grid and sheet, the UPI id and app list, card checks and formatting, the pending
 * and QR dialogs' countdowns, the exit dialog and crash reports. answer returns the code
 * DropCheckoutActivity passes on, and the After method resets the shared state the tests change.
 */
package checkout;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.reporting.CrashReporter;
import app.reporting.ReportingDeps;
import app.checkout.QuickCheckout;
import app.reporting.ReportingManager;

import cache.CheckoutCache;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selvivia.activity.CheckoutSteps;
import com.selvivia.activity.DropCheckoutActivity;
import com.selvivia.activity.PaymentDoConfirm;
import com.selvivia.activity.PaymentTest;
import com.selvivia.activity.ReceiptActivity;
import com.selvivia.activity.SearchBusActivity;

import checkout.sheet.ExitDialog;
import checkout.sheet.NetBankingSheet;
import checkout.sheet.PendingPaymentDialog;
import checkout.sheet.QrDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import network.ApiClient;
import network.ApiService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.WithServer;

public class CheckoutTest extends WithServer {

    DropCheckoutActivity drop;
    Intent started;
    /**
     * JUnit makes a new instance per test, so this starts at 101 in each test and goes up with
     * each open, giving every booking in a test its own seat.
     */
    int seat = 101;

    /**
     * Tests expecting a paid answer set payForTests first; resetting it, and replacing the cached
     * quick checkout, keeps either from reaching the next test.
     */
    @After
    public void unpaid() {
        CashfreeNativeCheckoutActivity.payForTests = false;
        CheckoutCache.INSTANCE.quickCheckout = new QuickCheckout();
    }

    /** Holds a seat on tomorrow's first trip, creates its Cashfree order as PaymentDoConfirm does, and opens the checkout. */
    CashfreeNativeCheckoutActivity open() throws Exception {
        ApiService api = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService();
        // BASIC_ISO_DATE formats as yyyyMMdd, so the trip id is 11 followed by tomorrow's eight
        // date digits.
        String trip = "11" + LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        JSONObject booking = new JSONObject(api.saveBooking("{\"hdr\":{\"SCH_TRIP_ID\":\"" + trip + "\",\"F_STOP_SEQ_NO\":\"1\","
                + "\"T_STOP_SEQ_NO\":\"5\"},\"dtl\":[{\"SEAT_ID\":\"" + seat++ + "\",\"AC\":\"N\"}]}").execute().body());
        // The booking's BC_ID keys the order; the order's ORDER_ID, RR_ID and CFTOKEN become the
        // extras DropCheckoutActivity is started with.
        JSONObject order = new JSONObject(api.createOrder("{\"BC_ID\":\"" + booking.getString("BC_ID") + "\"}").execute().body());
        drop = Robolectric.buildActivity(DropCheckoutActivity.class, new Intent().putExtra("orderId", order.getString("ORDER_ID"))
                .putExtra("rr_id", order.getString("RR_ID")).putExtra("cf_token", order.getString("CFTOKEN"))).setup().get();
        // DropCheckoutActivity starts the checkout for a result; Robolectric records the intent
        // instead of launching it, so the checkout is built from it here, and the intent is kept
        // so answer can reply to it.
        started = shadowOf(drop).getNextStartedActivityForResult().intent;
        CashfreeNativeCheckoutActivity host = Robolectric.buildActivity(CashfreeNativeCheckoutActivity.class, started).setup().get();
        // The tests treat the checkout as ready once its loader is hidden; waitFor polls until
        // then.
        waitFor(() -> host.loader.getVisibility() == View.GONE);
        return host;
    }

    /** Runs the main looper's clock on until the condition holds, while the dialogs' status polls ask the server on their threads. */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // Half-second steps advance the clock a little per check, so timers and posted work
            // make progress while answers come back from other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    static void idleFor(int seconds) {
        // Fake time in whole seconds runs dialog timers without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The checkout's answer, handed back to DropCheckoutActivity as the system would: the result it gives PaymentDoConfirm. */
    int answer(CashfreeNativeCheckoutActivity host, int resultCode) {
        // The checkout must already be finishing with the expected code before its result is
        // delivered.
        assertTrue(host.isFinishing());
        assertEquals(resultCode, shadowOf(host).getResultCode());
        // Delivers the checkout's code and data to drop as the system would; drop must then
        // finish, and its own code, the one PaymentDoConfirm would get, is returned.
        shadowOf(drop).receiveResult(started, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        assertTrue(drop.isFinishing());
        return shadowOf(drop).getResultCode();
    }

    static void installUpiApp(String packageName, String label) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Pay";
        app.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), app);
    }

    /** The header shows the merchant and the order's amount; a section's header opens and closes its body. */
    @Test
    public void sectionOpensAndCloses() throws Exception {
        // Cleared so the check after open shows that opening the checkout creates the reporting
        // manager.
        ReportingManager.instance = null;
        CashfreeNativeCheckoutActivity host = open();
        assertNotNull(ReportingManager.instance);
        assertEquals("Pay to MSRTC", host.header.merchantName.getText().toString());
        // The order's amount, 221, shows in rupees with two decimals.
        assertEquals("₹221.00", host.header.amountText.getText().toString());
        assertEquals(5, host.modesLayout.getChildCount());
        View header = host.findViewById(R.id.rl_card_payment_mode);
        View body = host.findViewById(R.id.ll_card_body);
        assertEquals(View.GONE, body.getVisibility());
        // One click on the header opens the body and sets openMode to CARD; a second click on the
        // same header closes it and sets openMode back to null.
        header.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(PaymentMode.CARD, host.openMode);
        header.performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertNull(host.openMode);
    }

    /** A bank of the grid enables pay; "show more" lists all banks by name, filters them as typed, and pays with the pick. */
    @Test
    public void bankPickAndShowMore() throws Exception {
        CashfreeNativeCheckoutActivity host = open();
        host.findViewById(R.id.rl_nb_payment_mode).performClick();
        GridLayout grid = host.findViewById(R.id.gl_cf_nb_apps);
        assertEquals(6, grid.getChildCount());
        View pay = host.findViewById(R.id.btn_nb);
        assertFalse(pay.isEnabled());
        // Picking the grid's second bank is enough to enable pay.
        grid.getChildAt(1).findViewById(R.id.cv_app).performClick();
        assertTrue(pay.isEnabled());

        host.findViewById(R.id.tv_show_more_nb).performClick();
        NetBankingSheet sheet = host.netBankingSheet;
        // The sheet lists eight banks, more than the six in the grid, with the first and last
        // names checked.
        assertEquals(8, sheet.adapter.getItemCount());
        assertEquals("Axis Bank", sheet.adapter.items.get(0).name);
        assertEquals("Yes Bank", sheet.adapter.items.get(7).name);
        // The filter ignores case: lowercase "bank of" matches the capitalised name, leaving two
        // entries.
        sheet.bankNameInput.setText("bank of");
        assertEquals(2, sheet.adapter.getItemCount());
        assertEquals("Bank of India", sheet.adapter.items.get(0).name);
        // The adapter's count changes at once, but the list's rows appear only after layout, hence
        // the wait.
        waitFor(() -> sheet.bankList.getChildCount() == 2);
        // The sheet's pay stays disabled until one of its own rows is picked.
        assertFalse(sheet.payButton.isEnabled());
        sheet.bankList.getChildAt(1).findViewById(R.id.nb_app).performClick();
        assertTrue(sheet.payButton.isEnabled());
        // payForTests is unset here, so paying answers unpaid: the sheet closes and
        // RESULT_CANCELED reaches drop.
        sheet.payButton.performClick();
        assertFalse(sheet.isShowing());
        assertEquals(RESULT_CANCELED, answer(host, RESULT_CANCELED));
    }

    /** A UPI id without a handle is refused; a good one waits in the pending dialog until the payment is seen paid. */
    @Test
    public void badVpaRefusedGoodVpaPays() throws Exception {
        CashfreeNativeCheckoutActivity host = open();
        host.findViewById(R.id.rl_upi_payment_mode).performClick();
        TextInputEditText vpa = host.findViewById(R.id.tie_upi_vpa);
        View pay = host.findViewById(R.id.btn_upi);
        // An id with no "@" and no provider keeps pay disabled; the done action then shows the
        // error and opens no dialog.
        vpa.setText("rahul");
        assertFalse(pay.isEnabled());
        vpa.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a valid upi id.", ((TextInputLayout) host.findViewById(R.id.til_upi_vpa)).getError());
        assertNull(ShadowDialog.getLatestDialog());
        // With both a handle and a provider, pay is enabled.
        vpa.setText("rahul@okaxis");
        assertTrue(pay.isEnabled());

        CashfreeNativeCheckoutActivity.payForTests = true;
        pay.performClick();
        PendingPaymentDialog pending = (PendingPaymentDialog) ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        // With payForTests set, the pending dialog is expected to close and the checkout to finish
        // with RESULT_OK, carrying back the orderId it was started with.
        until(host::isFinishing);
        assertFalse(pending.isShowing());
        assertEquals(RESULT_OK, answer(host, RESULT_OK));
        assertEquals(started.getStringExtra("orderId"), shadowOf(drop).getResultIntent().getStringExtra("orderId"));
    }

    /** A short card number, a month 13 and a two-digit CVV are refused by the card checks; good details pay. */
    @Test
    public void badCardRefusedGoodCardPays() throws Exception {
        CashfreeNativeCheckoutActivity host = open();
        host.findViewById(R.id.rl_card_payment_mode).performClick();
        TextInputEditText number = host.findViewById(R.id.tie_card_number);
        TextInputEditText date = host.findViewById(R.id.tie_card_date);
        TextInputEditText cvv = host.findViewById(R.id.tie_card_cvv);
        ((TextView) host.findViewById(R.id.tie_card_holder)).setText("Rahul Kumar");
        // Thirteen digits are refused; the error appears when focus moves on to the date field.
        number.setText("4111111111111");
        date.requestFocus();
        assertEquals("Enter a valid card number.", ((TextInputLayout) host.findViewById(R.id.til_card_number)).getError());
        number.setText("4111111111111111");
        // Digits are grouped by four with spaces, so 16 digits show as 19 characters.
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        // Month 13 is out of range, flagged as focus moves to the CVV.
        date.setText("13/30");
        cvv.requestFocus();
        assertEquals("Enter valid date in MM/YY.", ((TextInputLayout) host.findViewById(R.id.til_card_date)).getError());
        // With a good date, the two-digit CVV alone keeps the card button disabled.
        date.setText("12/99");
        cvv.setText("12");
        assertFalse(host.findViewById(R.id.btn_card).isEnabled());
        CashfreeNativeCheckoutActivity.payForTests = true;
        // payByCard enters a three-digit CVV and pays, and the set flag makes the answer
        // RESULT_OK.
        payByCard(host);
        assertEquals(RESULT_OK, answer(host, RESULT_OK));
    }

    /** A card number pasted inside the digits already typed is cut to sixteen digits, the cursor at its end. */
    @Test
    public void cardNumberPastedInsideTypedDigitsIsCut() throws Exception {
        CashfreeNativeCheckoutActivity host = open();
        host.findViewById(R.id.rl_card_payment_mode).performClick();
        TextInputEditText number = host.findViewById(R.id.tie_card_number);
        number.setText("4111");
        number.setSelection(2);
        // Inserting the 19-character number at position 2 of "4111" gives "41", its 16 digits and
        // "11", 20 digits in all; the first 16, 4155555555555544, are kept and regrouped to 19
        // characters, with the cursor after the last.
        number.getText().replace(2, 2, "5555 5555 5555 4444");
        assertEquals("4155 5555 5555 5544", number.getText().toString());
        assertEquals(19, number.getSelectionStart());
    }

    /** Opens the card section if closed, enters good card details and pays. */
    static void payByCard(CashfreeNativeCheckoutActivity host) {
        // A click on an open section's header closes it, so the header is clicked only when CARD
        // isn't already open.
        if (host.openMode != PaymentMode.CARD) {
            host.findViewById(R.id.rl_card_payment_mode).performClick();
        }
        ((TextView) host.findViewById(R.id.tie_card_holder)).setText("Rahul Kumar");
        ((TextView) host.findViewById(R.id.tie_card_number)).setText("4111111111111111");
        ((TextView) host.findViewById(R.id.tie_card_date)).setText("12/99");
        ((TextView) host.findViewById(R.id.tie_card_cvv)).setText("123");
        // Checked before clicking, so a refused input fails here instead of as a click that does
        // nothing.
        assertTrue(host.findViewById(R.id.btn_card).isEnabled());
        host.findViewById(R.id.btn_card).performClick();
    }

    /**
     * From the app's start: Cashfree opens the checkout through DropCheckoutActivity, the card pays, the answer goes back
     * to the payment screen, whose order status check opens the receipt; its home button starts home in a fresh task.
     */
    @Test
    public void cardPaysFromStart() {
        // Set before the flow starts, so the card payment is answered as paid.
        CashfreeNativeCheckoutActivity.payForTests = true;
        PaymentDoConfirm pay = CheckoutSteps.payFromStart("CASHFREE");
        drop = CheckoutSteps.next(pay);
        CashfreeNativeCheckoutActivity host = CheckoutSteps.next(drop);
        // Kept so answer can deliver the checkout's result as the reply to this intent.
        started = host.getIntent();
        waitFor(() -> host.loader.getVisibility() == View.GONE);
        assertEquals("₹221.00", host.header.amountText.getText().toString());
        payByCard(host);
        assertEquals(RESULT_OK, answer(host, RESULT_OK));
        // The payment screen gets drop's result; its order status check is expected to open the
        // receipt next.
        shadowOf(pay).receiveResult(drop.getIntent(), RESULT_OK, shadowOf(drop).getResultIntent());
        ReceiptActivity receipt = CheckoutSteps.next(pay);
        // The receipt is opened for the payment screen's booking code.
        assertEquals(pay.bookingCode, receipt.getIntent().getStringExtra("T_BC_ID"));
        receipt.cancelButton.performClick();
        Intent home = shadowOf(receipt).getNextStartedActivity();
        assertEquals(SearchBusActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags: together, CLEAR_TASK with NEW_TASK clears any existing task
        // before home starts.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    /**
     * The installed UPI apps show in the order of the priority list, unlisted last; paying with one waits in the pending
     * dialog, the QR code in the QR dialog. Both count down; cancelling either answers unpaid.
     */
    @Test
    public void dialogsCountDownAndCancelTellsTheHost() throws Exception {
        // Installed here in one order; the grid is expected to show the two apps from the priority
        // list first, in the list's order, and the unlisted one last, so install order plays no
        // part.
        installUpiApp("com.example.upi", "Example UPI");
        installUpiApp("com.google.android.apps.nbu.paisa.user", "GPay");
        installUpiApp("com.phonepe.app", "PhonePe");
        CashfreeNativeCheckoutActivity host = open();
        host.findViewById(R.id.rl_upi_payment_mode).performClick();
        GridLayout apps = host.findViewById(R.id.gl_cf_upi_apps);
        assertEquals(3, apps.getChildCount());
        assertEquals("PhonePe", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("GPay", ((TextView) apps.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Example UPI", ((TextView) apps.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        apps.getChildAt(0).findViewById(R.id.cv_app).performClick();
        host.findViewById(R.id.btn_upi).performClick();
        PendingPaymentDialog pending = (PendingPaymentDialog) ShadowDialog.getLatestDialog();
        // 61 seconds in, the timer reads 03:59, five minutes less 61 seconds, so the pending
        // dialog counts down from 05:00.
        idleFor(61);
        assertEquals("03:59", pending.timerView.getText().toString());
        // Counting down alone doesn't end the checkout.
        assertFalse(host.isFinishing());
        pending.cancelButton.performClick();
        assertFalse(pending.isShowing());
        assertEquals(RESULT_CANCELED, answer(host, RESULT_CANCELED));

        CashfreeNativeCheckoutActivity qrHost = open();
        qrHost.findViewById(R.id.rl_upi_payment_mode).performClick();
        qrHost.findViewById(R.id.mcv_qr).performClick();
        QrDialog qr = (QrDialog) ShadowDialog.getLatestDialog();
        assertNotNull(qr.qrImage.getDrawable());
        idleFor(2);
        // The QR timer also starts at 05:00: 04:58 after two seconds.
        assertEquals("04:58", qr.timerView.getText().toString());
        qr.cancelButton.performClick();
        assertFalse(qr.isShowing());
        assertEquals(RESULT_CANCELED, answer(qrHost, RESULT_CANCELED));
    }

    /** A crash in a checkout class is stored under the checkout's report id; the next checkout sends it and deletes it. */
    @Test
    public void crashReportedAtTheNextCheckout() throws Exception {
        open();
        String reportId = CrashReporter.InstanceHolder.INSTANCE.reportId;
        try {
            // An empty string is expected to make qrCode throw; the exception is then handed to
            // the shared reporter as an uncaught crash from a checkout class.
            CashfreeNativeCheckoutActivity.qrCode("");
        } catch (IllegalArgumentException crash) {
            CrashReporter.InstanceHolder.INSTANCE.uncaughtException(Thread.currentThread(), crash);
        }
        ReportingDeps deps = ReportingManager.instance.deps;
        // Waiting for an empty task on the reporting executor lets the store work queued before it
        // finish.
        deps.executor.submit(() -> { }).get();
        try (Cursor rows = deps.dbHelper.getReadableDatabase().rawQuery("SELECT _id, exception_level FROM USER_EXCEPTION", null)) {
            // Exactly one stored row, under the report id of the open checkout, at level fatal.
            assertTrue(rows.moveToNext() && rows.getString(0).equals(reportId) && rows.getString(1).equals("fatal") && !rows.moveToNext());
        }

        // Opening the next checkout sends the stored report; waiting on the executor again lets
        // the send and the deletion finish before the checks.
        open();
        ReportingManager.instance.deps.executor.submit(() -> { }).get();
        assertEquals(1, server.reportLog.size());
        assertTrue(server.reportLog.get(0).contains(reportId) && server.reportLog.get(0).contains("fatal"));
        assertEquals(0, DatabaseUtils.queryNumEntries(deps.dbHelper.getReadableDatabase(), "USER_EXCEPTION"));
        // Both the exception rows and the payment event stored under that report id are gone after
        // the send.
        assertEquals(0, DatabaseUtils.queryNumEntries(deps.dbHelper.getReadableDatabase(), "PAYMENT_EVENT", "_id = ?", new String[] {reportId}));
    }

    /**
     * From the app's start: a UPI payment left waiting shows the pending dialog's failure once the server has expired its
     * order; the checkout answers unpaid and the payment screen records the payment failed.
     */
    @Test
    public void expiredUpiOrderFailsFromStart() throws Exception {
        PaymentDoConfirm pay = CheckoutSteps.payFromStart("CASHFREE");
        drop = CheckoutSteps.next(pay);
        CashfreeNativeCheckoutActivity host = CheckoutSteps.next(drop);
        started = host.getIntent();
        waitFor(() -> host.loader.getVisibility() == View.GONE);
        host.findViewById(R.id.rl_upi_payment_mode).performClick();
        ((TextView) host.findViewById(R.id.tie_upi_vpa)).setText("rahul@okaxis");
        host.findViewById(R.id.btn_upi).performClick();
        PendingPaymentDialog pending = (PendingPaymentDialog) ShadowDialog.getLatestDialog();
        // From here the server treats the order as expired, so the dialog's next status check sees
        // it fail.
        server.orderLifetime = Duration.ZERO;
        until(() -> pending.failureView.getVisibility() == View.VISIBLE);
        until(host::isFinishing);
        // The unpaid answer goes on to the payment screen, which must then show the failure and
        // list the booking among failed tickets.
        shadowOf(pay).receiveResult(drop.getIntent(), answer(host, RESULT_CANCELED), shadowOf(drop).getResultIntent());
        waitFor(PaymentTest::failedShown);
        ApiService api = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService();
        assertTrue(api.getFailedTickets("{\"CONS_ID\":\"1001\",\"TRANS_TYPE\":\"F\"}").execute().body().contains(pay.bookingCode));
    }

    /** Back asks whether to leave: no stays on the checkout, yes answers unpaid. */
    @Test
    public void exitDialogAnswers() throws Exception {
        CashfreeNativeCheckoutActivity host = open();
        // Back shows the exit dialog instead of leaving; No only closes it.
        host.onBackPressed();
        ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
        exit.noButton.performClick();
        assertFalse(exit.isShowing());
        assertFalse(host.isFinishing());
        // A second back opens a new dialog, whose Yes answers unpaid.
        host.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        assertEquals(RESULT_CANCELED, answer(host, RESULT_CANCELED));
    }
}
