/*
 * Shows a fixed about screen with a close button, a version label set in code, a check-for-updates
 * entry that only shows a fixed toast, and an email entry that copies the feedback address to the
 * clipboard.
 */
package com.quavizo.lehihi.union.ui.fragment

import android.annotation.SuppressLint
import android.widget.ImageButton
import android.widget.TextView
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.ClipboardUtils

@SuppressLint("StaticFieldLeak", "ValidFragment")
class AboutUsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_us
    }

    /**
     * There is nothing to load, because every part of this screen is set up in initView.
     */
    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        view!!.apply {
            findViewById<ImageButton>(R.id.iBtnClose)
                .setOnClickListener {
                    pop()
                }

            findViewById<TextView>(R.id.tvCheckVersion)
                .setOnClickListener {
                    toast("已是最新版本！")
                }

            findViewById<TextView>(R.id.tvVersionName).text = "v1.0"

            // The address is copied silently, with no toast or other confirmation to the user.
            findViewById<TextView>(R.id.tvEmail).setOnClickListener {
                ClipboardUtils.copy("feedback@service.example")
            }
        }

    }

}
