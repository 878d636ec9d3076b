package com.paytm.pgsdk;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.regex.Matcher;

import app.webcheckout.AppContainer;
import app.webcheckout.CheckoutFinisher;
import app.webcheckout.JsAlertChromeClient;
import app.webcheckout.PaymentResponseCallback;
import app.webcheckout.ShowLoaderRunnable;
import app.webcheckout.ShowViewRunnable;
import app.webcheckout.SmsOtpReceiver;
import app.webcheckout.WebViewResultCallback;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import otp.AssistMinimizer;
import otp.GaEventManager;
import otp.OtpAssistFragment;
import otp.OtpDetectedTask;
import otp.OtpFlow;
import otp.OtpSuccessTask;
import otp.OtpTrackingTask;
import server.BookingServer;

/**
 * Stand-in for the Paytm SDK's web checkout activity (the SDK is not served here). TransactionManager starts it
 * for an order (extras "orderId", "txnToken", "amount"). Its page is a loader and a content area
 * holding the page's PaytmWebView (with JsAlertChromeClient), the OTP field and a pay button,
 * with the project's OTP assist panel below, run by an OtpFlow: once the page is loaded its OTP step
 * starts (OtpSuccessTask). While the page is shown, SmsOtpReceiver hears incoming SMS: checkSms finds an
 * OTP in an SMS text and fillOtp puts it into the OTP field and shows it as detected. Pay submits the OTP:
 * the loader shows (ShowViewRunnable), the assist is minimised (AssistMinimizer), and the page asks
 * the stand-in server, the gateway's back end, for the transaction's status over OkHttp, once for
 * PaymentResponseCallback (with CheckoutFinisher) and once for WebViewResultCallback: the first reply
 * ends the page. The page answers once, when it finishes (pay, or back): the transaction result goes to
 * the merchant's callback in AppContainer, on the UI thread. It is a failure unless a test has set
 * TransactionManager.pay and pay is tapped; then the server is told the order is paid.
 */
public class PaytmPGActivity extends AppCompatActivity {

    public ProgressBar loader;
    public LinearLayout content;
    public PaytmWebView webView;
    public EditText otpField;
    public Button payButton;
    public OtpFlow flow;
    public SmsOtpReceiver receiver;
    public boolean paid;
    public boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        loader = new ProgressBar(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        webView = new PaytmWebView(this);
        webView.setWebChromeClient(new JsAlertChromeClient());
        otpField = new EditText(this);
        otpField.setHint("OTP");
        payButton = new Button(this);
        payButton.setText("Pay " + getIntent().getStringExtra("amount"));
        content.addView(webView);
        content.addView(otpField);
        content.addView(payButton);
        final FrameLayout assist = new FrameLayout(this);
        assist.setId(View.generateViewId());
        page.addView(loader);
        page.addView(content);
        page.addView(assist);
        setContentView(page);

        flow = new OtpFlow();
        flow.activity = this;
        flow.fragment = new OtpAssistFragment();
        flow.gaEventManager = new GaEventManager();
        getSupportFragmentManager().beginTransaction().add(assist.getId(), flow.fragment).commitNow();
        receiver = new SmsOtpReceiver(this);
        payButton.setOnClickListener(v -> {
            final String orderId = getIntent().getStringExtra("orderId");
            paid = TransactionManager.pay;
            if (paid) {
                BookingServer.current.payOrder(orderId);
            }
            runOnUiThread(new ShowViewRunnable(this));
            runOnUiThread(new AssistMinimizer(flow, "OTP submitted"));
            final Call status = new OkHttpClient().newCall(new Request.Builder().url(BookingServer.current.url("/Api/transactionStatus"))
                    .post(RequestBody.create(MediaType.get("application/json"), new Gson().toJson(Collections.singletonMap("TRANS_ID", orderId)))).build());
            status.enqueue(new PaymentResponseCallback(new CheckoutFinisher(this)));
            status.clone().enqueue(new WebViewResultCallback(webView));
        });
        runOnUiThread(new ShowLoaderRunnable(this));
        content.post(() -> {
            loader.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            new OtpSuccessTask(flow, 1).run();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Back leaves the page unpaid.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Finishing answers the merchant's callback with the transaction result: STATUS, TXNID, RESPMSG.
     * Called off the UI thread (by PaymentResponseCallback), it moves there first.
     */
    @Override
    public void finish() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::finish);
            return;
        }
        super.finish();
        if (answered) {
            return;
        }
        answered = true;
        final String orderId = getIntent().getStringExtra("orderId");
        final Bundle bundle = new Bundle();
        bundle.putString("ORDERID", orderId);
        bundle.putString("TXNAMOUNT", getIntent().getStringExtra("amount"));
        bundle.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        bundle.putString("TXNID", paid ? "TXN" + orderId : "");
        bundle.putString("RESPMSG", paid ? "Txn Success" : "Txn Failure");
        AppContainer.getInstance().getCallback().onTransactionResponse(bundle);
    }

    public String checkSms(String message) {
        final Matcher matcher = OtpFlow.OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }

    public void fillOtp(String otp) {
        if (otp != null && otpField != null) {
            otpField.setText(otp);
            flow.otpText = otp;
            flow.otpHandled = true;
            runOnUiThread(new OtpTrackingTask(flow));
            runOnUiThread(new OtpDetectedTask(flow));
        }
    }
}
