/*
 * Adds a 5 dp inset on all four sides of each item, so neighbouring items end up 10 dp apart and
 * the outer edges 5 dp in.
 */
package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margin around every item of a grid.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        // Converted to pixels once, at construction.
        margin = DisplayUtils.dp2px(context, 5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
