// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener: told of a pull-to-refresh and of a load-more at the list's end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
