/*
 * While the box is empty and has a left drawable, shifts the canvas so that the icon, its padding
 * and the hint are centred as one block; once there is text, it draws normally.
 */
package com.prilavo.manyi.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box that shows its left icon and hint centred while empty.
 */
public class IconCenterEditText extends EditText {

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && length() == 0) {
            // With no hint, only the icon and its padding are centred.
            float hintWidth = getHint() == null ? 0 : getPaint().measureText(getHint().toString());
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + hintWidth;
            // Example: width 300, paddings of 10 each and a body of 120 give a shift of (280 -
            // 120) / 2 = 80 px.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
