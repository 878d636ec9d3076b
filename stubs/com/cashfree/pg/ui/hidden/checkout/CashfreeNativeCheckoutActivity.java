package com.cashfree.pg.ui.hidden.checkout;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.card.CFCardPayment;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.checkout.CheckoutCallback;
import app.checkout.PaymentInitiationData;
import app.checkout.PaymentSetupTask;
import app.checkout.QuickCheckout;
import app.checkout.UiTask;
import app.checkout.view.CheckoutHeader;
import app.reporting.CrashReporter;
import app.reporting.DeleteCallback;
import app.reporting.EventLoader;
import app.reporting.ReportingDeps;
import app.reporting.ReportingManager;
import cache.CheckoutCache;
import checkout.model.OrderDetails;
import checkout.model.PaymentOption;
import checkout.sheet.ConfirmPaymentDialog;
import checkout.sheet.ExitDialog;
import checkout.sheet.NetBankingSheet;
import checkout.sheet.PendingPaymentDialog;
import checkout.sheet.QrDialog;
import checkout.sheet.UpiIntentSheet;
import checkout.ui.CardPaymentFragment;
import checkout.ui.NetBankingFragment;
import checkout.ui.PayLaterFragment;
import checkout.ui.PaymentModeSection;
import checkout.ui.UpiModeFragment;
import checkout.ui.WalletModeFragment;
import common.MerchantInfo;
import model.PaymentAvailability;
import network.ApiClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import presenter.CheckoutPresenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import server.BookingServer;
import store.PaymentEvent;
import store.ReportingDbHelper;
import ui.R;
import viewmodel.CheckoutViewModel;

/**
 * Stand-in for the Cashfree SDK's native checkout screen (the SDK is not served here). It is started
 * with the extras "orderId" and "cf_token", asks the booking server (the gateway's back end here) for
 * the order's amount, and has the project's PaymentSetupTask build the header and a section for each
 * mode (addModeSection adds one) with the options below and the UPI apps installed; the project's CheckoutPresenter
 * adds a row above them for each saved method still offered, which pays after ConfirmPaymentDialog. A
 * UPI payment waits in the project's pending dialog, a QR payment in its QR dialog; the others are
 * verified at once. The gateway takes a payment only when a test has set payForTests: then the
 * stand-in booking server (its back end) marks the order paid. The order's status there decides the
 * answer, given once: RESULT_OK with the extra "orderId" when PAID, after which the method that paid
 * is saved for the quick checkout when its save choice is on; else unpaid (RESULT_CANCELED), as
 * also on cancelling (back, then yes). With the gateway's reporting on, it sends the events stored
 * by earlier checkouts and records this one's (report).
 */
public class CashfreeNativeCheckoutActivity extends AppCompatActivity implements
        NetBankingFragment.NetBankingCallback,
        UpiModeFragment.UpiModeCallback,
        WalletModeFragment.WalletModeCallback,
        PayLaterFragment.PayLaterCallback,
        CardPaymentFragment.Host,
        PendingPaymentDialog.PendingDialogListener,
        ConfirmPaymentDialog.Listener,
        CheckoutPresenter.Callback {

    public static boolean payForTests;

    /** The banks, wallets and pay-later providers the stand-in gateway offers, by name key and name. */
    public static final String[][] BANKS = {{"sbi", "State Bank of India"}, {"hdfc", "HDFC Bank"}, {"icici", "ICICI Bank"},
            {"axis", "Axis Bank"}, {"kotak", "Kotak Mahindra Bank"}, {"pnbr", "Punjab National Bank"}, {"boi", "Bank of India"},
            {"yes", "Yes Bank"}};
    public static final String[][] WALLETS = {{"phonepe", "PhonePe"}, {"paytm", "Paytm"}, {"amazon", "Amazon Pay"}, {"mobikwik", "MobiKwik"}};
    public static final String[][] PAY_LATER = {{"lazypay", "LazyPay"}, {"olapostpaid", "Ola Postpaid"}, {"zestmoney", "ZestMoney"}};

    public String orderId;

    /** Starts the payments. */
    public CheckoutViewModel viewModel;

    public CheckoutHeader header;

    /** The loader shown until the checkout is ready. */
    public View loader;

    public CFTheme theme;

    public UpiIntentSheet upiAppsSheet;

    public NetBankingSheet netBankingSheet;

    /** True once the checkout has answered. */
    public boolean answered;

    /** The payment mode whose section is open, or null. */
    public PaymentMode openMode;

    public LinearLayout modesLayout;

    public QuickCheckout quickCheckout;

    /** The method of the payment in progress, or null. */
    public PaymentInitiationData paying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report(new ReportingManager(getApplicationContext(), new ReportingDeps(new ReportingDbHelper(getApplicationContext()), Executors.newSingleThreadExecutor())));
        setContentView(R.layout.cf_activity_checkout);

        orderId = getIntent().getStringExtra("orderId");
        final CFSession session = new CFSession(getIntent().getStringExtra("cf_token"), orderId);
        CheckoutCache.INSTANCE.checkoutPayment = new CFDropCheckoutPayment(session, ApiClient.getInstance(getApplicationContext()).getService());
        theme = new CFTheme();
        viewModel = new CheckoutViewModel(this, session);
        header = new CheckoutHeader((CoordinatorLayout) findViewById(R.id.cf_coordinator), theme);
        loader = findViewById(R.id.cf_loader);
        modesLayout = findViewById(R.id.ll_payment_modes);
        ApiClient.getInstance(getApplicationContext()).getService().getOrderStatus("{\"ORDER_ID\":\"" + orderId + "\"}").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                final double amount;
                try {
                    amount = Double.parseDouble(new org.json.JSONObject(response.body()).getString("order_amount"));
                } catch (Exception e) {
                    endWithError(CFUtil.getResponseFromError("{\"message\":\"order not found\"}"));
                    return;
                }
                setUp(amount);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                endWithError(CFUtil.getResponseFromError("{\"message\":\"network error\"}"));
            }
        });
    }

    /**
     * Has PaymentSetupTask build the checkout for the order's amount in rupees, with every mode, and
     * CheckoutPresenter find the saved methods still offered.
     */
    public void setUp(double amount) {
        final PaymentAvailability availability = new PaymentAvailability();
        for (String[] bank : BANKS) {
            availability.netBanking.add(new PaymentOption(bank[0], app.payment.util.PaymentUtils.bankCodeFromName(bank[0]), bank[1]));
        }
        for (String[] wallet : WALLETS) {
            availability.wallets.add(new PaymentOption(wallet[0], app.payment.core.PaymentUtils.parseWalletId(wallet[0]), wallet[1]));
        }
        for (String[] provider : PAY_LATER) {
            availability.payLater.add(new PaymentOption(provider[0], app.payment.util.PaymentUtils.payLaterProviderCode(provider[0]), provider[1]));
        }
        final ArrayList<CFUPIApp> upiApps = new ArrayList<>();
        final PackageManager packageManager = getPackageManager();
        for (ResolveInfo app : packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
            final Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            final Drawable drawable = app.loadIcon(packageManager);
            drawable.setBounds(0, 0, 48, 48);
            drawable.draw(new Canvas(icon));
            upiApps.add(new CFUPIApp(app.activityInfo.packageName, app.loadLabel(packageManager).toString(), toBase64(icon)));
        }
        final OrderDetails summary = new OrderDetails("INR", amount, null);
        final List modes = Arrays.asList(CFPaymentComponent.CFPaymentModes.values());
        new PaymentSetupTask(this, new MerchantInfo(null, getString(com.selvivia.msrtc.msrtc.R.string.app_name)),
                summary, modes, availability, upiApps).run();
        new CheckoutPresenter(this).showQuickCheckout(modes, availability, upiApps, summary);
    }

    /**
     * A UPI payment: QR_CODE shows the QR of the payment in the QR dialog, the other UPI modes wait
     * for the customer's confirmation in the pending dialog. Both dialogs poll the payment.
     */
    public void awaitConfirmation(PaymentInitiationData data) {
        take(data);
        if (data.paymentMode == PaymentMode.QR_CODE) {
            new QrDialog(this, qrCode("upi://pay?tr=" + orderId), theme, this).show();
        } else {
            new PendingPaymentDialog(this, data, theme, this).show();
        }
    }

    public static String qrCode(String text) {
        try {
            final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return toBase64(bitmap);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String toBase64(Bitmap bitmap) {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onBackPressed() {
        new ExitDialog(this, theme, new CheckoutCallback(this, 1)).show();
    }

    /**
     * Adds the section of one payment mode below the others and returns it.
     */
    public PaymentModeSection addModeSection(OrderDetails summary, CFPaymentComponent.CFPaymentModes mode, PaymentAvailability availability, ArrayList upiApps) {
        final FrameLayout container = new FrameLayout(this);
        modesLayout.addView(container);
        switch (mode) {
            case NB:
                return new NetBankingFragment(container, availability.netBanking, summary, theme, this);
            case WALLET:
                return new WalletModeFragment(container, availability.wallets, summary, theme, this);
            case PAY_LATER:
                return new PayLaterFragment(container, availability.payLater, summary, theme, this);
            case UPI:
                return new UpiModeFragment(container, summary, true, theme, upiApps, this);
            default:
                return new CardPaymentFragment(container, summary, theme, this);
        }
    }

    /**
     * The checkout is ready: the loader goes.
     */
    public void hideLoader() {
        runOnUiThread(new UiTask(this, 0));
    }

    /**
     * The open section was closed.
     */
    public void onSectionClosed() {
        openMode = null;
    }

    /**
     * Pays by card. A card is not saved for the quick checkout.
     */
    public void payByCard(CFCardPayment payment, PaymentInitiationData data) {
        pay(null);
    }

    /**
     * A payment verified at once: the gateway takes it, then the order's status decides.
     */
    public void pay(PaymentInitiationData data) {
        take(data);
        verifyPayment(viewModel.currentPayment());
    }

    /**
     * The gateway takes the payment of this method: only when a test has set payForTests does its
     * back end, the stand-in booking server, mark the order paid.
     */
    public void take(PaymentInitiationData data) {
        paying = data;
        if (payForTests && BookingServer.current != null) {
            BookingServer.current.payOrder(orderId);
        }
    }

    /**
     * The section of this mode was opened.
     */
    public void onSectionOpened(PaymentMode mode) {
        openMode = mode;
    }

    /**
     * A payment awaiting confirmation ended without it: answers unpaid.
     */
    public void onPaymentUnconfirmed() {
        answerUnpaid();
    }

    /**
     * The checkout ended with an error response, e.g. cancelled: answers unpaid.
     */
    public void endWithError(String response) {
        answerUnpaid();
    }

    /**
     * A payment attempt ended: answers paid when the back end has the order PAID, saving the method
     * that paid, else unpaid.
     */
    public void verifyPayment(CFDropCheckoutPayment payment) {
        if (answered) {
            return;
        }
        if (!"PAID".equals(payment.getOrderStatus())) {
            answerUnpaid();
            return;
        }
        answered = true;
        if (paying != null && paying.saveMethod) {
            final QuickCheckout.QuickCheckoutItem item = new QuickCheckout.QuickCheckoutItem();
            item.paymentMode = paying.paymentMode == PaymentMode.NET_BANKING ? PaymentMode.NB
                    : paying.paymentMode == PaymentMode.UPI_INTENT ? PaymentMode.UPI : paying.paymentMode;
            item.id = paying.id;
            item.code = paying.code;
            item.name = paying.name;
            item.phone = paying.phoneNo;
            CheckoutCache.INSTANCE.quickCheckout.items.add(item);
        }
        setResult(RESULT_OK, new Intent().putExtra("orderId", orderId));
        finish();
    }

    /**
     * Shows each saved method still offered as a row above the sections; a tap asks to confirm
     * paying with it.
     */
    public void showQuickCheckout(QuickCheckout quickCheckout, OrderDetails summary) {
        this.quickCheckout = quickCheckout;
        for (int i = 0; i < quickCheckout.items.size(); i++) {
            final QuickCheckout.QuickCheckoutItem item = quickCheckout.items.get(i);
            final PaymentInitiationData data = new PaymentInitiationData(item.paymentMode == PaymentMode.NB ? PaymentMode.NET_BANKING
                    : item.paymentMode == PaymentMode.UPI ? PaymentMode.UPI_INTENT : item.paymentMode);
            data.id = item.id;
            data.code = item.code;
            data.name = item.name;
            data.phoneNo = item.phone;
            data.imageURL = item.iconUrl;
            data.imageRawData = item.imageRawData;
            // already saved
            data.saveMethod = false;
            final TextView row = new TextView(this);
            row.setText(item.name);
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(v -> new ConfirmPaymentDialog(this, data, this).show());
            modesLayout.addView(row, i);
        }
    }

    /**
     * With reporting on, sends the stored payment events to the gateway's back end (the booking
     * server's reportEvents), deleting each once it has taken them, then stores this session's event
     * under a new report id, which crashes from now on are stored under.
     */
    public void report(final ReportingManager reporting) {
        if (!reporting.enabled) {
            return;
        }
        final String reportUrl = ApiClient.getInstance(getApplicationContext()).baseUrl + "reportEvents";
        reporting.deps.executor.execute(new EventLoader(reporting.deps, events -> {
            if (((List<?>) events).isEmpty()) {
                return;
            }
            final Request request = new Request.Builder().url(reportUrl).post(RequestBody.create(MediaType.get("application/json"),
                    "{\"events\":" + new Gson().toJson(events) + "}")).build();
            try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
                for (Object event : (List<?>) events) {
                    new DeleteCallback(reporting, (PaymentEvent) event).onResult(response.isSuccessful());
                }
            } catch (IOException e) {
                // kept for the next checkout
            }
        }, 1));
        final String reportId = UUID.randomUUID().toString();
        final ContentValues event = new ContentValues();
        event.put("_id", reportId);
        event.put("request_id", getIntent().getStringExtra("orderId"));
        event.put("timestamp", System.currentTimeMillis());
        reporting.deps.executor.execute(() -> reporting.deps.dbHelper.getWritableDatabase().insert("PAYMENT_EVENT", null, event));
        CrashReporter.InstanceHolder.INSTANCE.reportId = reportId;
    }

    public void answerUnpaid() {
        answered = true;
        setResult(RESULT_CANCELED);
        finish();
    }
}
