// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (com.oushangfeng): keeps the header row of the given view type that heads the visible rows pinned at the top of the RecyclerView, and draws dividers under rows.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final int dividerId;
    private final boolean dividerEnabled;
    private Drawable divider;
    private RecyclerView.ViewHolder header;
    private RecyclerView.Adapter headerAdapter;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.type;
        dividerId = builder.dividerId;
        dividerEnabled = builder.enableDivider;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && dividerEnabled && dividerId != 0) divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d != null) outRect.set(0, 0, 0, Math.max(1, d.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            d.setBounds(child.getLeft(), top, child.getRight(), top + Math.max(1, d.getIntrinsicHeight()));
            d.draw(c);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (position >= 0 && adapter.getItemViewType(position) != headerType) position--;
        if (position < 0) return;
        if (header == null || headerAdapter != adapter) {
            header = adapter.createViewHolder(parent, headerType);
            headerAdapter = adapter;
        }
        adapter.bindViewHolder(header, position);
        View view = header.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // the next header pushes the pinned one up as it arrives
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && adapter.getItemViewType(p) == headerType) {
                offset = Math.min(0, child.getTop() - view.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int type;
        private int dividerId;
        private boolean enableDivider;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enable) {
            enableDivider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
