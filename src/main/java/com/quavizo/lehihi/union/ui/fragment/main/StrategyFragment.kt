/*
 * Shows one tall strategy image, sized at runtime to the screen width, and closes the screen by
 * calling pop() from either of two buttons.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.base.BaseFragment

@SuppressLint("ValidFragment", "StaticFieldLeak")
class StrategyFragment: BaseFragment() {
  override fun getLayoutId(): Int {
    return R.layout.fragment_strategy
  }

  override fun initView() {
    view!!.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
      pop()
    }

    view!!.findViewById<QMUIRoundButton>(R.id.ivPop).setOnClickListener {
      pop()
    }

    // Scale the strategy image to the screen width, keeping its aspect ratio
    val imageView = ImageView(_mActivity)
    val drawableImg = _mActivity.resources.getDrawable(R.drawable.img_strategy)
    val intrinsicWidth = drawableImg.intrinsicWidth
    val intrinsicHeight = drawableImg.intrinsicHeight

    val screenWidth = ScreenUtils.getScreenWidth()
    // Multiplying before dividing keeps integer precision: a 750x3000 drawable on a
    // 1080-pixel-wide screen gives 1080*3000/750 = 4320 pixels high.
    val imgHeight = screenWidth * intrinsicHeight / intrinsicWidth
    imageView.layoutParams = FrameLayout.LayoutParams(screenWidth,imgHeight)
    imageView.setImageResource(R.drawable.img_strategy)
    // The image is added in code to the layout's FrameLayout, so the computed size, not the layout
    // file, sets its height.
    view!!.findViewById<FrameLayout>(R.id.image).addView(imageView)
  }

  /**
   * Nothing is loaded here; initView builds all the content.
   */
  override fun initData() {

  }
}
