package com.quavizo.lehihi.union.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import me.yokeyword.fragmentation.SupportFragment

/**
 * Every screen: its view is inflated from getLayoutId(), and each time the view is built initData()
 * runs and then initView(), both with the view in place. Screens register with EventBus themselves.
 */
abstract class BaseFragment : SupportFragment() {

    val mFunctionManager: FunctionManagers = FunctionManagers.instance

    abstract fun getLayoutId(): Int

    abstract fun initView()

    /**
     * Runs before initView, which may use what it sets; screens also call it again to reload.
     */
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }
}
