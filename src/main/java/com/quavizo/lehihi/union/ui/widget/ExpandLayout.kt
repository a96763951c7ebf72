/*
 * A ConstraintLayout that opens and closes by animating its own height between 1 px and a measured
 * height, ending fully open or GONE. Duration, starting state and interpolator come from XML
 * attributes read once while it is built. The flag isExpanded holds the state that toggle() reads.
 * The flag isAnimating blocks a second animated call until the running one reaches its last frame.
 * Both the animated and the immediate paths measure the full height once and keep it in
 * targetHeight.
 */
package com.quavizo.lehihi.union.ui.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.Transformation
import com.quavizo.lehihi.union.R

class ExpandLayout : ConstraintLayout {
    /**
     * This is read by toggle() and is set only when an animation finishes or an immediate call
     * runs.
     */
    var isExpanded = true

    /**
     * The value is zero until the first expand or collapse. After that it is never measured again,
     * so later changes to the content do not change how far the animations run.
     */
    private var targetHeight = 0
    private var isAnimating = false
    private var savedDuration = 200
    private var interpolator: Interpolator = DecelerateInterpolator()

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        if (!isInEditMode) {
            if (attrs != null) {
                initAttrs(context, attrs)
            }

            // The initial state is shown without animation, so a layout declared collapsed starts
            // out GONE.
            visibility = if (isExpanded) View.VISIBLE else View.GONE
        }
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        with (context.obtainStyledAttributes(attrs, R.styleable.ExpandLayout)) {
            isExpanded = getBoolean(R.styleable.ExpandLayout_isExpanded, isExpanded)
            savedDuration = getInt(R.styleable.ExpandLayout_duration, savedDuration)

            // An attribute value of 1 picks an accelerating curve. Any other value, including the
            // default 2, picks decelerate.
            interpolator = when (getInt(R.styleable.ExpandLayout_interpolator, 2)) {
                1 -> AccelerateInterpolator()
                2 -> DecelerateInterpolator()
                else -> DecelerateInterpolator()
            }

            recycle()
        }
    }

    fun toggle() {
        if (isExpanded) {
            collapse()
        } else {
            expand()
        }
    }

    fun toggleImmediately() {
        if (isExpanded) {
            collapseImmediately()
        } else {
            expandImmediately()
        }
    }

    fun expand(callback: (() -> Unit)? = null) {
        // A call made while an animation runs is dropped, not queued, and its callback is never
        // run.
        if (isAnimating)
            return

        if (targetHeight == 0) {
            val wrapContentSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // This needs a parent that is a View and has already been laid out. The width is fixed
            // to the parent's width, and the height is left unbounded so the content reports its
            // full height.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY)

            measure(widthMeasureSpec, wrapContentSpec)

            targetHeight = measuredHeight
        }

        // Starting at 1 px instead of the current height makes the view grow from almost nothing,
        // even if it was GONE at another height.
        layoutParams.height = 1
        visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the height becomes WRAP_CONTENT, so the expanded view follows
                // later content changes. Before that it grows linearly: with targetHeight 300 and
                // time 0.5, the height is 151.
                layoutParams.height = if (interpolatedTime == 1f) {
                    isExpanded = true
                    isAnimating = false

                    callback?.invoke()

                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime + 1).toInt()
                }

                requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.interpolator = interpolator
        animation.duration = savedDuration.toLong()

        isAnimating = true

        startAnimation(animation)
    }

    fun expandImmediately() {
        if (targetHeight == 0) {
            val wrapContentSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY)

            measure(widthMeasureSpec, wrapContentSpec)

            targetHeight = measuredHeight
        }

        // Unlike the animated path, the height here is fixed at targetHeight and not WRAP_CONTENT.
        layoutParams.height = targetHeight
        visibility = View.VISIBLE

        isExpanded = true
        isAnimating = false
    }

    fun collapse(callback: (() -> Unit)? = null) {
        if (isAnimating)
            return

        if (targetHeight == 0) {
            // When nothing has been measured yet, the current measured height is used as the
            // height to shrink from.
            targetHeight = measuredHeight
        }

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    // The last frame only hides the view and leaves the height at its final small
                    // value, and expand() resets that height to 1 anyway.
                    visibility = View.GONE

                    isAnimating = false
                    isExpanded = false

                    callback?.invoke()
                } else {
                    // With targetHeight 300, the height is 301 at time 0, 151 at time 0.5, and
                    // about 2 just before the end.
                    layoutParams.height = targetHeight + 1 - (targetHeight * interpolatedTime).toInt()
                    requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.interpolator = interpolator
        animation.duration = savedDuration.toLong()

        isAnimating = true

        startAnimation(animation)
    }

    /**
     * Only the visibility and the flags change here, and layoutParams.height keeps whatever value
     * it had.
     */
    fun collapseImmediately() {
        if (targetHeight == 0) {
            targetHeight = measuredHeight
        }

        visibility = View.GONE
        isAnimating = false
        isExpanded = false
    }
}
