/*
 * Reserves one pixel below every item and paints a light grey line in that gap under each attached
 * child except the last, running from the list's left padding to its right padding.
 */
package com.prilavo.manyi.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel divider line under every row but the last.
 */
public class DevideDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public DevideDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The pixel is reserved under the last item too, though no line is drawn there.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Loops over attached children, not adapter positions, so the row skipped is the last one
        // attached, which is not always the last item in the data.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
