package com.quavizo.lehihi.union.ui.fragment.account

import android.annotation.SuppressLint
import android.content.Intent
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.EventConstant
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.login.AutoLoginBean
import com.quavizo.lehihi.union.model.funcParams.LoginParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.fragment.GuideFragment
import kotlinx.android.synthetic.main.fragment_login.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录：推广员账号与密码。MainActivity has registered no functions yet when the splash opens this
 * screen, so it calls MainPresenter directly.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class LoginFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_login

    override fun initView() {
        // The account that last logged in successfully fills the form.
        val auto = Hawk.get<AutoLoginBean>(HawkKeys.auto_login)
        if (auto != null) {
            view!!.etAccount.setText(auto.tgid)
            view!!.etPassword.setText(auto.password)
        }
        view!!.btnLogin.setOnClickListener {
            val account = view!!.etAccount.text.toString().trim()
            val password = view!!.etPassword.text.toString().trim()
            if (account.isEmpty()) {
                toast("请输入账号")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                toast("请输入密码")
                return@setOnClickListener
            }
            MainPresenter.login(LoginParams(account, password))
        }
    }

    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStringEvent(event: StringEvent) {
        // EventConstant.loginFaild keeps this screen; the presenter has already shown the server's message.
        if (event.str == EventConstant.login) {
            // The first login on this device shows the guide, which opens MainActivity at its end.
            if (!Hawk.get(HawkKeys.guide, false)) {
                start(GuideFragment())
                return
            }
            startActivity(Intent(_mActivity, MainActivity::class.java))
            _mActivity.finish()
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
