/*
 * Shows a two-page pager with a tab strip above it and a close button that rotates. initView fills
 * the pager with FuncSubAppFragment and FuncSubTipFragment and builds the CommonNavigator tabs. It
 * binds the tabs to the pager and uses isFunc to pick the starting page. onResume turns the close
 * button a quarter turn and asks the function manager for a white status bar. Tapping close turns
 * the button back, and only when that animation ends does the fragment remove its child and then
 * itself.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.model.funcParams.StringParams
import com.quavizo.lehihi.union.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_functions.view.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.quavizo.lehihi.union.ui.widget.magicIndicator.titles.BoldTransitionPagerTitleView

/**
 * Declared as an object, so one instance is reused each time it is shown, and fields such as
 * isFunc keep their values between uses.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
object FunctionsFragment : BaseFragment() {

    override fun initData() {
    }

    override fun initView() {
        // Throws if initView runs before the fragment's view exists.
        val view = view!!
        // The pages are built with childFragmentManager, so they are nested children of this
        // fragment.
        view.vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Position 0 gives FuncSubAppFragment. Any other position, which can only be 1
                // with a count of 2, gives FuncSubTipFragment.
                return if (position == 0) FuncSubAppFragment else FuncSubTipFragment
            }

            override fun getCount(): Int {
                // Must match the navigator's getCount so that each tab has a page.
                return 2
            }
        }
        val navigator = CommonNavigator(view.context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = BoldTransitionPagerTitleView(context)
                titleView.normalColor = Color.parseColor("#666666")
                titleView.selectedColor = Color.parseColor("#333333")
                titleView.textSize = 16f
                // Index 0 gets the first title and every other index gets the second, in the same
                // order as the pager's pages.
                titleView.text = if (index == 0) "功能应用" else "推广公告"
                titleView.setOnClickListener {
                    view.vp.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor("#ff8f19"))
                return indicator
            }

            override fun getCount(): Int {
                return 2
            }
        }
        view.tab.navigator = navigator

        // Forwards the pager's scroll and selection events to the tab strip, so the indicator
        // follows swipes as well as taps.
        ViewPagerHelper.bind(view.tab, view.vp)

        // isFunc is read only here, so it must be set before initView runs. True opens page 0 and
        // false opens page 1.
        view.vp.currentItem = if (isFunc) 0 else 1

        this.view!!.iBtnClose.setOnClickListener {

            // Rotates from -90 back to 0 degrees about the button's centre, undoing the turn from
            // onResume.
            val animation = RotateAnimation(-90f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
            animation.interpolator = LinearOutSlowInInterpolator()
            animation.duration = 300
            animation.repeatCount = 0
            animation.fillAfter = true
            animation.startOffset = 10

            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The child is removed first and this fragment second, after the 300 ms
                    // animation has finished.
                    popChild()
                    pop()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })

            this.view!!.iBtnClose.startAnimation(animation)

        }


    }

    override fun onResume() {
        super.onResume()

        // Turns 0 to -90 degrees about the centre. fillAfter keeps the button at -90 until the
        // close animation starts.
        val animation = RotateAnimation(0f, -90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = LinearOutSlowInInterpolator()
        animation.duration = 300
        animation.repeatCount = 0
        animation.fillAfter = true
        animation.startOffset = 10


        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, StringParams.StatusBarColorWhite)

        view!!.iBtnClose.startAnimation(animation)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_functions
    }

    var isFunc = true

}
