/*
 * Changes the login password. The modify button checks the old, new and repeated passwords in a
 * fixed order and stops at the first failure with a toast. Only when all checks pass are the three
 * values sent through mFunctionManager. A PwdEvent whose pwd_type is 1 closes the screen and
 * routes to the login target, and it is received only between onStart and onStop.
 */
package com.quavizo.lehihi.union.ui.fragment.account

import android.annotation.SuppressLint

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.PwdEvent
import com.quavizo.lehihi.union.model.funcParams.PwdParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_login_password.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 修改登录密码
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class LoginPasswordFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_password
    }

    override fun initView() {
        view!!.iBtnBack.setOnClickListener {
            pop()
        }
        view!!.btnModify.setOnClickListener {
            val passwordOld = view!!.etRawPassword.text.toString().trim()
            val passwordNew = view!!.etNewPassword.text.toString().trim()
            val passwordNewRepeat = view!!.etNewPasswordAgain.text.toString().trim()
            // Each field is trimmed before checking, so "1234567 " counts as 7 characters and is
            // rejected; 8 or more passes.
            if (passwordOld.isEmpty() || passwordOld.length < 8) {
                toast("请输入8位以上原密码")
                return@setOnClickListener
            }
            if (passwordNew.isEmpty() || passwordNew.length < 8) {
                toast("请输入8位以上新密码")
                return@setOnClickListener
            }
            if (passwordNewRepeat.isEmpty() || passwordNewRepeat.length < 8) {
                toast("请输入8位以上新重复密码")
                return@setOnClickListener
            }
            // The comparison uses the trimmed values, so "abcdefgh" and "abcdefgh " count as the
            // same.
            if (passwordNew != passwordNewRepeat) {
                toast("请输入相同的新密码")
                return@setOnClickListener
            }
            // Runs last, so this toast shows only when the new and repeated passwords already
            // match.
            if (passwordOld == passwordNew) {
                toast("新密码不能与旧密码相同")
                return@setOnClickListener
            }

            //1为登录密码
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, PwdParams(1, passwordOld, passwordNew, passwordNewRepeat))
        }
    }

    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPwdEvent(event: PwdEvent) {
        // Events with any other pwd_type are ignored here.
        if (event.pwd_type == 1) {
            toast("修改登录密码成功")
            // The screen is popped first, then the login target is opened through the router call.
            pop()
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.loginFragmentTarget)
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
