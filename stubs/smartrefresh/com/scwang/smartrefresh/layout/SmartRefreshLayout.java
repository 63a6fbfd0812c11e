// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): support-v4 SwipeRefreshLayout for the pull-to-refresh, plus a load-more when the list is pulled past its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A pull-down reaches the listener's onRefresh through SwipeRefreshLayout's own refresh listener.
 * An upward nested scroll that the content cannot consume starts a load-more, which shows the
 * footer until finishLoadmore hides it. setRefreshHeader here only copies the header's colours to
 * the spinner, unlike the library, which adds the header as a view of its own.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener listener;
    private BallPulseFooter footer;
    private boolean enableRefresh = true;
    private boolean loadmoreWhenContentNotFull;
    private boolean loadmoreFinished;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (listener != null) listener.onRefresh(this);
        });
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    public void setRefreshHeader(MaterialHeader header) {
        if (header.getColorSchemeColors() != null) setColorSchemeColors(header.getColorSchemeColors());
    }

    public void setRefreshFooter(BallPulseFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmoreWhenContentNotFull(boolean enable) {
        loadmoreWhenContentNotFull = enable;
    }

    public boolean isLoadmoreFinished() {
        return loadmoreFinished;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    /** Shows the spinner and calls onRefresh as a pull would. */
    public void autoRefresh() {
        if (!enableRefresh || isRefreshing()) return;
        setRefreshing(true);
        post(() -> {
            if (listener != null) listener.onRefresh(this);
        });
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loadingMore = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    @Override
    public boolean canChildScrollUp() {
        // with refresh disabled the pull-down is never taken from the content
        return !enableRefresh || super.canChildScrollUp();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // the content was pulled up past its end
        if (dyUnconsumed > 0) startLoadmore(target);
    }

    private void startLoadmore(View content) {
        if (listener == null || loadingMore || loadmoreFinished || isRefreshing()) return;
        if (!loadmoreWhenContentNotFull && !content.canScrollVertically(-1)) return;
        loadingMore = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        listener.onLoadmore(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null) measureChild(footer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footer != null) {
            int w = footer.getMeasuredWidth(), h = footer.getMeasuredHeight();
            int l = (getMeasuredWidth() - w) / 2, b = getMeasuredHeight() - getPaddingBottom();
            footer.layout(l, b - h, l + w, b);
        }
    }
}
