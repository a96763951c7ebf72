// Stand-in for com.github.jdsjlzx.interfaces.OnRefreshListener (LRecyclerView, not served here):
// called when the list is pulled down to refresh, or by LRecyclerView.forceToRefresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
