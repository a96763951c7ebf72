/*
 * Exercises the withdrawal screens against ApiServer after a login as promoter 10086. It covers
 * the cash screen's amount check and password dialog, its rules dialog, binding an Alipay account
 * or a bank card with an SMS code, and paging the withdrawal history into single records. Every
 * test starts from openCash, which waits until the home figures and the stored bank list are in
 * before tapping into the cash screen. Assertions read both the views and ApiServer.state, so each
 * step is checked on the server's balance, cash logs, accounts and codes as well as on screen.
 */
package com.quavizo.lehihi.union

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.fragment.cash.CashAddFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashExplainFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashLogFragment
import com.quavizo.lehihi.union.ui.widget.spinner.NiceSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import server.ApiServer

class CashTest : AppTest() {

    /** The screen of class [cls] that is on the activity's stack. */
    fun <T : Fragment> MainActivity.screen(cls: Class<T>): T =
            cls.cast(supportFragmentManager.fragments.last { cls.isInstance(it) && it.isAdded })

    /**
     * The two !! make a missing view or a wrong id fail at the lookup instead of at a later use.
     */
    fun <T : View> Fragment.v(id: Int): T = view!!.findViewById<T>(id)!!

    /** The DialogPlus on top: it is the last view added to the activity's content frame. */
    fun dialog(act: Activity): View = act.findViewById<ViewGroup>(android.R.id.content)!!.let { it.getChildAt(it.childCount - 1) }

    /** Logs in, waits for the home figures and the bank list, and opens the cash screen by its home button. */
    fun openCash(): Pair<MainActivity, CashFragment> {
        val main = login()
        // The home shows the balance as 1,288.5; both it and the Hawk bank list must be present
        // before the cash button is tapped.
        waitUntil("home and bank list") { screenText(main).contains("1,288.5") && Hawk.contains(HawkKeys.CASH_BANK_LIST) }
        click(main, R.id.tvBtnCash)
        val cash = main.screen(CashFragment::class.java)
        // The bound card number appears only once the cash screen's own request has been answered.
        waitUntil("the bound card") { cash.v<TextView>(R.id.tvCashNo).text.contains("6222020200112233445") }
        return main to cash
    }

    @Test
    fun withdrawShowsAccountAndBalanceAndNeedsTheRightCashPassword() {
        val (main, cash) = openCash()
        // The same balance of 1288.5 is shown here with two decimals.
        assertEquals("1,288.50", cash.v<TextView>(R.id.tvCanCash).text.toString())
        assertEquals("工商银行6222020200112233445>", cash.v<TextView>(R.id.tvCashNo).text.toString())
        val me = ApiServer.state.promoter("10086")!!

        // 99 is below the 100 minimum that the rules dialog states and leaves the button disabled;
        // 200 enables it, with no request involved.
        cash.v<EditText>(R.id.etNum).setText("99")
        assertFalse(cash.v<View>(R.id.btnCash).isEnabled)
        cash.v<EditText>(R.id.etNum).setText("200")
        assertTrue(cash.v<View>(R.id.btnCash).isEnabled)

        // A wrong cash password: the stand-in refuses and nothing changes.
        cash.v<View>(R.id.btnCash).performClick()
        dialog(main).findViewById<EditText>(R.id.et).setText("000000")
        dialog(main).findViewById<View>(R.id.btnSure).performClick()
        waitUntil("the refusal") { lastToast() == "提现密码错误" }
        assertEquals(1288.5, me.balance, 1e-9)
        assertEquals(13, ApiServer.state.cashLogs.size)

        // Requests are counted first so that only those of this second attempt are examined.
        val before = ApiServer.requests.size
        cash.v<View>(R.id.btnCash).performClick()
        dialog(main).findViewById<EditText>(R.id.et).setText("666666")
        dialog(main).findViewById<View>(R.id.btnSure).performClick()
        waitUntil("the withdrawal") { lastToast() == "提现申请成功" }
        // A successful withdrawal of 200 takes the balance from 1288.5 down to 1088.5.
        assertEquals(1088.5, me.balance, 1e-9)
        val log = ApiServer.state.cashLogs.last()
        // The new log keeps amount "200", status "1" and bound account id 1, the card shown on the
        // cash screen.
        assertEquals(listOf("200", "1", 1), listOf(log.amount, log.status, log.ubId))
        val sent = ApiServer.requests.drop(before)
        assertEquals(mapOf("amount" to "200", "cash_pwd" to "666666", "ub_id" to "1"),
                sent.first { it["api"] == "get_cash" }.filterKeys { it in setOf("amount", "cash_pwd", "ub_id") })
        // the screen asks for its data again
        waitUntil("the refresh") { ApiServer.requests.drop(before).map { it["api"] } == listOf("get_cash", "user_bank_list") }
    }

    @Test
    fun theQuestionButtonShowsTheWithdrawalRules() {
        val (main, cash) = openCash()
        cash.v<View>(R.id.iBtnQuestion).performClick()
        val text = texts(dialog(main)).joinToString("\n")
        assertTrue(text, text.contains("提现说明") && text.contains("最低提现100元") && text.contains("2000元"))
        // After the confirm button and a second of idling, the rules text must be gone from the
        // screen.
        dialog(main).findViewById<View>(R.id.btnIKnow).performClick()
        idleFor(1000)
        assertFalse(screenText(main).contains("提现说明"))
    }

    @Test
    fun bindAnAlipayAccountWithTheSmsCode() {
        val (main, cash) = openCash()
        cash.v<View>(R.id.iBtnAdd).performClick()
        val add = main.screen(CashAddFragment::class.java)
        assertEquals("绑定支付宝", add.v<TextView>(R.id.tvHeader).text.toString())

        add.v<EditText>(R.id.etAliPayPhone).setText("13800000009")
        add.v<View>(R.id.btnAliPaySendCode).performClick()
        waitUntil("the code") { lastToast() == "验证码发送成功" }
        val code = ApiServer.state.codes["10086"]!!
        assertEquals("13800000009", code.mobile)
        // The countdown starts at 59s once the code is sent and reads 58s after one second; the
        // button stays disabled meanwhile.
        assertEquals("59s", add.v<TextView>(R.id.btnAliPaySendCode).text.toString())
        assertFalse(add.v<View>(R.id.btnAliPaySendCode).isEnabled)
        idleFor(1000)
        assertEquals("58s", add.v<TextView>(R.id.btnAliPaySendCode).text.toString())

        add.v<EditText>(R.id.etAliPayNo).setText("lisi@example.com")
        add.v<EditText>(R.id.etAliPayNoRepeat).setText("lisi@example.com")
        add.v<EditText>(R.id.etAliPayRealName).setText("李四")
        // Chooses a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        add.v<EditText>(R.id.etAliPayCode).setText(if (code.code == "000000") "111111" else "000000")
        add.v<View>(R.id.btnAliPayBind).performClick()
        waitUntil("the refusal") { lastToast() == "验证码错误" }
        // The wrong code adds no account; the single account is the card bound before the test.
        assertEquals(1, ApiServer.state.accounts.size)

        add.v<EditText>(R.id.etAliPayCode).setText(code.code)
        add.v<View>(R.id.btnAliPayBind).performClick()
        waitUntil("the binding") { lastToast() == "绑定支付宝成功" }
        val acc = ApiServer.state.accounts.last()
        // The binding is stored with bankId "19" and the mobile number the code was sent to.
        assertEquals(listOf("10086", "19", "lisi@example.com", "李四", "13800000009"),
                listOf(acc.tgid, acc.bankId, acc.account, acc.realname, acc.mobile))
        assertFalse(add.isAdded)

        // Back on the cash screen, the account choice lists the new account.
        waitUntil("the new list") { Hawk.get<Any>(HawkKeys.CASH_LAYER_DATA).toString().contains("lisi@example.com") }
        cash.v<View>(R.id.tvCashNo).performClick()
        idleFor(500)
        val list = texts(dialog(main)).joinToString("\n")
        assertTrue(list, list.contains("lisi@example.com") && list.contains("6222020200112233445"))
        // A row tapped while the list is rebuilt has no position until the next layout: nothing is chosen.
        val rlv = dialog(main).findViewById<RecyclerView>(R.id.rlv)
        val row = rlv.getChildAt(0)
        // After notifyDataSetChanged the row has no adapter position until the next layout. A
        // click then must choose nothing and leave the dialog attached.
        rlv.adapter!!.notifyDataSetChanged()
        row.performClick()
        assertTrue(rlv.isAttachedToWindow)
    }

    @Test
    fun bindABankCardChosenFromTheBankList() {
        val (main, cash) = openCash()
        cash.v<View>(R.id.iBtnAdd).performClick()
        val add = main.screen(CashAddFragment::class.java)
        add.v<View>(R.id.iBtnConvert).performClick()
        assertEquals("绑定银行卡", add.v<TextView>(R.id.tvHeader).text.toString())
        assertEquals(View.VISIBLE, add.v<View>(R.id.llUnion).visibility)

        // The spinner holds the stand-in's banks without Alipay; pick 招商银行.
        val spinner = add.v<NiceSpinner>(R.id.bankSpinner)
        spinner.performClick()
        // The popup field is private and read by reflection. Its listView exists only after the
        // popup is shown, which performClick did because the bank list is not empty.
        val popup = NiceSpinner::class.java.getDeclaredField("popup").apply { isAccessible = true }.get(spinner) as ListPopupWindow
        val rows = popup.listView!!
        val names = (0 until rows.adapter.count).map { rows.adapter.getItem(it).toString() }
        // The list holds five banks in this order, without Alipay.
        assertEquals(listOf("工商银行", "农业银行", "中国银行", "建设银行", "招商银行"), names)
        add.v<EditText>(R.id.etBankAddress).setText("深圳南山支行")
        // Binding before a bank is picked only toasts.
        add.v<View>(R.id.btnUnionPayBind).performClick() // no bank picked yet
        assertEquals("请选择开户银行", lastToast())
        // Taps row 4; NiceSpinner shows that bank's name and passes 4 as both position and id.
        rows.performItemClick(null, 4, 4)
        assertEquals("招商银行", spinner.text.toString())

        add.v<EditText>(R.id.etBankAddress).setText("深圳南山支行")
        add.v<EditText>(R.id.etBankNo).setText("6225880011223344")
        add.v<EditText>(R.id.etBankNoRepeat).setText("6225880011223344")
        add.v<EditText>(R.id.etRealName).setText("张三")
        add.v<EditText>(R.id.etPhone).setText("13800000001")
        add.v<View>(R.id.btnUnionSendCode).performClick()
        waitUntil("the code") { lastToast() == "验证码发送成功" }
        assertEquals("59s", add.v<TextView>(R.id.btnUnionSendCode).text.toString())
        add.v<EditText>(R.id.etUnionCode).setText(ApiServer.state.codes["10086"]!!.code)
        add.v<View>(R.id.btnUnionPayBind).performClick()
        waitUntil("the binding") { lastToast() == "绑定银行卡成功" }

        val acc = ApiServer.state.accounts.last()
        // Picking row 4 stores bankId "5", along with the card number, name, phone and branch
        // typed in.
        assertEquals(listOf("5", "6225880011223344", "张三", "13800000001", "深圳南山支行"),
                listOf(acc.bankId, acc.account, acc.realname, acc.mobile, acc.branch))
        assertFalse(add.isAdded)
    }

    @Test
    fun withdrawalHistoryPagesAndOpensARecord() {
        val (main, cash) = openCash()
        cash.v<View>(R.id.tvCashLog).performClick()
        val log = main.screen(CashLogFragment::class.java)
        val rlv = log.v<LRecyclerView>(R.id.lRlv)
        fun rows() = log.adapter!!.itemCount
        waitUntil("page 1") { rows() == 12 }
        val first = ApiServer.requests.last()
        // The first request asks for page 1 with 12 records per page, and all 12 arrive.
        assertEquals(listOf("user_cash_list", "1", "12"), listOf(first["api"], first["page"], first["pagecount"]))

        // Scroll to the end: page 2 has the last row, and then paging stops.
        fun toEnd() {
            // A smooth scroll to the last row, followed by three seconds of idling, lets the
            // scroll settle, so the list asks for the next page.
            rlv.smoothScrollToPosition(rlv.adapter!!.itemCount - 1)
            idleFor(3000)
        }
        toEnd()
        // Page 2 holds only the thirteenth and last record.
        waitUntil("page 2") { rows() == 13 }
        assertEquals("2", ApiServer.requests.last()["page"])
        val before = ApiServer.requests.size
        // Scrolling to the end again sends no request, and the list shows its "all shown" footer.
        toEnd()
        idleFor(1000)
        assertEquals(before, ApiServer.requests.size)
        assertTrue(rlv.noMore)
        assertTrue(screenText(main).contains("已经全部为你呈现了"))

        // The newest row (status 1) and the next (status 2) open their records; a failed one only tells.
        rlv.scrollToPosition(0)
        idleFor(500)
        // Adapter positions are offset by one, because position 0 is not a record row, so row(0)
        // is the newest record.
        fun row(i: Int) = rlv.findViewHolderForAdapterPosition(i + 1)!!.itemView
        assertEquals(listOf("工商银行", "+200", "处理中"), listOf(R.id.tvAccount, R.id.tvNum, R.id.tvState).map { row(0).findViewById<TextView>(it).text.toString() })
        row(0).performClick()
        idleFor(500)
        var rec = main.screen(CashExplainFragment::class.java)
        assertEquals("工商银行(6222020200112233445)", rec.v<TextView>(R.id.tvAccount).text.toString())
        assertEquals("200", rec.v<TextView>(R.id.tvNum).text.toString())
        assertEquals("处理中", rec.v<TextView>(R.id.tvState).text.toString())
        // A record that is still processing shows the expected-arrival line instead of a paid
        // time.
        assertEquals("预计下个工作日到账", rec.v<TextView>(R.id.tvSucceedTime).text.toString())
        rec.v<View>(R.id.iBtnBack).performClick()
        idleFor(500)

        row(1).performClick()
        idleFor(500)
        rec = main.screen(CashExplainFragment::class.java)
        assertEquals("已完成", rec.v<TextView>(R.id.tvState).text.toString())
        assertEquals("100", rec.v<TextView>(R.id.tvNum).text.toString())
        val paid = ApiServer.state.cashLogs.first { it.id == 12 }.paidTime
        // paidTime is in seconds, so it is multiplied by 1000 and formatted in the default time
        // zone.
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(paid * 1000), rec.v<TextView>(R.id.tvSucceedTime).text.toString())
        rec.v<View>(R.id.iBtnBack).performClick()
        idleFor(500)

        // Finds the first failed record among the first 12 rows.
        val failed = (0 until 12).first { row(it).findViewById<TextView>(R.id.tvState).text == "失败" }
        row(failed).performClick()
        idleFor(500)
        assertEquals("提现失败，请联系对接专员！", lastToast())
        // A failed record opens no record screen.
        assertTrue(main.supportFragmentManager.fragments.none { it is CashExplainFragment })
    }
}
