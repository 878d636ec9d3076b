package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Cashfree SDK's round network image view (the SDK is not served here); it loads
 * like CFNetworkImageView.
 */
public class CFCircularNetworkImageView extends CFNetworkImageView {

    public CFCircularNetworkImageView(Context context) {
        super(context);
    }

    public CFCircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFCircularNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
