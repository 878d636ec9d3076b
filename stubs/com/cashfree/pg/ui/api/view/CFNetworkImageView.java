package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cashfree.pg.core.api.utils.CFQRUtil;

/**
 * Stand-in for the Cashfree SDK's network image view (the SDK is not served here). Nothing can be
 * fetched from the network here: a data: URL is decoded and shown, any other URL shows the
 * placeholder and reports failure; the outcome is reported after the view's pending layout.
 */
public class CFNetworkImageView extends AppCompatImageView {

    public ImageLoadListener imageLoadListener;

    public CFNetworkImageView(Context context) {
        super(context);
    }

    public CFNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public void loadUrl(String url, int placeholderRes) {
        final Bitmap bitmap = url != null && url.startsWith("data:") ? CFQRUtil.getBitmapFromBase64Icon(url) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        // As a network load would, the outcome is reported later, from the view's message queue.
        post(() -> {
            if (imageLoadListener == null) {
                return;
            }
            if (bitmap != null) {
                imageLoadListener.onLoadSuccess();
            } else {
                imageLoadListener.onLoadFailure();
            }
        });
    }

    public interface ImageLoadListener {

        void onLoadSuccess();

        void onLoadFailure();
    }
}
