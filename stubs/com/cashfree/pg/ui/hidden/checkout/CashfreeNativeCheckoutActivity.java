package com.cashfree.pg.ui.hidden.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.card.CFCardPayment;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import java.util.ArrayList;

import app.checkout.CheckoutCallback;
import app.checkout.PaymentInitiationData;
import app.checkout.QuickCheckout;
import app.checkout.UiTask;
import app.checkout2.CheckoutHeader;
import cache.CheckoutCache;
import checkout.model.OrderDetails;
import checkout.sheet.ConfirmPaymentDialog;
import checkout.sheet.ExitDialog;
import checkout.sheet.NetBankingSheet;
import checkout.sheet.PendingPaymentDialog;
import checkout.sheet.UpiIntentSheet;
import checkout.ui.CardPaymentFragment;
import checkout.ui.NetBankingFragment;
import checkout.ui.PayLaterFragment;
import checkout.ui.PaymentModeSection;
import checkout.ui.UpiModeFragment;
import checkout.ui.WalletModeFragment;
import model.PaymentAvailability;
import presenter.CheckoutPresenter;
import server.BookingServer;
import ui.R;
import viewmodel.CheckoutViewModel;

/**
 * Stand-in for the Cashfree SDK's native checkout screen (the SDK is not served here). It is started
 * with the extras "orderId" and "cf_token", hosts the project's checkout header and payment mode
 * sections (p adds one), and answers once. Every payment answers unpaid (RESULT_CANCELED) unless a
 * test has set payForTests: then the stand-in booking server marks the order paid and the answer is
 * RESULT_OK with the extra "orderId". Cancelling (back, then yes) answers unpaid.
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

    public String orderId;

    /** Starts the payments. */
    public CheckoutViewModel e;

    public CheckoutHeader g;

    /** The loader shown until the checkout is ready. */
    public View m;

    public CFTheme n;

    public UpiIntentSheet o;

    public NetBankingSheet p;

    /** True once the checkout has answered. */
    public boolean s;

    /** The payment mode whose section is open, or null. */
    public PaymentMode openMode;

    public LinearLayout modesLayout;

    public QuickCheckout quickCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_checkout);

        orderId = getIntent().getStringExtra("orderId");
        final CFSession session = new CFSession(getIntent().getStringExtra("cf_token"), orderId);
        CheckoutCache.INSTANCE.checkoutPayment = new CFDropCheckoutPayment(session);
        n = new CFTheme();
        e = new CheckoutViewModel(this, session);
        g = new CheckoutHeader((CoordinatorLayout) findViewById(R.id.cf_coordinator), n);
        m = findViewById(R.id.cf_loader);
        modesLayout = findViewById(R.id.ll_payment_modes);
    }

    @Override
    public void onBackPressed() {
        new ExitDialog(this, n, new CheckoutCallback(this, 1)).show();
    }

    /**
     * Adds the section of one payment mode below the others and returns it.
     */
    public PaymentModeSection p(OrderDetails summary, CFPaymentComponent.CFPaymentModes mode, PaymentAvailability availability, ArrayList upiApps) {
        final FrameLayout container = new FrameLayout(this);
        modesLayout.addView(container);
        switch (mode) {
            case NB:
                return new NetBankingFragment(container, availability.netBanking, summary, n, this);
            case WALLET:
                return new WalletModeFragment(container, availability.wallets, summary, n, this);
            case PAY_LATER:
                return new PayLaterFragment(container, availability.payLater, summary, n, this);
            case UPI:
                return new UpiModeFragment(container, summary, true, n, upiApps, this);
            default:
                return new CardPaymentFragment(container, summary, n, this);
        }
    }

    /**
     * The checkout is ready: the loader goes.
     */
    public void q() {
        runOnUiThread(new UiTask(this, 0));
    }

    /**
     * The open section was closed.
     */
    public void s() {
        openMode = null;
    }

    /**
     * Pays by card.
     */
    public void t(CFCardPayment payment, PaymentInitiationData data) {
        x(e.q());
    }

    /**
     * The section of this mode was opened.
     */
    public void u(PaymentMode mode) {
        openMode = mode;
    }

    /**
     * A payment awaiting confirmation ended without it: answers unpaid.
     */
    public void v() {
        answerUnpaid();
    }

    /**
     * The checkout ended with an error response, e.g. cancelled: answers unpaid.
     */
    public void w(String response) {
        answerUnpaid();
    }

    /**
     * A payment attempt ended: answers paid when the order is PAID, else unpaid.
     */
    public void x(CFDropCheckoutPayment payment) {
        if (s) {
            return;
        }
        if (!"PAID".equals(payment.getOrderStatus())) {
            answerUnpaid();
            return;
        }
        s = true;
        if (BookingServer.current != null) {
            BookingServer.current.payOrder(orderId);
        }
        setResult(RESULT_OK, new Intent().putExtra("orderId", orderId));
        finish();
    }

    /**
     * Keeps the saved methods still offered for a quick checkout.
     */
    public void showQuickCheckout(QuickCheckout quickCheckout, OrderDetails summary) {
        this.quickCheckout = quickCheckout;
    }

    public void answerUnpaid() {
        s = true;
        setResult(RESULT_CANCELED);
        finish();
    }
}
