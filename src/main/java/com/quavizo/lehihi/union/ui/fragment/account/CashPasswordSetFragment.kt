/*
 * Sets a first cash password by checking two matching entries locally and sending them through the
 * function manager as PwdParams type 3 with an empty old password. A PwdEvent of type 3 on the
 * default EventBus marks success, and it is received only while the fragment is started. On
 * success the fragment stores 1 via UserUtils.setUserTxPswd, shows a toast and pops itself.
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
import com.quavizo.lehihi.union.utils.UserUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class CashPasswordSetFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_cash_password_set

    override fun initView() {
        view!!.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }
        view!!.findViewById<QMUIRoundButton>(R.id.btnSet).setOnClickListener {
            val pswd = view!!.findViewById<EditText>(R.id.etPassword).text.toString().trim()
            val pswdAgain = view!!.findViewById<EditText>(R.id.etPasswordAgain).text.toString().trim()
            // Both entries are trimmed and must reach 8 characters before they are compared, so
            // "abcd1234" and " abcd1234 " count as the same password.
            if (pswd.isEmpty() || pswd.length < 8) {
                toast("请输入8位以上密码")
                return@setOnClickListener
            }
            if (pswdAgain.isEmpty() || pswdAgain.length < 8) {
                toast("请输入8位以上重复密码")
                return@setOnClickListener
            }
            if (pswd != pswdAgain) {
                toast("请输入相同的密码")
                return@setOnClickListener
            }
            // Uses the same type 3 as CashPasswordFragment, so that screen's onPwdEvent would also
            // react to the reply if it were started at the same time.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, PwdParams(3, "", pswd, pswdAgain))
        }
    }

    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPwdEvent(event: PwdEvent) {
        if (event.pwd_type == 3) {
            UserUtils.setUserTxPswd(1)
            toast("设置提现密码成功")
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
