/*
 * Shows a splash screen and starts LoginFragment two seconds after the view is first set up or the
 * fragment is shown again, through a delayed Handler post.
 */
package com.quavizo.lehihi.union.ui.fragment

import android.annotation.SuppressLint
import android.os.Handler

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.fragment.account.LoginFragment

@SuppressLint("ValidFragment", "StaticFieldLeak")
class SplashFragment : BaseFragment() {

    override fun getLayoutId()= R.layout.fragment_splash

    override fun initView() {
        toLogin()
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so the delayed
     * start runs on that thread.
     */
    private val handler = Handler()

    override fun initData() {

    }

    private fun toLogin() {
        handler.postDelayed({
            start(LoginFragment())
        }, 2000)
    }

    override fun onDestroyView() {
        // A navigation still pending when the splash goes away is dropped with it.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            toLogin()
        }
    }
}
