/*
 * Shows the details of one withdrawal record that is read from Hawk under
 * HawkKeys.CASH_LOG_DETAIL_DATA. The fragment never fetches this record itself, so it must already
 * be stored before initView runs. initView binds the back button first. Then, only when a record
 * exists, it fills in the payment-method header, the account and times, the amount and a
 * three-step status timeline.
 */
package com.quavizo.lehihi.union.ui.fragment.cash

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.cash.CashLogBean
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.NumToStringUtils
import com.quavizo.lehihi.union.utils.TimeStrUtils

@SuppressLint("ValidFragment", "StaticFieldLeak")
class CashExplainFragment : BaseFragment() {

    override fun initView() {

        // Hawk returns the given default of null when nothing is stored under the key. The whole
        // fill-in block is then skipped, and the layout keeps whatever it defines.
        val cashLogBean = Hawk.get<CashLogBean>(HawkKeys.CASH_LOG_DETAIL_DATA, null)

        val rootView = view!!

        // This is bound outside the null check, so the screen can still be left when no record was
        // stored.
        rootView.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }

        cashLogBean?.let {

            // 账户
            rootView.findViewById<TextView>(R.id.tvAccount).text = "${it.bankname}(${it.account})"

            // 提交时间
            rootView.findViewById<TextView>(R.id.tvStartTime).text = TimeStrUtils.convert(it.addtime.toLong() * 1000L, 2)

            // Only banktype "1" gets the bank-card icon and the fixed bank-card wording. Any other
            // value is shown as an Alipay withdrawal whose title includes bankname.
            if (it.banktype == "1") {
                rootView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.ic_list_unionpay)
                rootView.findViewById<TextView>(R.id.tvName).text = "银行卡提现（${it.account}）"
                rootView.findViewById<TextView>(R.id.tvExplain).text = "银行卡快速提现"

            } else {
                rootView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.ic_list_alipay)
                rootView.findViewById<TextView>(R.id.tvName).text = "${it.bankname}提现（${it.account}）"
                rootView.findViewById<TextView>(R.id.tvExplain).text = "支付宝快速提现"
            }

            rootView.findViewById<TextView>(R.id.tvNum).text = NumToStringUtils.numToString(it.amount)
            // A status other than "1", "2" or "3" matches no branch, so tvState, step three and
            // tvSucceedTime stay as the layout defines them.
            when {
                // Processing: v2 turns green, but step three keeps the grey normal icon, and both
                // of its time fields show the expected-next-working-day text instead of a
                // timestamp.
                it.status == "1" -> {
                    rootView.findViewById<TextView>(R.id.tvState).text = "处理中"
                    rootView.findViewById<TextView>(R.id.tvState).setTextColor(Color.parseColor("#ff9007"))

                    rootView.findViewById<TextView>(R.id.tvTime3).text = "预计下个工作日到账"

                    rootView.findViewById<View>(R.id.v2).setBackgroundColor(Color.parseColor("#33cc33"))
                    rootView.findViewById<ImageView>(R.id.ivState3).setImageResource(R.mipmap.ic_is_ok_normal)
                    rootView.findViewById<TextView>(R.id.tvState3).setTextColor(Color.parseColor("#999999"))
                    rootView.findViewById<TextView>(R.id.tvSucceedTime).text = "预计下个工作日到账"
                }

                // Completed: only this branch reads remittancetime, scaled by 1000 like addtime,
                // and marks step three with the checked icon and green text.
                it.status == "2" -> {
                    rootView.findViewById<TextView>(R.id.tvState).text = "已完成"
                    rootView.findViewById<TextView>(R.id.tvState).setTextColor(Color.parseColor("#33cc33"))
                    rootView.findViewById<TextView>(R.id.tvTime3).text = TimeStrUtils.convert(it.remittancetime.toLong() * 1000L, 7)
                    rootView.findViewById<View>(R.id.v2).setBackgroundColor(Color.parseColor("#33cc33"))
                    rootView.findViewById<ImageView>(R.id.ivState3).setImageResource(R.mipmap.ic_is_ok_checked)
                    rootView.findViewById<TextView>(R.id.tvState3).setTextColor(Color.parseColor("#33cc33"))
                    rootView.findViewById<TextView>(R.id.tvSucceedTime).text = TimeStrUtils.convert(it.remittancetime.toLong() * 1000L, 2)
                }

                // Failed: the timeline is painted the same as in the processing case, and only the
                // red state label differs.
                it.status == "3" -> {
                    rootView.findViewById<TextView>(R.id.tvState).text = "失败"
                    rootView.findViewById<TextView>(R.id.tvState).setTextColor(Color.parseColor("#cc3333"))
                    rootView.findViewById<TextView>(R.id.tvTime3).text = "预计下个工作日到账"
                    rootView.findViewById<View>(R.id.v2).setBackgroundColor(Color.parseColor("#33cc33"))
                    rootView.findViewById<ImageView>(R.id.ivState3).setImageResource(R.mipmap.ic_is_ok_normal)
                    rootView.findViewById<TextView>(R.id.tvState3).setTextColor(Color.parseColor("#999999"))
                    rootView.findViewById<TextView>(R.id.tvSucceedTime).text = "预计下个工作日到账"
                }
            }
            // Both tvTime1 and tvTime2 come from addtime with format code 7, whatever the status.
            // For example, a stored 1500 reaches convert as 1500000.
            rootView.findViewById<TextView>(R.id.tvTime1).text = TimeStrUtils.convert(it.addtime.toLong() * 1000L, 7)
            rootView.findViewById<TextView>(R.id.tvTime2).text = TimeStrUtils.convert(it.addtime.toLong() * 1000L, 7)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cash_explain
    }

    override fun initData() {
    }
}
