package com.quavizo.lehihi.union.ui.stick

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * Draws a header above the first row of each group (where the adapter's header id changes) and
 * keeps the header of the group at the top of the list stuck there until the next group's header
 * pushes it up. Room for a header is reserved above each group's first row.
 */
class StickyHeaderDecoration(adapter: StickyHeaderAdapter<*>) : RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>

    // One holder per header id, bound again each time it is used so new data shows.
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = getHeader(parent, position).itemView.height
        } else {
            outRect.top = 0
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var lastId: Long? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) {
                continue
            }
            val id = adapter.getHeaderId(position)
            val first = lastId == null
            // The first row on screen always shows its group's header; further rows only at a group start.
            if (!first && (id == lastId || !startsGroup(position))) {
                continue
            }
            lastId = id
            val header = getHeader(parent, position).itemView
            var top = Math.max(0, child.top - header.height)
            if (first) {
                // Stuck at the top, until the next group's header comes up against it.
                val next = nextGroupStart(parent, i + 1, id)
                if (next != null) {
                    val nextHeaderTop = next.top - getHeader(parent, parent.getChildAdapterPosition(next)).itemView.height
                    top = Math.min(top, nextHeaderTop - header.height)
                }
            }
            c.save()
            c.translate(parent.paddingLeft.toFloat(), top.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    /**
     * The first row from index on whose group differs from id, if one is on screen.
     */
    private fun nextGroupStart(parent: RecyclerView, from: Int, id: Long): View? {
        for (i in from until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != id) {
                return child
            }
        }
        return null
    }

    private fun startsGroup(position: Int): Boolean {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)
    }

    private fun getHeader(parent: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val holder = headers.getOrPut(adapter.getHeaderId(position)) { adapter.onCreateHeaderViewHolder(parent) }
        adapter.onBindHeaderViewHolder(holder, position)
        val header = holder.itemView
        val lp = header.layoutParams
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        header.measure(
                ViewGroup.getChildMeasureSpec(widthSpec, 0, lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(heightSpec, 0, lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT))
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return holder
    }
}
