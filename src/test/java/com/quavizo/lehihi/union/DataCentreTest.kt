package com.quavizo.lehihi.union

import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.fragment.data.DataManagerFragment
import com.quavizo.lehihi.union.ui.fragment.data.DataRechargeDetailFragment
import com.quavizo.lehihi.union.ui.fragment.data.RechargeDataFragment
import com.quavizo.lehihi.union.ui.fragment.data.RegisterDataFragment
import com.quavizo.lehihi.union.ui.fragment.data.TotalDataFragment
import com.quavizo.lehihi.union.ui.fragment.main.HomeFragment
import com.quavizo.lehihi.union.ui.stick.StickyHeaderAdapter
import com.quavizo.lehihi.union.ui.widget.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.ApiServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The data centre (home grid menu 2): registrations, recharges and the summary per sub-channel. */
class DataCentreTest : AppTest() {

    private lateinit var main: MainActivity

    /** The user leaves the app, so the next test's screens start afresh (the data screens are singletons). */
    @After
    fun leave() {
        if (::main.isInitialized) main.finish()
    }

    /** Logs in, closes the guide and taps 数据中心 on the home grid. */
    private fun openDataCentre() {
        main = login()
        // the guide (推广攻略) opens over the home page after login: 我知道了 closes it
        waitUntil("the guide") { main.findViewById<View>(R.id.ivPop) != null }
        click(main, R.id.ivPop)
        waitUntil("the home grid") { grid() != null }
        grid()!!.findViewById<View>(R.id.iv).performClick()
        waitUntil("the registrations") { DataManagerFragment.isResumed && rowTexts(RegisterDataFragment).isNotEmpty() }
    }

    private fun grid(): View? = HomeFragment.view?.findViewById<RecyclerView>(R.id.rlvFunctions)?.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv).text == "数据中心" }
    }

    private fun list(f: Fragment): RecyclerView = f.view!!.findViewById(R.id.lRlv)

    /** The text of each row on screen (the refresh header and footer rows carry none of ours). */
    private fun rowTexts(f: Fragment): List<String> {
        val rv = f.view?.findViewById<RecyclerView>(R.id.lRlv) ?: return emptyList()
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString(" ") }.filter { it.isNotBlank() && !it.contains("没有") && !it.contains("加载") }
    }

    private fun clickRow(f: Fragment, text: String) {
        val rv = list(f)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
    }

    private fun lastRequest(api: String) = ApiServer.requests.last { it["api"] == api }

    private fun drawer(vararg ids: Int) {
        click(main, R.id.iBtnPreparation)
        ids.forEach { main.view<View>(it).performClick() }
        click(main, R.id.btnSure)
    }

    /** The search dialog: picks the kind of search, types and confirms. */
    private fun search(kind: Int, text: String) {
        DataManagerFragment.view!!.findViewById<View>(R.id.btnSearch).performClick()
        idleFor(300)
        click(main, kind)
        type(main, R.id.etSearchData, text)
        click(main, R.id.tvCancelData)
        idleFor(500)
    }

    /** Drags the date wheel up by [rows] rows and lets it settle. */
    private fun dragWheel(rows: Int) {
        val wheel = main.view<WheelView>(R.id.wheel)
        val step = 40 * main.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, y: Float) = MotionEvent.obtain(t, t, action, 10f, y, 0).also { wheel.dispatchTouchEvent(it) }
        ev(MotionEvent.ACTION_DOWN, 0f)
        ev(MotionEvent.ACTION_MOVE, -rows * step)
        ev(MotionEvent.ACTION_UP, -rows * step)
        idleFor(500)
    }

    /** The sticky header's [headerDate] text and the row's [rowDate] text, for each row on screen, as the list's decoration binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun headerDays(f: Fragment, a: StickyHeaderAdapter<*>, headerDate: Int, rowDate: Int): List<Pair<String, String>> {
        val rv = list(f)
        val h = (a as StickyHeaderAdapter<RecyclerView.ViewHolder>).onCreateHeaderViewHolder(rv)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(rowDate) != null }.map {
            a.onBindHeaderViewHolder(h, rv.getChildAdapterPosition(it))
            h.itemView.findViewById<TextView>(headerDate).text.toString() to it.findViewById<TextView>(rowDate).text.toString()
        }
    }

    /** Picks the custom range: the start wheel's first day (89 days back) to the end wheel's last (today). */
    private fun lastNinetyDays() {
        click(main, R.id.tvChooseStart)
        idleFor(300)
        click(main, R.id.tvSure)
        idleFor(300)
        click(main, R.id.tvChooseEnd)
        idleFor(300)
        dragWheel(200)
        click(main, R.id.tvSure)
        idleFor(300)
    }

    private fun clipboard() = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(System.currentTimeMillis() + offset * 86400000L))

    @Test
    fun registrationsFollowPeriodDeviceAndSearchAndOpenThePlayersDetail() {
        openDataCentre()
        // this month by default: today's registration is always in it, and the other promoter's never
        assertEquals("current_month", lastRequest("register_list")["time_type"])
        assertTrue(rowTexts(RegisterDataFragment).any { it.contains("player01") })
        assertTrue(rowTexts(RegisterDataFragment).none { it.contains("guest01") })

        drawer(R.id.rbRegisterYesterday)
        waitUntil("yesterday's rows") { rowTexts(RegisterDataFragment).size == 2 }
        assertEquals("-1", lastRequest("register_list")["time_offset"])
        assertTrue(rowTexts(RegisterDataFragment).joinToString().let { it.contains("player02") && it.contains("player03") && !it.contains("player01") })
        // one sticky date group: yesterday, with its count
        assertEquals(listOf(day(-1) to 2), RegisterDataFragment.registerAdapter!!.mHeaderData.map { it.name to it.num })

        drawer(R.id.rbRegisterToday)
        waitUntil("today's row") { rowTexts(RegisterDataFragment).size == 1 }
        assertEquals("current_day" to "0", lastRequest("register_list").let { it["time_type"] to it["time_offset"] })
        // at its end the list loads no more, until the next filter starts a new one (below)
        list(RegisterDataFragment).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        waitUntil("the end of today's rows") { (list(RegisterDataFragment) as LRecyclerView).noMore }

        // custom range: the last 90 days, iOS only
        lastNinetyDays()
        drawer(R.id.rbDeviceIOS)
        waitUntil("the iOS rows") { RegisterDataFragment.registerAdapter!!.itemCount == 5 }
        lastRequest("register_list").let {
            assertEquals("custom", it["time_type"])
            assertEquals("2", it["login_device_id"])
            assertEquals(day(0), SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(it["endtime"]!!)!!))
        }
        assertTrue(rowTexts(RegisterDataFragment).all { it.contains("iOS") })

        // all devices: 16 rows, 12 on the first page, the rest when the list is scrolled to its end
        drawer(R.id.rbDeviceAll)
        waitUntil("the first page") { RegisterDataFragment.registerAdapter!!.itemCount == 12 }
        list(RegisterDataFragment).scrollBy(0, 100000)
        list(RegisterDataFragment).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        waitUntil("the second page") { RegisterDataFragment.registerAdapter!!.itemCount == 16 }
        assertEquals("2", lastRequest("register_list")["page"])
        // each row stands under its own day's header, also past the third day
        headerDays(RegisterDataFragment, RegisterDataFragment.registerAdapter!!, R.id.tvDate, R.id.tvRegisterTime1).let { d ->
            assertTrue(d.toString(), d.map { it.second }.distinct().size > 3 && d.all { it.first == it.second })
        }

        // search by account, then by sub-channel
        search(R.id.rbAccount, "player05")
        waitUntil("the account found") { rowTexts(RegisterDataFragment).let { it.size == 1 && it[0].contains("player05") } }
        search(R.id.rbTgid, "1008601")
        waitUntil("the sub-channel's players") { rowTexts(RegisterDataFragment).size == 3 }
        assertTrue(rowTexts(RegisterDataFragment).all { it.contains("1008601") })

        // a row opens the player's account detail; its username can be copied
        clickRow(RegisterDataFragment, "player03")
        waitUntil("the account detail") { main.findViewById<View>(R.id.btnCopy) != null }
        val dlg = main.view<View>(R.id.btnCopy).parent as View
        assertEquals("player03", dlg.findViewById<TextView>(R.id.tvAccount).text.toString())
        assertEquals("1008601", dlg.findViewById<TextView>(R.id.tvTgid).text.toString())
        assertEquals("魔域H5", dlg.findViewById<TextView>(R.id.tvGameName).text.toString())
        assertEquals("9003", lastRequest("player_info")["uid"])
        click(main, R.id.btnCopy)
        assertEquals("player03", clipboard())
        assertEquals("复制成功", lastToast())
    }

    /** Taps a page's title on the tab strip. */
    private fun tab(title: String) {
        val tab = DataManagerFragment.view!!.findViewById<View>(R.id.tab)
        fun find(v: View): View? = if (v is TextView && v.text == title) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        find(tab)!!.performClick()
        idleFor(500)
    }

    @Test
    fun rechargesFollowPeriodTypeAndSearchAndOpenTheRechargesDetail() {
        openDataCentre()
        tab("充值明细")
        waitUntil("this month's recharges") { rowTexts(RechargeDataFragment).any { it.contains("player01") } }
        assertEquals("current_month", lastRequest("pay_list")["time_type"])

        // yesterday's two recharges stand under one day header with both sums
        drawer(R.id.rbRegisterYesterday)
        waitUntil("yesterday's recharges") { rowTexts(RechargeDataFragment).size == 2 }
        val adapter = RechargeDataFragment.rechargeAdapter!!
        val header = adapter.onCreateHeaderViewHolder(list(RechargeDataFragment)).also { adapter.onBindHeaderViewHolder(it, 1) }.itemView
        assertEquals(day(-1), header.findViewById<TextView>(R.id.tvHeaderTime).text.toString())
        assertEquals("实付：36.00元\u00a0\u00a0\u00a0\u00a0提成：10.50元", header.findViewById<TextView>(R.id.tvHeaderData).text.toString())

        // yesterday's discount-game recharges: only player02's (player03's was in an H5 game)
        drawer(R.id.rbRegisterYesterday, R.id.rbTypeDiscount)
        waitUntil("yesterday's discount recharges") { rowTexts(RechargeDataFragment).size == 1 }
        assertEquals("2", lastRequest("pay_list")["game_type"])
        assertTrue(rowTexts(RechargeDataFragment)[0].let { it.contains("player02") && it.contains("实付：30.00") && it.contains("提成：7.50") })

        // the last 90 days, all types: each row stands under its own day's header, also past the third day
        lastNinetyDays()
        drawer(R.id.rbTypeAll)
        waitUntil("the first page") { RechargeDataFragment.rechargeAdapter!!.itemCount == 12 }
        list(RechargeDataFragment).scrollBy(0, 100000)
        headerDays(RechargeDataFragment, RechargeDataFragment.rechargeAdapter!!, R.id.tvHeaderTime, R.id.tvTime1).let { d ->
            assertTrue(d.toString(), d.map { it.second }.distinct().size > 3 && d.all { it.first.endsWith(it.second) })
        }

        // search by game name, by sub-channel, then by account
        search(R.id.rbGameName, "魔域")
        waitUntil("the game's recharges") { rowTexts(RechargeDataFragment).size == 2 }
        assertEquals("custom" to "魔域", lastRequest("pay_list").let { it["time_type"] to it["gamename"] })
        assertTrue(rowTexts(RechargeDataFragment).all { it.contains("魔域H5") })
        search(R.id.rbTgid, "1008602")
        waitUntil("the sub-channel's recharges") { rowTexts(RechargeDataFragment).size == 2 }
        assertTrue(rowTexts(RechargeDataFragment).joinToString().let { it.contains("player05") && it.contains("player10") })
        search(R.id.rbAccount, "player04")
        waitUntil("the account's recharges") { rowTexts(RechargeDataFragment).size == 2 }

        // a row opens the recharge's detail (router 25), whose account can be copied
        clickRow(RechargeDataFragment, "实付：648.00")
        waitUntil("the recharge detail") { DataRechargeDetailFragment.view?.findViewById<TextView>(R.id.tvPay)?.text == "648.00元" }
        assertEquals("70004", lastRequest("pay_info")["pay_id"])
        val detail = texts(DataRechargeDetailFragment.view!!)
        assertTrue(detail.toString(), detail.containsAll(listOf("+291.60", "龙城霸业-BT游戏", "45%提成", "player04", "已使用10.0元代金券")))
        click(main, R.id.tvAppAccount)
        assertEquals("player04", clipboard())
    }

    @Test
    fun summaryLoadsItsNextPageAtTheListsEnd() {
        // 12 more sub-channels: 15 summary rows, 12 on the first page
        ApiServer.state.promoter("10086")!!.subs.addAll((1..12).map { "20086$it" })
        openDataCentre()
        tab("汇总")
        waitUntil("the first page") { TotalDataFragment.adapter?.itemCount == 12 }
        list(TotalDataFragment).scrollBy(0, 100000)
        list(TotalDataFragment).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        waitUntil("both pages") { TotalDataFragment.adapter?.itemCount == 15 }
        assertEquals("2", lastRequest("stat_data")["page"])
    }

    @Test
    fun summaryIsSummedPerSubChannelAndLinksToItsRegistrationsAndRecharges() {
        openDataCentre()
        tab("汇总")
        waitUntil("the summary") { TotalDataFragment.adapter?.itemCount == 3 }

        // yesterday: player02 (own channel, 30 paid in a 25% game) and player03 (1008601, 6 paid in a 50% game)
        drawer(R.id.rbRegisterYesterday)
        waitUntil("yesterday's summary") { rowTexts(TotalDataFragment).any { it.contains("7.5") } }
        fun row(tgid: String) = TotalDataFragment.view!!.findViewById<RecyclerView>(R.id.lRlv).let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTgid)?.text == "渠道ID：$tgid" }
        }
        fun figures(tgid: String) = listOf(R.id.tvNumRegister, R.id.tvNumPayUser, R.id.tvNumPay, R.id.tvNumCash).map { row(tgid).findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("1", "1", "30.0", "7.5"), figures("10086"))
        assertEquals(listOf("1", "1", "6.0", "3.0"), figures("1008601"))

        // the search by sub-channel
        search(R.id.rbTgid, "1008601")
        waitUntil("one sub-channel") { TotalDataFragment.adapter?.itemCount == 1 }
        assertEquals("1008601", lastRequest("stat_data")["sub_tgid"])
        assertEquals(listOf("1", "1", "6.0", "3.0"), figures("1008601"))

        // its registration link opens the registrations filtered to it, its recharge link the recharges
        row("1008601").findViewById<View>(R.id.tvRegister).performClick()
        waitUntil("its players") { rowTexts(RegisterDataFragment).size == 3 }
        assertTrue(rowTexts(RegisterDataFragment).all { it.contains("1008601") })
        tab("汇总")
        waitUntil("the summary rows again") { runCatching { row("1008601") }.isSuccess }
        row("1008601").findViewById<View>(R.id.tvRecharge).performClick()
        waitUntil("its recharges") { rowTexts(RechargeDataFragment).size == 2 }
        assertTrue(rowTexts(RechargeDataFragment).joinToString().let { it.contains("player03") && it.contains("player13") })
        assertEquals("1008601", lastRequest("pay_list")["sub_tgid"])
    }
}
