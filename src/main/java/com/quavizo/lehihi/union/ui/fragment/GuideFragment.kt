/*
 * Takes the user through a four-step guide shown in a single ImageView. Each of the first three
 * buttons hides itself, switches the image to the next guide drawable and shows the next button,
 * so only one button is visible at a time if the layout starts with btn1 alone. The last button
 * saves the guide flag in Hawk, calls pop(), finishes the host activity and starts MainActivity.
 */
package com.quavizo.lehihi.union.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.base.BaseFragment

@SuppressLint("ValidFragment", "StaticFieldLeak")
class GuideFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide
    }

    override fun initData() {

    }

    override fun initView() {

        view!!.apply {
            findViewById<Button>(R.id.btn1).setOnClickListener {
                // Hiding the pressed button first stops a quick second tap from running this step
                // again.
                findViewById<Button>(R.id.btn1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_guide2)
                findViewById<Button>(R.id.btn2).visibility = View.VISIBLE
            }

            findViewById<Button>(R.id.btn2).setOnClickListener {
                findViewById<Button>(R.id.btn2).visibility = View.GONE
                findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_guide3)
                findViewById<Button>(R.id.btn3).visibility = View.VISIBLE
            }

            findViewById<Button>(R.id.btn3).setOnClickListener {
                findViewById<Button>(R.id.btn3).visibility = View.GONE
                findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_guide4)
                findViewById<Button>(R.id.btn4).visibility = View.VISIBLE
            }

            findViewById<Button>(R.id.btn4).setOnClickListener {
                // The flag is written first, so it is saved before the activity is finished just
                // after.
                Hawk.put(HawkKeys.guide, true)
                pop()
                activity?.finish()
                startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    )
                )
            }
        }
    }

}
