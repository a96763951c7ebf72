package com.quavizo.lehihi.union.ui.stick

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Groups the rows of a list for StickyHeaderDecoration. Positions are those the RecyclerView
 * gives, so for a wrapped list they include the wrapper's own rows.
 */
interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    /**
     * Rows next to each other with the same id form one group under one header.
     */
    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): T

    /**
     * Binds the header of the group that position belongs to.
     */
    fun onBindHeaderViewHolder(viewholder: T, position: Int)
}
