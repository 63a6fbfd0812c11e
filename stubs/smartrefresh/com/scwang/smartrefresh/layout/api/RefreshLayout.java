// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (com.scwang.smartrefresh): the calls listeners make on the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    void finishRefresh();

    void finishLoadmore();

    void setLoadmoreFinished(boolean finished);
}
