/*
 * Changes the cash password by checking the three entries locally, then asking the function
 * manager for the change with PwdParams type 3. The outcome arrives later as a PwdEvent on the
 * default EventBus. The fragment is registered only between onStart and onStop, so an event posted
 * while it is stopped never reaches it. A type 3 event shows a success toast and pops back.
 */
package com.quavizo.lehihi.union.ui.fragment.account

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.ImageButton

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.PwdEvent
import com.quavizo.lehihi.union.model.funcParams.PwdParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class CashPasswordFragment: BaseFragment() {
    override fun getLayoutId()=R.layout.fragment_cash_password

    override fun initView() {
        view!!.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }
        view!!.findViewById<QMUIRoundButton>(R.id.btnModify).setOnClickListener {
            val oldPswd = view!!.findViewById<EditText>(R.id.etRawPassword).text.toString().trim()
            val newPswd = view!!.findViewById<EditText>(R.id.etNewPassword).text.toString().trim()
            val newPswdAgain = view!!.findViewById<EditText>(R.id.etNewPasswordAgain).text.toString().trim()
            // Every check uses trimmed text and needs at least 8 characters, e.g. "  abc1234 "
            // trims to 7 and is rejected; the first failing check shows its toast and ends the
            // click.
            if (oldPswd.isEmpty() || oldPswd.length < 8){
                toast("请输入8位以上原密码")
                return@setOnClickListener
            }
            if (newPswd.isEmpty() || newPswd.length < 8){
                toast("请输入8位以上新密码")
                return@setOnClickListener
            }
            if (newPswdAgain.isEmpty() || newPswdAgain.length < 8){
                toast("请输入8位以上新重复密码")
                return@setOnClickListener
            }
            if (newPswd != newPswdAgain){
                toast("请输入相同的新密码")
                return@setOnClickListener
            }
            // newPswdAgain equals newPswd at this point because of the previous check, so this
            // rejects reusing the old password as the new one.
            if (oldPswd == newPswdAgain){
                toast("新密码不能与旧密码相同")
                return@setOnClickListener
            }
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, PwdParams(3, oldPswd, newPswd, newPswdAgain))
        }
    }

    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPwdEvent(event: PwdEvent) {
        if (event.pwd_type == 3) {
            toast("修改提现密码成功")
            pop()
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
