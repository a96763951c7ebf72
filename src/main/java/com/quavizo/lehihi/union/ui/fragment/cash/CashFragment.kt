/*
 * Runs a cash-withdrawal screen: initData asks mFunctionManager for cash data, and the answer
 * comes back as a CashEvent that EventBus delivers on the main thread while the fragment sits
 * between onStart and onStop. On "cashDataOk", proceseData loads the CashDataBean that Hawk holds
 * under HawkKeys.CASH_LAYER_DATA, and it picks the account by itself when the list has exactly
 * one. The amount typed in etNum drives the button and the tip views, and the button either opens
 * the account chooser or the password dialog that sends CashParams. The fields bindBankId,
 * chooseStr, cashNum and cashStatus carry the user's choices between these steps.
 */
package com.quavizo.lehihi.union.ui.fragment.cash

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.CashEvent
import com.quavizo.lehihi.union.model.bean.cash.BindCardBean
import com.quavizo.lehihi.union.model.bean.cash.CashDataBean
import com.quavizo.lehihi.union.model.funcParams.CashParams
import com.quavizo.lehihi.union.model.funcParams.StringParams
import com.quavizo.lehihi.union.ui.adapter.AliPayAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.base.adapter.OnItemClickListener
import com.quavizo.lehihi.union.ui.manager.SyLinearLayoutManager
import com.quavizo.lehihi.union.utils.NumToStringUtils
import com.quavizo.lehihi.union.utils.UserUtils
import com.quavizo.lehihi.union.utils.log.L
import com.quavizo.lehihi.union.toast

import kotlinx.android.synthetic.main.fragment_cash.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class CashFragment : BaseFragment() {

    /**
     * Set only by proceseData, so it stays null until the first "cashDataOk" event; chooseAccount
     * reads a null value as an empty account list.
     */
    var cashData: CashDataBean? = null

    /**
     * Last amount parsed by the text watcher, or 0 when the field is empty.
     */
    var cashNum: Int = 0
    /**
     * ub_id of the chosen account as a string; while it is empty, btnCash opens the chooser
     * instead of submitting.
     */
    var bindBankId: String = ""
    /**
     * HTML label of the chosen account, kept so initView can put it back when the view is built
     * again.
     */
    var chooseStr: String = ""
    var cashTips: List<String> = mutableListOf()
    /**
     * 1 means no account has been picked yet; 2 or 3 is set from the chosen account's type, and 3
     * turns off the tip shown for 2000 or more.
     */
    var cashStatus: Int = 1


    /**
     * Only sends the request; the result arrives later through onCashEvent.
     */
    override fun initData() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, StringParams.CashData)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cash
    }

    override fun initView() {
        // The balance text is filled only for a logged-in user; otherwise the layout's own text
        // stays.
        if (UserUtils.checkLogin()) {
            tvCanCash.text = NumToStringUtils.numToString(UserUtils.user!!.cash_remain).toString()
        }

        iBtnBack.setOnClickListener { pop() }
        iBtnAdd.setOnClickListener { mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashAddFragmentTarget) }
        iBtnQuestion.setOnClickListener { showCashExplain() }
        tvCashLog.setOnClickListener { mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashLogFragmentTarget) }

        btnCash.setOnClickListener {
            if (bindBankId.isEmpty()) {
                chooseAccount()
            } else {
                cash()
            }
        }

        // Restores the account label after the view is recreated, as long as an account was bound
        // before.
        if (chooseStr.isNotEmpty() && bindBankId != "") {
            tvCashNo.text = Html.fromHtml(chooseStr)
        }

        tvCashNo.setOnClickListener {
            chooseAccount()
        }
        etNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Amounts of 100 or more enable the button. For example, "2500" with cashStatus 2
            // shows tvTip and hides tvTip1 and tvCashNo, while with cashStatus 3 it shows tvTip1
            // and tvCashNo instead. With cashStatus 1 and an amount under 2000, only tvTip is
            // hidden.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val cash = s.toString()
                if (cash.isNotEmpty() && cash.toInt() >= 100) {
                    cashNum = cash.toInt()
                    btnCash.isEnabled = true
                } else {
                    cashNum = if (cash.isEmpty()) 0 else cash.toInt()
                    btnCash.isEnabled = false
                }

                L.e("$cashStatus --- $cashNum")
                if (cashNum >= 2000 && cashStatus != 3) {
                    tvTip.visibility = View.VISIBLE
                    tvTip1.visibility = View.GONE
                    tvCashNo.visibility = View.GONE
                } else  {
                    tvTip.visibility = View.GONE
                    if (cashStatus != 1) {
                        tvTip1.visibility = View.VISIBLE
                        tvCashNo.visibility = View.VISIBLE
                    }
                }
            }

        })
        // Starts disabled until the watcher sees an amount of at least 100.
        btnCash.isEnabled = false
    }

    private fun cash() {
        val numStr = etNum.text.toString()
        // Reads the field again, trimmed, rather than trusting cashNum, and checks the same 100
        // minimum.
        val num = numStr.trim().toIntOrNull()
        if (num != null && num >= 100) {
            showCashPassword(num)
        } else {
            toast("提现出错！")
        }
    }

    /**
     * The dialog cannot be cancelled from outside, so it closes only through its two buttons. The
     * outcome of the submit comes back as a CashEvent.
     */
    private fun showCashPassword(num: Int) {
        val dlgView = View.inflate(context, R.layout.dlg_cash_password, null)
        val dlg = DialogPlus
            .newDialog(context)
            .setContentHolder(ViewHolder(dlgView))
            .setCancelable(false)
            .setGravity(Gravity.CENTER)
            .setMargin(ConvertUtils.dp2px(40f), 0, ConvertUtils.dp2px(40f), 0)
            .setBackgroundColorResId(R.color.transparent)
            .create()
        dlg.show()

        val et = dlgView.findViewById<EditText>(R.id.et)
        et.text.clear()

        dlgView.findViewById<Button>(R.id.btnCancel)
            .setOnClickListener {
                if (dlg.isShowing) {
                    dlg.dismiss()
                }
            }
        dlgView.findViewById<Button>(R.id.btnSure)
            .setOnClickListener {
                if (dlg.isShowing) {
                    dlg.dismiss()
                }
                // The dialog is dismissed first, so an empty password only shows a toast and the
                // user must press the cash button again.
                val pwd = dlgView.findViewById<EditText>(R.id.et).text.toString().trim()
                if (pwd.isNotEmpty()) {
                    mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, CashParams(pwd, num.toString(), bindBankId))
                } else {
                    toast("请输入提现密码")
                }
            }
    }

    /**
     * Runs on "cashDataOk" and reads the cash data stored under HawkKeys.CASH_LAYER_DATA.
     */
    private fun proceseData() {
        cashData = Hawk.get<CashDataBean>(HawkKeys.CASH_LAYER_DATA)
        if (cashData!!.desc_p != null) {
            cashTips = cashData!!.desc_p!!
        }
        // Picks an account by itself only when none is chosen yet and the list holds exactly one
        // entry.
        if (bindBankId == "") {
            val list = cashData?.bank_list

            if ((list?.size ?: 0) == 1) {
                // With bankname "X" and account "123", the label becomes "X<u>123></u>", so the
                // account and a ">" are underlined.
                chooseStr = "${list?.get(0)?.bankname}<u>${list?.get(0)?.account}></u>"
                tvCashNo.text = Html.fromHtml(chooseStr)
                tvTip1.visibility = View.VISIBLE
                tvTip.visibility = View.GONE
                tvCashNo.visibility = View.VISIBLE
                bindBankId = list?.get(0)?.ub_id.toString()
                // Type 2 gives status 2, and every other type gives 3.
                cashStatus = if (list!![0].type == 2) 2 else 3
                // The watcher runs only when the text changes, so the 2000 rule is applied again
                // here for an amount typed before the data arrived.
                if (cashNum >= 2000 && cashStatus != 3) {
                    tvTip.visibility = View.VISIBLE
                    tvTip1.visibility = View.GONE
                    tvCashNo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * An empty or missing list only shows a toast. A single account is bound right away with no
     * dialog, and two or more open a bottom list to choose from.
     */
    private fun chooseAccount() {
        val list = cashData?.bank_list ?: arrayListOf()

        if (list.isEmpty()) {
            toast("您还没有添加提现方式")
            return
        }


        // Unlike the other two selection paths, this one leaves cashStatus unchanged.
        if (list.size == 1) {
            chooseStr = "${list[0].bankname}<u>${list[0].account}></u>"
            tvCashNo.text = Html.fromHtml(chooseStr)
            tvTip1.visibility = View.VISIBLE
            tvTip.visibility = View.GONE
            tvCashNo.visibility = View.VISIBLE
            bindBankId = list[0].ub_id.toString()
            if (cashNum >= 2000 && cashStatus != 3) {
                tvTip.visibility = View.VISIBLE
                tvTip1.visibility = View.GONE
                tvCashNo.visibility = View.GONE
            }
            return
        }

        val dlgView: View = View.inflate(context, R.layout.dlg_cash_alipay, null)
        val adapter = AliPayAdapter(context!!, list)
        dlgView.findViewById<RecyclerView>(R.id.rlv).layoutManager = SyLinearLayoutManager(context!!)
        dlgView.findViewById<RecyclerView>(R.id.rlv).setHasFixedSize(true)
        dlgView.findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        val dlg = DialogPlus
            .newDialog(context)
            .setContentHolder(ViewHolder(dlgView))
            .setExpanded(true)
            .setCancelable(true)
            .setGravity(Gravity.BOTTOM)
            .create()
        dlg.show()
        // A tap stores the account, marks it in the adapter and redraws the list.
        adapter.setOnItemClickListener(object : OnItemClickListener<BindCardBean> {
            override fun onCommonItemClick(viewHolder: com.quavizo.lehihi.union.ui.base.adapter.ViewHolder, t: BindCardBean, position: Int) {
                if (dlg.isShowing) {
                    dlg.dismiss()
                }
                bindBankId = t.ub_id.toString()
                chooseStr = "${t.bankname}<u>${t.account}></u>"
                tvCashNo.text = Html.fromHtml(chooseStr)
                tvTip1.visibility = View.VISIBLE
                tvTip.visibility = View.GONE
                tvCashNo.visibility = View.VISIBLE
                adapter.bindId = t.ub_id
                adapter.notifyDataSetChanged()
                // Here type 1 gives status 3 and any other type gives 2, which is the reverse of
                // the type test in proceseData.
                cashStatus = if (t.type == 1) 3 else 2
                if (cashNum >= 2000 && cashStatus != 3) {
                    tvTip.visibility = View.VISIBLE
                    tvTip1.visibility = View.GONE
                    tvCashNo.visibility = View.GONE
                }
            }

            override fun onLoadItemClick() {
            }
        })
    }

    private fun showCashExplain() {
        val dlgView = View.inflate(context, R.layout.dlg_cash_explain, null)
        val dlgPlus = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(dlgView))
            .setCancelable(false)
            .setGravity(Gravity.CENTER)
            .setMargin(ConvertUtils.dp2px(40f), 0, ConvertUtils.dp2px(40f), 0)
            .setBackgroundColorResId(R.color.transparent)
            .create()
        dlgPlus.show()

        // Each tip is followed by a newline; with no tips, the dialog keeps the text from its
        // layout.
        if (cashTips.isNotEmpty()) {
            var tip = ""
            cashTips.forEach {
                tip += it + "\n"
            }
            dlgView.findViewById<TextView>(R.id.tv).text = tip
        }

        dlgView.findViewById<Button>(R.id.btnIKnow)
            .setOnClickListener {
                if (dlgPlus.isShowing) {
                    dlgPlus.dismiss()
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashEvent(event: CashEvent) {
        val msg = event.msg
        // Any other message is shown as a toast and the cash data is requested again, so the list
        // is refreshed after a submit.
        if (msg == "cashDataOk") {
            proceseData()
        } else {
            toast(msg)
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, StringParams.CashData)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering only while the fragment is started means events sent while it is stopped are
        // not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
