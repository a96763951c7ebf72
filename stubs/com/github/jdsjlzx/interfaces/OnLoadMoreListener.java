// Stand-in for com.github.jdsjlzx.interfaces.OnLoadMoreListener (LRecyclerView, not served here):
// called when the list is scrolled to its end and more rows may be loaded.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
