/*
 * Checks which item WheelView reports once it comes to rest. drag() feeds touch events straight to
 * onTouchEvent: a down, ten even moves over 500 ms, five still moves and an up. It then runs one
 * second of main-looper time so that any settling finishes. The test takes one row as a fifth of
 * the wheel's measured height.
 */
package com.quavizo.lehihi.union.ui.widget

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WheelViewTest {

    private fun drag(wheel: View, fromY: Float, toY: Float) {
        var t = SystemClock.uptimeMillis()
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, fromY, 0))
        for (i in 1..10) {
            t += 50
            // Each move goes a further tenth of the way; for example, move 5 sits halfway between
            // fromY and toY.
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, fromY + (toY - fromY) * i / 10, 0))
        }
        // Held still before lifting, so there is no fling.
        for (i in 1..5) {
            t += 50
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, toY, 0))
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100f, toY, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun reportsTheItemItComesToRestOn() {
        val wheel = WheelView(RuntimeEnvironment.getApplication())
        wheel.offset = 2
        wheel.setItems(listOf("a", "b", "c", "d", "e", "f"))
        // The listener is set only after this, so the initial selection of item 0 is not recorded.
        wheel.setSeletion(0)
        val got = ArrayList<Pair<Int, String?>>()
        wheel.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                got.add(selectedIndex to item)
            }
        })
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        wheel.layout(0, 0, 400, wheel.measuredHeight)
        val row = wheel.measuredHeight / 5f

        // Up by 3.3 rows snaps to the fourth item; far past the end stops at the last one.
        drag(wheel, 4 * row, 0.7f * row)
        assertEquals(listOf<Pair<Int, String?>>(3 to "d"), got)
        // Dragging 24 rows up from d goes past the end, and the wheel stops at index 5, the last
        // item.
        drag(wheel, 4 * row, -20 * row)
        assertEquals(5 to "f", got.last())
        wheel.setSeletion(1)
        // A selection set in code also reports through the listener.
        assertEquals(1 to "b", got.last())
    }
}
