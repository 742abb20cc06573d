// Stand-in for SmartRefreshLayout 2's api.RefreshLayout: the calls a listener makes back on the layout.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
