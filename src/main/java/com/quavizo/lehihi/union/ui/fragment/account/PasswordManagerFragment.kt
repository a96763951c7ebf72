/*
 * Password management menu. The cash-password row opens one of two targets, depending on whether
 * the current user has a non-empty tx_pwd. The login-password row opens the login-password target.
 */
package com.quavizo.lehihi.union.ui.fragment.account

import android.annotation.SuppressLint

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.UserUtils

import kotlinx.android.synthetic.main.fragment_password_manager.view.*

/**
 * 密码管理
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class PasswordManagerFragment : BaseFragment() {

    // Defaults to false, so taps go to the set-password target until a user with a non-empty
    // tx_pwd is read.
    private var hasSetCashPwd: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_password_manager
    }

    override fun initView() {

        view!!.vCashPwd.setOnClickListener {
            // Read again on each tap: this screen stays under the set-password screen, which may set one.
            initData()
            // True opens the cash-password target, false opens the set-password target.
            if (hasSetCashPwd) {
                mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashPasswordFragmentTarget)
            } else {
                mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashPasswordSetFragmentTarget)
            }
        }
        view!!.vLoginPwd.setOnClickListener {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.loginPasswordFragmentTarget)
        }
        view!!.iBtnClose.setOnClickListener {
            pop()
        }
    }

    override fun initData() {
        val user = UserUtils.user
        // A null user leaves the flag as it was, so an earlier true stays true.
        if (user != null) {
            // A null or empty tx_pwd gives false.
            hasSetCashPwd = !user.tx_pwd.isNullOrEmpty()
        }
    }
}
