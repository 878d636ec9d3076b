package com.cashfree.pg.ui.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cashfree.pg.core.api.utils.CFQRUtil;

/**
 * Stand-in for the Cashfree SDK's network image view (the SDK is not served here). Nothing can be
 * fetched from the network here: a data: URL is decoded and shown, any other URL shows the
 * placeholder and reports failure.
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
            if (imageLoadListener != null) {
                imageLoadListener.onLoadSuccess();
            }
            return;
        }
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        if (imageLoadListener != null) {
            imageLoadListener.onLoadFailure();
        }
    }

    public interface ImageLoadListener {

        void onLoadSuccess();

        void onLoadFailure();
    }
}
