/*
 * Shows a support tools screen whose controls act on three URLs read from Hawk during view setup.
 * The rebate URL can be copied to the clipboard or opened, while the rename and offline URLs can
 * only be opened. Opening a URL stores it under HawkKeys.BROWSER_URL first, then asks
 * FunctionManagers to route to the browser fragment target, so the URL is already in Hawk when
 * that route call is made.
 */
package com.quavizo.lehihi.union.ui.fragment.tools

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageButton

import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.layout.QMUIButton
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.ClipboardUtils

/**
 * 客服工具
 * */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class SupportToolsFragment : BaseFragment() {

    override fun initView() {
        // The three URLs are read once here and captured by the click handlers, so a change in
        // Hawk after initView is not seen by them, and any of them may be null when nothing is
        // stored.
        var rebateUrl = Hawk.get<String>(HawkKeys.ASSIST_TOOL_REBATE_URL)
        var gameRenameUrl = Hawk.get<String>(HawkKeys.ASSIST_TOOL_GAME_RENAME_URL)
        var gameOfflineUrl = Hawk.get<String>(HawkKeys.ASSIST_TOOL_GAME_OFFLINE_URL)

        view!!.let { view ->
            view.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
                pop()
            }
            view.findViewById<QMUIButton>(R.id.btn_copy)?.setOnClickListener {
                ClipboardUtils.copy(rebateUrl)
            }
            view.findViewById<QMUIButton>(R.id.btn_open)?.setOnClickListener {
                openUrlFragment(rebateUrl)
            }
            view.findViewById<FrameLayout>(R.id.flSearchGameNameChange)?.setOnClickListener {
                openUrlFragment(gameRenameUrl)
            }
            view.findViewById<FrameLayout>(R.id.flSearchGameOffline)?.setOnClickListener {
                openUrlFragment(gameOfflineUrl)
            }
        }
    }

    private fun openUrlFragment(url: String?) {
        // The put must come before the route call so the stored URL is the one for this click when
        // the browser target is opened.
        Hawk.put(HawkKeys.BROWSER_URL, url)
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.browserFragmentTarget)
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_support_tools
    }

}
