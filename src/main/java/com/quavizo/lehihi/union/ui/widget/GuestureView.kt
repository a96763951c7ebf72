/*
 * Turns a horizontal swipe on a plain View into a left or right callback. On press it records the
 * touch point, and on release it compares x positions against an 8 px threshold. It then calls the
 * optional listener with true for left and false for right.
 */
package com.quavizo.lehihi.union.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

class GuestureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr){

    var listener :GuestureListener?=null

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var upX: Float = 0f
    private var upY: Float = 0f

    private var TAG="GUESTVIEW"

    interface GuestureListener{
        fun onGuest(isLeft:Boolean)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }

            MotionEvent.ACTION_UP -> {
                upX = x
                upY = y

                Log.i(TAG, "滑动参值 x1=" + downX + "; x2=" + upX)

                // A press at exactly x or y zero reports no swipe, and so does a release that no
                // press came before.
                if (downX != 0f && downY != 0f) {
                    // With downX 100 and upX 90 the drop of 10 exceeds 8, so a left swipe is
                    // reported. A movement of 8 px or less reports nothing.
                    if (downX - upX > 8) {
                        Log.i(TAG, "向左滑动")
                        listener?.onGuest(true)
                    }
                    if (upX - downX > 8) {
                        Log.i(TAG, "向右滑动")
                        listener?.onGuest(false)
                    }
                }
            }
        }
        // Plain View consumes the touch stream only when it is clickable, and otherwise later
        // events such as ACTION_UP are not delivered here.
        return super.onTouchEvent(event)
    }
}
