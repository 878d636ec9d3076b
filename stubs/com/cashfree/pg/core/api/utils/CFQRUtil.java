package com.cashfree.pg.core.api.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Stand-in for the Cashfree SDK's QR helper (the SDK is not served here). It decodes base64 image
 * data, with or without a "data:image/...;base64," prefix, to a Bitmap (null when it is no image).
 */
public final class CFQRUtil {

    public static Bitmap getBitmapFromBase64Icon(String base64) {
        final byte[] raw = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(raw, 0, raw.length);
    }
}
