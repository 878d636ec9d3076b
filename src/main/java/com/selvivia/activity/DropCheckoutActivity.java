/*
 * Acts as a pass-through host. On first creation it starts the Cashfree native checkout with the
 * order id and token from its own intent, then finishes with the same result code that checkout
 * returns. The result intent carries the order id the checkout sent back, or else the one this
 * activity started with, plus the rr_id it started with.
 */
package com.selvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

/**
 * Hosts the Cashfree checkout for one order ("orderId", "rr_id", "cf_token" from
 * OrderCheckoutCallback) and hands its result back to PaymentDoConfirm's paymentLauncher.
 */
public class DropCheckoutActivity extends AppCompatActivity {

    public static final int CHECKOUT_REQUEST = 301;
    public String orderId, rrId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        rrId = getIntent().getStringExtra("rr_id");
        // Skipped when the activity is recreated, so a rotation while the checkout is open does
        // not start a second checkout.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, CashfreeNativeCheckoutActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("cf_token", getIntent().getStringExtra("cf_token"));
            startActivityForResult(intent, CHECKOUT_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHECKOUT_REQUEST) {
            Log.d("DropCheckoutActivity", "onActivityResult: resultCode " + resultCode);
            Intent result = new Intent();
            // A null data intent, or one without orderId, falls back to the id read in onCreate.
            result.putExtra("orderId", data != null && data.hasExtra("orderId") ? data.getStringExtra("orderId") : orderId);
            result.putExtra("rr_id", rrId);
            setResult(resultCode, result);
            finish();
        }
    }
}
