/*
 * Lets the user bind a withdrawal account, either Alipay or a bank card, through two forms in one
 * layout that the convert button swaps between. The saved bank list is read from Hawk when the
 * fragment is created and feeds the bank spinner. Each form is checked locally before a params
 * object is sent through mFunctionManager.invokeFunHN. Replies arrive as CashAddEvent on EventBus,
 * and only while the fragment is started. An action 1 reply starts the countdown on the matching
 * send-code button, and an action 2 reply closes the fragment.
 */
package com.quavizo.lehihi.union.ui.fragment.cash

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.CashAddEvent
import com.quavizo.lehihi.union.model.bean.cash.BankBean
import com.quavizo.lehihi.union.model.funcParams.BankCodeParams
import com.quavizo.lehihi.union.model.funcParams.BindAliPayParams
import com.quavizo.lehihi.union.model.funcParams.BindBankParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.widget.spinner.NiceSpinner

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the state of both forms at once, so the bank and Alipay inputs, bankId and the two
 * countdowns stay separate however often the user switches forms.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class CashAddFragment : BaseFragment() {
    /**
     * False is the state initView leaves behind, with the Alipay header text. The convert listener
     * reads this flag before flipping it, so each tap swaps to the other form.
     */
    private var isBankCard = false

    /**
     * Read once when the instance is built, before any view exists. Hawk returns the null default
     * when the key is absent, and initView then dereferences it with !!.
     */
    private val mData: List<BankBean>? = Hawk.get(HawkKeys.CASH_BANK_LIST, null)

    /**
     * Set only by the bankSpinner item listener, to the bank_id of the picked entry. bindUnionPay
     * refuses to send it while it is empty.
     */
    private var bankId = ""

    /**
     * The bank card countdown's counter (aliRecLen is the Alipay one's); each is reset to 60 when
     * its countdown ends.
     */
    private var recLen: Int = 60
    private var aliRecLen: Int = 60
    /**
     * Both countdown runnables post themselves through this handler, and onDestroy removes them
     * from it.
     */
    internal var handler = Handler()

    override fun getLayoutId(): Int = R.layout.fragment_cash_add

    override fun initData() {
    }

    /**
     * Empties every input and resets the header, so the form starts blank each time the view is
     * set up.
     */
    override fun initView() {
        with(view!!) {
            this.findViewById<EditText>(R.id.etAliPayNo)
                .setText("")
            this.findViewById<EditText>(R.id.etAliPayNoRepeat)
                .setText("")
            this.findViewById<EditText>(R.id.etAliPayPhone)
                .setText("")
            this.findViewById<EditText>(R.id.etAliPayRealName)
                .setText("")
            this.findViewById<EditText>(R.id.etBankAddress)
                .setText("")
            this.findViewById<EditText>(R.id.etBankNo)
                .setText("")
            this.findViewById<EditText>(R.id.etBankNoRepeat)
                .setText("")
            this.findViewById<EditText>(R.id.etRealName)
                .setText("")
            this.findViewById<EditText>(R.id.etPhone)
                .setText("")
            this.findViewById<TextView>(R.id.tvHeader)
                .text = "绑定支付宝"

            this.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { this@CashAddFragment.pop() }
            // Trace from the start: isBankCard is false, so the else branch hides llAli, shows
            // llUnion, sets the union_ali icon and the bank header, then the flag becomes true.
            // The next tap reverses all four changes.
            this.findViewById<ImageButton>(R.id.iBtnConvert).setOnClickListener {
                if (isBankCard) {
                    this.findViewById<ImageButton>(R.id.iBtnConvert).setImageResource(R.mipmap.ic_bind_ali_union)
                    this.findViewById<LinearLayout>(R.id.llUnion).visibility = View.GONE
                    this.findViewById<LinearLayout>(R.id.llAli).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.tvHeader)
                        .text = "绑定支付宝"
                } else {
                    this.findViewById<ImageButton>(R.id.iBtnConvert).setImageResource(R.mipmap.ic_bind_union_ali)
                    this.findViewById<LinearLayout>(R.id.llAli).visibility = View.GONE
                    this.findViewById<LinearLayout>(R.id.llUnion).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.tvHeader)
                        .text = "绑定银行卡"
                }
                // The flip comes after the swap so the next tap takes the other branch.
                isBankCard = !isBankCard
            }

            // bank id "19" is the one used for Alipay binding, so it is left out of the bank list
            val mBankList = mData!!.filter { b -> b.bank_id != "19" }
            // The spinner is given the filtered list, and the click position indexes that same
            // list. If mData holds ids 19, 3 and 5, mBankList is 3 and 5, so picking position 1
            // sets bankId to "5".
            this.findViewById<NiceSpinner>(R.id.bankSpinner).attachBankDataSource(mBankList)
            this.findViewById<NiceSpinner>(R.id.bankSpinner).addOnItemClickListener { _, _, _, id ->
                bankId = mBankList[id.toInt()].bank_id
            }

            this.findViewById<QMUIRoundButton>(R.id.btnAliPayBind).setOnClickListener { this@CashAddFragment.bindAliPay() }
            this.findViewById<QMUIRoundButton>(R.id.btnUnionPayBind).setOnClickListener { this@CashAddFragment.bindUnionPay() }

            // Type 1 marks the Alipay request and type 2 the bank one. The reply's event.type
            // carries the same number back to choose the countdown. Only emptiness is checked
            // here; the 11-character rule applies when binding.
            this.findViewById<QMUIRoundButton>(R.id.btnAliPaySendCode).setOnClickListener {
                with(this.findViewById<EditText>(R.id.etAliPayPhone)) {
                    val mobile = this.text.trim().toString()
                    if (mobile.isEmpty()) {
                        toast("请输入验证手机号")
                    } else {
                        sendVerificationCode(1, mobile)
                    }
                }
            }

            this.findViewById<QMUIRoundButton>(R.id.btnUnionSendCode).setOnClickListener {
                with(this.findViewById<EditText>(R.id.etPhone)) {
                    val mobile = this.text.trim().toString()
                    if (mobile.isEmpty()) {
                        toast("请输入验证手机号")
                    } else {
                        sendVerificationCode(2, mobile)
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: address, chosen bank, code, matching card numbers, name, phone.
     * The first failure shows one toast and returns, so nothing is sent. For example, a
     * one-character name stops the bind even if every later field is valid.
     */
    private fun bindUnionPay() {
        with(view!!) {
            val bankAddress = this.findViewById<EditText>(R.id.etBankAddress).text.trim().toString()
            val bankAccount = this.findViewById<EditText>(R.id.etBankNo).text.trim().toString()
            val bankAccountRepeat = this.findViewById<EditText>(R.id.etBankNoRepeat).text.trim().toString()
            val realName = this.findViewById<EditText>(R.id.etRealName).text.trim().toString()
            val phone = this.findViewById<EditText>(R.id.etPhone).text.trim().toString()
            val code = this.findViewById<EditText>(R.id.etUnionCode).text.trim().toString()

            if (bankAddress.isEmpty()) {
                toast("请输入正确的开户行地址")
                return
            }

            if (bankId.isEmpty()) {
                toast("请选择开户银行")
                return
            }

            if (code.isEmpty()) {
                toast("请输入验证码")
                return
            }

            // Both entries must be non-empty and equal, and both are passed on in BindBankParams.
            if (bankAccount.isEmpty() || bankAccountRepeat.isEmpty() || bankAccount != bankAccountRepeat) {
                toast("请输入相同的银行卡号")
                return
            }

            if (realName.isEmpty() || realName.length <= 1) {
                toast("请输入您的真实姓名")
                return
            }

            // Only the length is checked. Any 11 characters pass, digits or not.
            if (phone.isEmpty() || phone.length != 11) {
                toast("请输入正确的手机号码")
                return
            }

            // Nothing is returned here; the outcome comes back later through onCashAddEvent.
            mFunctionManager
                    .invokeFunHN(
                            FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                            BindBankParams(bankId, bankAccount, bankAccountRepeat, realName, phone, bankAddress, code)
                    )
        }
    }

    /**
     * Uses the same checks as bindUnionPay, minus the address and bank choice. The bank id is
     * fixed to the same "19" that initView filters out of the spinner.
     */
    private fun bindAliPay() {
        with(view!!) {
            val account = this.findViewById<EditText>(R.id.etAliPayNo).text.trim().toString()
            val accountRepeat = this.findViewById<EditText>(R.id.etAliPayNoRepeat).text.trim().toString()
            val realName = this.findViewById<EditText>(R.id.etAliPayRealName).text.trim().toString()
            val phone = this.findViewById<EditText>(R.id.etAliPayPhone).text.trim().toString()
            val code = this.findViewById<EditText>(R.id.etAliPayCode).text.trim().toString()

            if (code.isEmpty()) {
                toast("请输入验证码")
                return
            }

            if (account.isEmpty() || accountRepeat.isEmpty() || account != accountRepeat) {
                toast("请输入相同的支付宝账号")
                return
            }

            if (realName.isEmpty() || realName.length <= 1) {
                toast("请输入您的真实姓名")
                return
            }

            if (phone.isEmpty() || phone.length != 11) {
                toast("请输入正确的手机号码")
                return
            }

            mFunctionManager
                    .invokeFunHN(
                            FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                            BindAliPayParams("19", account, accountRepeat, realName, phone, code)
                    )
        }
    }

    /**
     * Only fires the request. The button is not disabled until a CashAddEvent with action 1 and a
     * matching type arrives.
     */
    internal fun sendVerificationCode(type: Int, mobile: String) {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, BankCodeParams(type, mobile))
    }

    /**
     * Registered only while started, so replies posted while the fragment is stopped never reach
     * onCashAddEvent.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removes any queued tick so neither runnable runs after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(AliPayRunnable)
        handler.removeCallbacks(UnionRunnable)
    }

    /**
     * Runs on the main thread because the branches touch views. Every event shows its msg first.
     * Action 2 closes the fragment, action 1 starts the countdown chosen by type, and any other
     * action or type does nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashAddEvent(event: CashAddEvent) {
        val action = event.action
        toast(event.msg)
        if (action == 2) {
            this@CashAddFragment.pop()
        } else if (action == 1) {
            when (event.type) {
                1 -> {
                    handler.post(AliPayRunnable)
                }
                2 -> {
                    handler.post(UnionRunnable)
                }
                else -> {

                }
            }
        }
    }

    // Send-code button countdown: ticks once per second until recLen drops below zero
    private val UnionRunnable = object : Runnable {

        // Trace: the first run is posted at once and turns 60 into 59, showing "59s". Each later
        // run, one second apart, counts down to "0s". The 61st run makes recLen -1, re-enables the
        // button, restores its label and resets the counter to 60.
        override fun run() {
            recLen--
            if (recLen < 0) {
                view!!.findViewById<QMUIRoundButton>(R.id.btnUnionSendCode).isEnabled = true
                view!!.findViewById<QMUIRoundButton>(R.id.btnUnionSendCode).text = "获取验证码"
                recLen = 60
                // Drops any copy of this runnable still waiting in the handler's queue.
                handler.removeCallbacks(this)
                return
            } else {
                view!!.findViewById<QMUIRoundButton>(R.id.btnUnionSendCode).isEnabled = false
                view!!.findViewById<QMUIRoundButton>(R.id.btnUnionSendCode).text = "${recLen}s"
                handler.postDelayed(this, 1000)
            }
        }
    }
    /**
     * The same countdown as UnionRunnable, but it drives btnAliPaySendCode with its own aliRecLen.
     */
    private val AliPayRunnable = object : Runnable {

        // Uses its own counter, separate from recLen, so the Alipay and bank countdowns can run at
        // the same time without affecting each other.
        override fun run() {
            aliRecLen--
            if (aliRecLen < 0) {
                view!!.findViewById<QMUIRoundButton>(R.id.btnAliPaySendCode).isEnabled = true
                view!!.findViewById<QMUIRoundButton>(R.id.btnAliPaySendCode).text = "获取验证码"
                aliRecLen = 60
                handler.removeCallbacks(this)
                return
            } else {
                view!!.findViewById<QMUIRoundButton>(R.id.btnAliPaySendCode).isEnabled = false
                view!!.findViewById<QMUIRoundButton>(R.id.btnAliPaySendCode).text = "${aliRecLen}s"
                handler.postDelayed(this, 1000)
            }
        }
    }
}
