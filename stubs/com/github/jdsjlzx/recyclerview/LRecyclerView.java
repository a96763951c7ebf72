// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerView (LRecyclerView, not served here): a
// RecyclerView with pull-to-refresh and load-more, used with an LRecyclerViewAdapter.
// - Pulling down at the top opens the refresh header; released past its full height it refreshes
//   (OnRefreshListener), which forceToRefresh also does. refreshComplete ends the refresh and a
//   running load-more.
// - When a scroll comes to rest with the last row on screen, load-more runs (OnLoadMoreListener)
//   unless it is disabled, noMore is set, or a refresh or load-more is running.
// - The empty view is shown while the inner adapter has no rows.
// - LScrollListener gets the scroll distance accumulated from the top of the list.
// The header and footer are built in code, as the stand-in has no resources.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Fakes pull-to-refresh and load-more with a header that holds only a spinner and a grey hint
 * line, while the library's default refresh header also shows an arrow and the last refresh time.
 * The flags refreshing, loadingMore and noMore decide whether touches may stretch the header and
 * whether a scroll coming to rest may start loading more.
 */
public class LRecyclerView extends RecyclerView {

    /** Scroll callbacks; onScrolled gets the distances scrolled from the top of the list. */
    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private final float density;
    private final int refreshHeight;

    private final LinearLayout refreshHeader;
    private final LinearLayout refreshContent;
    private final TextView refreshText;
    private final ProgressBar refreshProgress;
    private final FrameLayout loadMoreFooter;
    private final TextView loadMoreText;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener scrollListener;
    private View emptyView;

    private String loadingHint = "正在加载...";
    private String noMoreHint = "已经全部为你呈现了";

    private float lastY = -1;
    private int distanceX;
    private int distanceY;

    private LRecyclerViewAdapter wrapper;
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);

        refreshHeader = new LinearLayout(context);
        refreshHeader.setOrientation(LinearLayout.VERTICAL);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshContent = new LinearLayout(context);
        refreshContent.setOrientation(LinearLayout.HORIZONTAL);
        refreshContent.setGravity(Gravity.CENTER);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setIndeterminate(true);
        refreshProgress.setVisibility(GONE);
        int spinner = (int) (20 * density);
        refreshContent.addView(refreshProgress, new LinearLayout.LayoutParams(spinner, spinner));
        refreshText = newHintView(context);
        refreshContent.addView(refreshText);
        refreshHeader.addView(refreshContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));

        loadMoreFooter = new FrameLayout(context);
        loadMoreFooter.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreText = newHintView(context);
        int pad = (int) (12 * density);
        loadMoreText.setPadding(0, pad, 0, pad);
        loadMoreText.setVisibility(GONE);
        loadMoreFooter.addView(loadMoreText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView newHintView(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(Color.parseColor("#999999"));
        text.setGravity(Gravity.CENTER);
        return text;
    }

    View getRefreshHeader() {
        return refreshHeader;
    }

    View getLoadMoreFooter() {
        return loadMoreFooter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) {
            wrapper.attach(this);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        distanceX = 0;
        distanceY = 0;
        updateEmptyView();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        scrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public boolean getPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        updateFooter();
    }

    /** true: the footer says there is nothing more and load-more stops; false: load-more is armed again. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public boolean getNoMore() {
        return noMore;
    }

    /** The footer texts while loading more, when there is no more, and when the network is down. */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
        // noNetwork: this stand-in has no network-error state to show it in
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Ends the running refresh or load-more (the argument, a page size in the library, is not
     * needed for that).
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
        loadingMore = false;
        updateFooter();
    }

    /** Scrolls to the top, opens the refresh header and calls the refresh listener. */
    public void forceToRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        setHeaderHeight(pullRefreshEnabled ? refreshHeight : 0);
        refreshText.setText("正在刷新...");
        refreshProgress.setVisibility(VISIBLE);
        updateFooter();
        refreshListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshContent.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshContent.setLayoutParams(lp);
        if (height <= 0) {
            refreshProgress.setVisibility(GONE);
        }
    }

    private int headerHeight() {
        return refreshContent.getLayoutParams().height;
    }

    private boolean headerOnTop() {
        return refreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshListener == null || refreshing || loadingMore) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (headerOnTop() && (dy > 0 || headerHeight() > 0)) {
                    setHeaderHeight(headerHeight() + (int) (dy / 2));
                    refreshText.setText(headerHeight() >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (headerHeight() > 0) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerHeight() > 0) {
                    if (headerHeight() >= refreshHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        distanceX = Math.max(0, distanceX + dx);
        distanceY = Math.max(0, distanceY + dy);
        if (!canScrollVertically(-1)) {
            distanceY = 0;
        }
        if (scrollListener != null) {
            if (dy > 0) {
                scrollListener.onScrollUp();
            } else if (dy < 0) {
                scrollListener.onScrollDown();
            }
            scrollListener.onScrolled(distanceX, distanceY);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && loadMoreEnabled && !noMore
                && !refreshing && !loadingMore && lastRowVisible()) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Whether the last row is on screen. The load-more row has no height until it shows, so the
     * row before it counts.
     */
    private boolean lastRowVisible() {
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        if (lm == null || adapter == null || lm.getChildCount() == 0) {
            return false;
        }
        if (!(lm instanceof LinearLayoutManager)) {
            return !canScrollVertically(1);
        }
        int lastRow = adapter.getItemCount() - (wrapper != null ? 2 : 1);
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lastRow;
    }

    private void updateFooter() {
        boolean hasRows = wrapper == null || wrapper.getInnerItemCount() > 0;
        if (loadMoreEnabled && loadingMore) {
            loadMoreText.setText(loadingHint);
            loadMoreText.setVisibility(VISIBLE);
        } else if (loadMoreEnabled && noMore && hasRows) {
            loadMoreText.setText(noMoreHint);
            loadMoreText.setVisibility(VISIBLE);
        } else {
            loadMoreText.setVisibility(GONE);
        }
    }

    private void updateEmptyView() {
        updateFooter();
        if (emptyView == null) {
            return;
        }
        int rows = wrapper != null ? wrapper.getInnerItemCount()
                : getAdapter() != null ? getAdapter().getItemCount() : 0;
        emptyView.setVisibility(rows == 0 ? VISIBLE : GONE);
    }
}
