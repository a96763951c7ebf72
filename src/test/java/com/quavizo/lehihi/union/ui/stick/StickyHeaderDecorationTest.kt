/*
 * Checks StickyHeaderDecoration with a ten-row adapter whose header ids group the rows. Each
 * header view records its group in draw(), so the test compares which headers were drawn rather
 * than pixels. Row offsets are read from the layout manager's top decoration heights. A 500 by 400
 * list laid out by hand shows rows 0 to 3, and a 500 px scroll then starts it at row 4.
 */
package com.quavizo.lehihi.union.ui.stick

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickyHeaderDecorationTest {

    // 10 rows of 100 px in groups 0-2, 3-6, 7-9; headers are 30 px and record which group they draw.
    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<RecyclerView.ViewHolder> {
        val drawn = ArrayList<Long>()

        override fun getHeaderId(position: Int): Long = if (position < 3) 0L else if (position < 7) 1L else 2L

        override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = object : View(parent.context) {
                override fun draw(canvas: Canvas) {
                    // draw is replaced, so the header records only the tag that
                    // onBindHeaderViewHolder set; an unbound header would fail the cast.
                    drawn.add(tag as Long)
                }
            }
            // This 30 px height is the room the decoration leaves above each group's first row.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindHeaderViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
            // Tagging with the group id lets draw() report which group's header was drawn.
            viewholder.itemView.tag = getHeaderId(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = View(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount() = 10
    }

    @Test
    fun headerAboveEachGroupStartAndCurrentGroupStuckAtTop() {
        val adapter = Adapter()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.addItemDecoration(StickyHeaderDecoration(adapter))
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 400)

        // Rows 0 and 3 start groups, so only they get room for a header.
        val tops = (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) to
                list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) }
        // With 100 px rows plus 30 px above rows 0 and 3, row 3's header begins at 330 px, inside
        // the 400 px list, and row 4 would begin at 460.
        assertEquals(listOf(0 to 30, 1 to 0, 2 to 0, 3 to 30), tops)
        list.draw(Canvas(Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888)))
        assertEquals(listOf(0L, 1L), adapter.drawn)

        // Scrolled so row 3 (group 1's start) is gone and row 7 is on screen: group 1's header
        // stays at the top and group 2's is drawn above row 7.
        list.scrollBy(0, 500)
        // Rows 0 to 3 take 460 px, so after 500 px row 4 spans -40 to 60 and is the first child.
        assertEquals(4, list.getChildAdapterPosition(list.getChildAt(0)))
        adapter.drawn.clear()
        list.draw(Canvas(Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888)))
        // Group 1's header stays at the top over row 4. Group 2's header is drawn above row 7,
        // whose header room starts at 260 px on screen.
        assertEquals(listOf(1L, 2L), adapter.drawn)
    }
}
