/*
 * Shows the detail page for one recharge record. initData reads a pay id saved in Hawk and passes
 * it to mFunctionManager; the page is filled only when a PayInfoDataEvent arrives on the main
 * thread, and onPayInfoDataEvent then writes its fields into the layout's views. The fragment is
 * registered on EventBus only between onStart and onStop, so an event posted outside that window
 * does not reach it. Being a Kotlin object, one instance serves every use of this page.
 */
package com.quavizo.lehihi.union.ui.fragment.data

import android.annotation.SuppressLint
import android.text.Html
import android.widget.ImageButton
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.PayInfoDataEvent
import com.quavizo.lehihi.union.model.bean.data.PayDataBean
import com.quavizo.lehihi.union.model.funcParams.PayInfoDataParams
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.ClipboardUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt

@SuppressLint("ValidFragment", "StaticFieldLeak")
object DataRechargeDetailFragment: BaseFragment() {
    override fun initView() {}

    override fun initData() {
        val payId = Hawk.get<String>(HawkKeys.RECHARGE_DATA_PAY_ID, "")

        // An empty pay id, including a missing key, closes the page without sending a request.
        if (payId == "") {
            "记录不存在！".toast()
            pop()
            return
        }
        // The call's result is not used here; the views stay empty until a PayInfoDataEvent is
        // delivered.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, PayInfoDataParams(payId))
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_data_recharge_detail

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayInfoDataEvent(event: PayInfoDataEvent) {
        // A null payload falls back to a default PayDataBean, so the views are filled with that
        // bean's defaults.
        val data = event.data ?: PayDataBean()

        // The non-null assertion throws if an event is delivered while the fragment has no view.
        view!!.run {
            findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener{
                pop()
            }

            var tvAmount =findViewById<TextView>(R.id.tvAmount)
            tvAmount.text = "+${data.cps_fee}"

            val tvPay = findViewById<TextView>(R.id.tvPay)
            tvPay.text = "${data.rmb_total}元"

            val tvGameName = findViewById<TextView>(R.id.tvGameName)
            /*游戏类型（1 bt ,2 折扣，3h5，4单机） */
            when (data.game_type) {
                "1" -> {
                    tvGameName.text = Html.fromHtml("${data.gamename}-<font color=\"#ff9007\">BT游戏</font>")
                }
                "2" -> {
                    tvGameName.text = Html.fromHtml("${data.gamename}-<font color=\"#ff3339\">折扣游戏</font>")
                }
                "3" -> {
                    tvGameName.text = Html.fromHtml("${data.gamename}-<font color=\"#3379ff\">H5游戏</font>")
                }
                "4" -> {
                    tvGameName.text = Html.fromHtml("${data.gamename}-<font color=\"#7c44fc\">单机游戏</font>")
                }
            }

            val tvGamePoint = findViewById<TextView>(R.id.tvGamePoint)

            // The positive check keeps the division from running on a zero total. Worked case:
            // cps_fee 30 and rmb_total 200 give 30 / 200 * 100 = 15, shown as "15%".
            if (data.rmb_total.toDouble() > 0) {
                tvGamePoint.text = Html.fromHtml("<font color=\"#cc3333\">${ (data.cps_fee.toDouble() / data.rmb_total.toDouble() * 100).roundToInt()}%</font>提成")
            } else {
                tvGamePoint.text = Html.fromHtml("<font color=\"#cc3333\">0.00%</font>提成")
            }

            findViewById<TextView>(R.id.tvAppAccount).text = Html.fromHtml("<u>${data.username}</u>")
            // Tapping the account copies the username to the clipboard.
            findViewById<TextView>(R.id.tvAppAccount).setOnClickListener{
                ClipboardUtils.copy(data.username)
            }

            val tvTgid = findViewById<TextView>(R.id.tvTgid)
            tvTgid.text = data.tgid.toString()

            val tvGameCoupon = findViewById<TextView>(R.id.tvGameCoupon)
            // This is an exact float comparison, so any nonzero amount, including a negative one,
            // shows the used-coupon text.
            if (data.coupon_amount != 0f) {
                tvGameCoupon.text = "已使用${data.coupon_amount}元代金券"
            } else {
                tvGameCoupon.text = "未使用代金券"
            }

            val tvGameCoin = findViewById<TextView>(R.id.tvGameCoin)
            tvGameCoin.text = data.pay_game_total.toString()

            val tvRechargeTime = findViewById<TextView>(R.id.tvRechargeTime)
            // Only the date is shown; the time of day is dropped.
            tvRechargeTime.text = data.logtime.toTimeStr("yyyy-MM-dd")
        }
    }
}
