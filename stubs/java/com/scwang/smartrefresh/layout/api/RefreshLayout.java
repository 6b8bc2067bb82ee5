// Stand-in for the SmartRefreshLayout 1.x library's api.RefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
