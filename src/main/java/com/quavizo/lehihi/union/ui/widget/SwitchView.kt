package com.quavizo.lehihi.union.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch. A tap only asks the listener to turn it on or off; the switch changes when
 * setState is called, so the owner can wait for the server before showing the new state.
 */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    interface OnStateChangedListener {
        fun toggleToOn()
        fun toggleToOff()
    }

    private var isOn = false
    private var listener: OnStateChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        isClickable = true
    }

    fun setState(isOn: Boolean) {
        this.isOn = isOn
        invalidate()
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        this.listener = listener
    }

    override fun performClick(): Boolean {
        if (isOn) {
            listener?.toggleToOff()
        } else {
            listener?.toggleToOn()
        }
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(resolveSize((50 * density).toInt(), widthMeasureSpec),
                resolveSize((30 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val radius = h / 2
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        paint.color = if (isOn) Color.parseColor("#ff8f19") else Color.parseColor("#e5e5e5")
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The knob sits at the right end when on and at the left end when off.
        paint.color = Color.WHITE
        val cx = if (isOn) rect.right - radius else rect.left + radius
        canvas.drawCircle(cx, rect.centerY(), radius * 0.85f, paint)
    }
}
