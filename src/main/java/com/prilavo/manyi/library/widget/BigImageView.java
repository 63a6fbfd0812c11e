package com.prilavo.manyi.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a help picture at the width of the screen; its layout scrolls it when it is taller.
 */
public class BigImageView extends ImageView {

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
