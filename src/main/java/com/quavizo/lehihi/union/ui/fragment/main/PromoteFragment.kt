/*
 * Shows a promotion image with two states that the user switches by swiping, plus a button that
 * opens SubPromoteFragment. position records which image is shown. Each valid swipe swaps the
 * drawable and plays a scale-in. The status bar is set to yellow in onResume and back to white in
 * onPause, so the colour holds only while this fragment is resumed.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.model.funcParams.StringParams
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.widget.GuestureView

import kotlinx.android.synthetic.main.fragment_promote.view.*

@SuppressLint("ValidFragment", "StaticFieldLeak")
object PromoteFragment : BaseFragment() {

    override fun initData() {
    }

    override fun initView() {

        view!!.btnPromote.setOnClickListener {
            promote()
        }

        view!!.guestureView.listener = object : GuestureView.GuestureListener {
            // A left swipe moves from 1 to 2 and a right swipe moves from 2 to 1. Swipes past
            // either end change nothing and play no animation.
            override fun onGuest(isLeft: Boolean) {
                if (isLeft) {
                    if (position == 1) {
                        position = 2

                        view!!.iv.setImageResource(R.drawable.ic_promote_vp2)

                        startAnimation()
                    }
                } else {
                    if (position == 2) {
                        position = 1
                        view!!.iv.setImageResource(R.drawable.ic_promote_vp1)

                        startAnimation()
                    }
                }
            }
        }

    }

    // Holds only 1 or 2. Because this is an object, the value survives after the view is rebuilt.
    var position = 1

    private fun startAnimation() {
        // Grows the image from zero size to full size about its centre over 300 ms.
        val animation = ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = LinearOutSlowInInterpolator()
        animation.duration = 300
        animation.repeatCount = 0
        animation.fillAfter = true
        animation.startOffset = 10
        view!!.iv.startAnimation(animation)
    }

    private fun promote() {
        replaceFragment(SubPromoteFragment, false)
    }


    // Ignores transit and nextAnim. Entering always slides in from the top and exiting always
    // slides out.
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_in)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_out)
        }
    }

    override fun onResume() {
        super.onResume()
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, StringParams.StatusBarColorYellow)
    }

    // Restores white when leaving, the same colour FunctionsFragment requests.
    override fun onPause() {
        super.onPause()
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, StringParams.StatusBarColorWhite)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_promote
    }

}
