// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (LRecyclerView, not served
// here): wraps the app's adapter for an LRecyclerView. Rows, top to bottom: the pull-to-refresh
// header (row 0, no height until pulled), the added header views, the inner adapter's rows, the
// added footer views, and the load-more footer. The inner adapter binds its own rows with its own
// positions, and its change notifications are passed on shifted past the header rows. In a
// GridLayoutManager the header and footer rows span the whole row.
package com.github.jdsjlzx.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1000;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 2000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private LRecyclerView recyclerView;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** Adds a view shown above the inner adapter's rows. */
    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    /** Adds a view shown below the inner adapter's rows. */
    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /** Called by LRecyclerView.setAdapter: the refresh header and load-more footer are its views. */
    void attach(LRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) view.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int inner = position - innerOffset();
                    return inner >= 0 && inner < innerAdapter.getItemCount()
                            ? innerLookup.getSpanSize(inner) : grid.getSpanCount();
                }
            });
        }
    }

    int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    private int innerOffset() {
        return 1 + headerViews.size();
    }

    @Override
    public int getItemCount() {
        return innerOffset() + innerAdapter.getItemCount() + footerViews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - innerOffset();
        int innerCount = innerAdapter.getItemCount();
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        } else if (inner < 0) {
            return TYPE_HEADER_BASE + position - 1;
        } else if (inner < innerCount) {
            return innerAdapter.getItemViewType(inner);
        } else if (inner - innerCount < footerViews.size()) {
            return TYPE_FOOTER_BASE + inner - innerCount;
        }
        return TYPE_LOAD_MORE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed;
        if (viewType == TYPE_REFRESH_HEADER) {
            fixed = recyclerView != null ? recyclerView.getRefreshHeader() : new FrameLayout(parent.getContext());
        } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
            fixed = recyclerView != null ? recyclerView.getLoadMoreFooter() : new FrameLayout(parent.getContext());
        } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            fixed = headerViews.get(viewType - TYPE_HEADER_BASE);
        } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            fixed = footerViews.get(viewType - TYPE_FOOTER_BASE);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        ViewParent old = fixed.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(fixed);
        }
        if (fixed.getLayoutParams() == null) {
            fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(fixed) {
        };
        holder.setIsRecyclable(false);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - innerOffset();
        if (inner >= 0 && inner < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int inner = position - innerOffset();
        if (inner >= 0 && inner < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, inner, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.isRecyclable()) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}
