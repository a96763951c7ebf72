/*
 * Drives the article-style screens end to end against ApiServer. Each test logs in, then opens a
 * screen through the function router or a home control, and waits for the server's rows to show.
 * It then checks the paging requests, the search, and which page the browser or a native article
 * screen loads. Extra articles or notices go into ApiServer.state before login, so the first
 * requests already see them. ApiServer.requests is read afterwards to check the parameters each
 * screen sent. The helpers find pages by fragment type, read text by walking the view tree, and
 * click the visible row that holds a given text.
 */
package com.quavizo.lehihi.union

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.fragment.BrowserFragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveListFragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveSubBtFragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveSubDiscountFragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveSubH5Fragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveSubOfflineFragment
import com.quavizo.lehihi.union.ui.fragment.main.FuncSubTipFragment
import com.quavizo.lehihi.union.ui.fragment.main.PromoteTipFragment
import com.quavizo.lehihi.union.ui.fragment.message.MessageFragment
import com.quavizo.lehihi.union.ui.fragment.server.StopServerTurnGameFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPSearchFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPSubBtFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPSubDiscountFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPSubH5Fragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import server.Article
import server.Notice
import server.State
import java.net.URL

/** Activities, VIP tables, stop-server notices, messages, announcements, the browser and the article screens. */
class ArticlesTest : AppTest() {

    /**
     * Routes to the screen with this code through FunctionManagers and runs the looper for half a
     * second so the transaction and the screen's first request start. The result is whatever
     * MainActivity reports on top, so a screen that closes itself yields the screen below it.
     */
    private fun open(main: MainActivity, code: Int): Fragment {
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, code)
        idleFor(500)
        return main.topFragment as Fragment
    }

    /**
     * Clicks a game-type tab of the screen; the wait lets the matching child page be created
     * before page<T> looks for it.
     */
    private fun tab(f: Fragment, id: Int) {
        f.view!!.findViewById<View>(id).performClick()
        idleFor(300)
    }

    private fun text(f: Fragment) = texts(f.view!!).joinToString("\n")

    /**
     * Returns the first child fragment of type T, and throws NoSuchElementException while that
     * page does not exist yet.
     */
    private inline fun <reified T : Fragment> page(parent: Fragment) = parent.childFragmentManager.fragments.first { it is T }

    private fun list(f: Fragment) = f.view!!.findViewById<LRecyclerView>(R.id.lRlv)

    /**
     * Only looks at rows attached to the RecyclerView, so a row scrolled off screen is not found
     * and callers scroll first. The check fails when no listener handled the click.
     */
    private fun clickRow(rv: RecyclerView, text: String) {
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }
        check(row.performClick())
        idleFor(500)
    }

    /** Types into the article search dialog and taps the result row with [title]. */
    private fun searchAndOpen(main: MainActivity, list: Fragment, name: String, title: String, miss: Pair<String, String>? = null) {
        // The search dialog's field and result list are looked up on the activity, not on the list
        // fragment's view.
        check(list.view!!.findViewById<View>(R.id.iBtnSearch).performClick())
        idleFor(300)
        if (miss != null) {
            // The query that finds nothing is typed first so its toast can be awaited; the real
            // name then replaces it in the same field.
            type(main, R.id.etSearchNormal, miss.first)
            waitUntil("the miss") { lastToast() == miss.second }
        }
        type(main, R.id.etSearchNormal, name)
        val rv = main.view<RecyclerView>(R.id.rlvNormal)
        // Matches the whole title, so a row whose text only contains it does not count.
        waitUntil("search result $title") { texts(rv).any { it == title } }
        clickRow(rv, title)
    }

    /** The browser is on top and loaded the article page of [path]. */
    private fun browserShows(main: MainActivity, path: String): WebView {
        val top = main.topFragment
        assertTrue("$top", top is BrowserFragment)
        val web = (top as Fragment).view!!.findViewById<WebView>(R.id.web)
        // Article pages are expected at the server root: ApiServer.url without a trailing "/api",
        // followed by the path.
        assertEquals(ApiServer.url.removeSuffix("/api") + path, shadowOf(web).lastLoadedUrl)
        return web
    }

    /**
     * Ids are 700 + type*100 + index, so type 1 with 16 rows gives 800 to 815 and type 3 with 15
     * rows gives 1000 to 1014. Row index i is titled title+i and dated (30+i) days before today.
     */
    private fun addArticles(type: Int, game: String, n: Int, title: String) = repeat(n) {
        ApiServer.state.articles.add(Article(id = 700 + type * 100 + it, type = type, game = game, title = "$title$it",
                time = State.today() - (30 + it) * 86400L))
    }

    /**
     * Sixteen extra activities go to game 102. The discount page must list its own activity and
     * not the BT game's. The BT page shows 15 rows, then 17 after paging, and the sixteenth extra
     * activity is reachable at the end.
     */
    @Test
    fun gameActivitiesListEachGameTypePageOnSearchAndOpenInTheBrowser() {
        addArticles(1, "102", 16, "仙剑奇缘活动")
        val main = login()
        val active = open(main, FragmentMap.activeListFragmentTarget)
        assertTrue(active is ActiveListFragment)
        waitUntil("discount activities") { text(page<ActiveSubDiscountFragment>(active)).contains("梦幻西游记充值返利") }
        assertFalse(text(page<ActiveSubDiscountFragment>(active)).contains("龙城霸业"))

        tab(active, R.id.rbBt)
        val bt = page<ActiveSubBtFragment>(active) as ActiveSubBtFragment
        waitUntil("BT activities") { text(bt).contains("龙城霸业开服冲级活动") }
        // The first BT page holds 15 rows even though more exist; the second request brings the
        // total to 17.
        assertEquals(15, bt.adapter!!.itemCount)
        loadMore(list(bt))
        waitUntil("the second page") { bt.adapter!!.itemCount == 17 }
        // filterKeys keeps only the three paging keys, so other parameters of the last news_list1
        // request do not affect the comparison.
        assertEquals(mapOf("type" to "1", "game_type" to "1", "page" to "2"),
                ApiServer.requests.last { it["api"] == "news_list1" }.filterKeys { it in setOf("type", "game_type", "page") })
        // Scrolls the end of the list into view so the last added activity, number 15, is bound
        // and its text can be read.
        list(bt).scrollToPosition(17)
        idleFor(300)
        assertTrue(text(bt).contains("仙剑奇缘活动15"))

        tab(active, R.id.rbH5)
        idleFor(300)
        waitUntil("H5 activities") { text(page<ActiveSubH5Fragment>(active)).contains("魔域H5登录送元宝") }
        tab(active, R.id.rbOffline)
        idleFor(300)
        waitUntil("offline activities") { text(page<ActiveSubOfflineFragment>(active)).contains("单机三国限时免费") }

        // The search spans all activity pages; the row found opens article 603 in the browser.
        searchAndOpen(main, active, "魔域", "魔域H5登录送元宝")
        browserShows(main, "/file/article/603")
    }

    @Test
    fun vipTablesListByGameTypeSearchAndOpenInTheBrowser() {
        val main = login()
        val vip = open(main, FragmentMap.vipSearchFragmentTarget)
        assertTrue(vip is VIPSearchFragment)
        waitUntil("discount VIP tables") { text(page<VIPSubDiscountFragment>(vip)).contains("王者征途VIP价格表") }
        tab(vip, R.id.rbBt)
        waitUntil("BT VIP tables") { text(page<VIPSubBtFragment>(vip)).contains("龙城霸业VIP价格表") }
        tab(vip, R.id.rbH5)
        idleFor(300)
        val h5 = page<VIPSubH5Fragment>(vip)
        // The H5 page has no rows to wait for, so the test waits for its game_type 3 request and
        // then idles so the empty reply is applied.
        waitUntil("the empty H5 page") { ApiServer.requests.any { it["api"] == "news_list1" && it["game_type"] == "3" } }
        idleFor(300)
        assertEquals(View.VISIBLE, h5.view!!.findViewById<View>(R.id.ivEmpty).visibility)

        // The miss pair first types an unknown game name and expects the search's "nothing found"
        // toast.
        searchAndOpen(main, vip, "龙城", "龙城霸业VIP价格表", "不存在的游戏" to "没有搜索到VIP表")
        browserShows(main, "/file/article/611")
    }

    @Test
    fun stopServerNoticesPageSearchAndOpenInTheBrowser() {
        addArticles(3, "105", 15, "停服公告")
        val main = login()
        // Fifteen extra notices of type 3 for game 105, together with the seeded ones, page as 15
        // rows and then 17.
        val stop = open(main, FragmentMap.stopServerTurnGameFragmentTarget) as StopServerTurnGameFragment
        // the screen has no game-type tabs: the seed's notices of a BT and a discount game both list
        waitUntil("stop-server notices") { text(stop).let { it.contains("封神传说停服转游公告") && it.contains("战神觉醒停服公告") } }
        assertEquals(15, stop.adapter!!.itemCount)
        loadMore(list(stop))
        waitUntil("the second page") { stop.adapter!!.itemCount == 17 }
        assertEquals("2", ApiServer.requests.last { it["api"] == "news_list1" }["page"])

        searchAndOpen(main, stop, "战神", "战神觉醒停服公告")
        browserShows(main, "/file/article/622")
        // Back pops the browser and returns to the list, which is still scrolled to its end.
        main.onBackPressed()
        idleFor(500)
        // Scrolls to the top first, because clickRow only sees attached rows.
        clickRow(list(stop).also { it.scrollToPosition(0); idleFor(100) }, "封神传说停服转游公告")
        browserShows(main, "/file/article/621")
    }

    @Test
    fun messagesShowTheUnreadBadgeListAndOpenInTheBrowser() {
        // Adds one kind-1 notice dated today, which together with the seeded messages makes the
        // unread count 3.
        ApiServer.state.notices.add(Notice(id = 504, kind = 1, title = "新活动上线", content = "<p>新活动</p>", time = State.today()))
        val main = login()
        // the first launch shows the strategy guide over the home; close it
        (main.topFragment as Fragment).view!!.findViewById<View>(R.id.iBtnBack).performClick()
        idleFor(500)
        // Waits for the stored unread count; the refresh below then redraws the grid that shows
        // it.
        waitUntil("the unread count") { Hawk.get(HawkKeys.MESSAGE_NO_READ, 0) == 3 }
        // pull to refresh the home, which redraws its grid
        val home = main.topFragment as Fragment
        val fresh = home.view!!.findViewById<SwipeRefreshLayout>(R.id.freshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(fresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val grid = home.view!!.findViewById<RecyclerView>(R.id.rlvFunctions)
        // The grid cell labelled 消息 is null until the grid has laid it out, so the badge check
        // tolerates null.
        fun messageIcon() = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv).text == "消息" }
        waitUntil("the badge") { messageIcon()?.findViewById<TextView>(R.id.tvMessageNum)?.let { it.isShown && it.text == "3" } == true }

        check(messageIcon()!!.findViewById<View>(R.id.iv).performClick())
        idleFor(500)
        val messages = main.topFragment as Fragment
        assertTrue(messages is MessageFragment)
        waitUntil("messages") { text(messages).contains("推广规则更新") }
        assertTrue(text(messages).contains("新活动上线") && text(messages).contains("系统维护通知"))
        // Opens the seeded notice 502, which the browser must load from its notice path.
        clickRow(list(messages), "推广规则更新")
        browserShows(main, "/file/notice/502")
    }

    @Test
    fun promotionAnnouncementsPageOnTheFunctionPageAndOpenInTheBrowser() {
        // Fifteen kind-2 notices with ids 520 to 534, dated 20 to 34 days before today.
        repeat(15) { ApiServer.state.notices.add(Notice(id = 520L + it, kind = 2, title = "推广公告$it", time = State.today() - (20 + it) * 86400L)) }
        val main = login()
        click(main, R.id.iBtnFunction)
        idleFor(500)
        (main.topFragment as Fragment).view!!.findViewById<ViewPager>(R.id.vp).currentItem = 1
        idleFor(500)
        // FuncSubTipFragment is used as a value, so the same reference is read before the function
        // page is closed and after it is reopened.
        val tips = FuncSubTipFragment
        waitUntil("announcements") { text(tips).contains("新游龙城霸业首发推广") }
        assertEquals(15, tips.adapter!!.itemCount)
        loadMore(list(tips))
        waitUntil("the second page") { tips.adapter!!.itemCount == 17 }
        // Paging this list sends news_list2 with news_1 set to 1 and the page number.
        assertEquals(mapOf("news_1" to "1", "page" to "2"),
                ApiServer.requests.last { it["api"] == "news_list2" }.filterKeys { it == "news_1" || it == "page" })

        // closed and opened again, the function page lists the first page again
        click(main, R.id.iBtnClose)
        idleFor(1000)
        click(main, R.id.iBtnFunction)
        idleFor(500)
        (main.topFragment as Fragment).view!!.findViewById<ViewPager>(R.id.vp).currentItem = 1
        // After reopening, the list holds only the first 15 rows again, and the last news_list2
        // request asked for page 1.
        waitUntil("page 1 again") { tips.adapter!!.itemCount == 15 && text(tips).contains("新游龙城霸业首发推广") }
        assertEquals("1", ApiServer.requests.last { it["api"] == "news_list2" }["page"])
        clickRow(list(tips), "新游龙城霸业首发推广")
        browserShows(main, "/file/notice/511")
    }

    /**
     * The home notice bar opens announcement 511. Sharing to the moments target carries the page's
     * URL and title. A download that nothing can open only toasts, and opening the browser with no
     * stored URL or an empty one toasts without adding a second browser.
     */
    @Test
    fun theBrowserLoadsTheStoredPageSharesItsTitleAndUrlAndClosesOnAnEmptyOne() {
        val main = login()
        // the home notice bar stores the announcement's URL and opens the browser
        waitUntil("the notice bar") { screenText(main).contains("新游龙城霸业首发推广") }
        click(main, R.id.llNotice)
        idleFor(500)
        val web = browserShows(main, "/file/notice/511")
        val url = shadowOf(web).lastLoadedUrl
        // what the WebView reports once the page is in: its <title>
        shadowOf(web).webChromeClient.onReceivedTitle(web, URL(url).readText().substringAfter("<title>").substringBefore("</title>"))
        click(main, R.id.iBtnShare)
        idleFor(300)
        click(main, R.id.tvSharePyq)
        idleFor(300)
        // ShareAction.lastShare holds the last share that was sent, so its target and web content
        // can be compared.
        val share = ShareAction.lastShare
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.platform)
        assertEquals(url, share.web.url)
        assertEquals("新游龙城霸业首发推广", share.web.title)
        assertEquals("分享成功了！", lastToast())

        // a download that no app can open only tells
        shadowOf(main.application).checkActivities(true)
        shadowOf(web).downloadListener.onDownloadStart("$url.apk", "", "", "application/vnd.android.package-archive", 1)
        assertEquals("没有可以打开下载的应用", lastToast())

        // A missing key and an empty string both make the browser toast and close. The count stays
        // at one, so the first browser is the only one left.
        Hawk.delete(HawkKeys.BROWSER_URL)
        open(main, FragmentMap.browserFragmentTarget)
        assertEquals("暂无内容", lastToast())
        assertEquals(1, main.supportFragmentManager.fragments.count { it is BrowserFragment })
        Hawk.put(HawkKeys.BROWSER_URL, "")
        open(main, FragmentMap.browserFragmentTarget)
        assertEquals("暂无内容", lastToast())
        assertTrue(main.topFragment is BrowserFragment) // the first browser is back on top
        assertEquals(1, main.supportFragmentManager.fragments.count { it is BrowserFragment })
    }

    /**
     * Each native article screen is opened with its id stored in Hawk and must show the reply's
     * title and load its content as it is. Without a stored id, screen 17 stays open without a
     * request, while the others toast and close without a request.
     */
    @Test
    fun theNativeArticleScreensShowTheirStoredArticleOrClose() {
        val main = login()
        val screens = listOf(
                Triple(17, HawkKeys.PROMOTE_TIP_ID, "511") to ("news_view" to "新游龙城霸业首发推广"),
                Triple(19, HawkKeys.ACTIVE_DETAIL_ID, "602") to ("bt_newsview" to "梦幻西游记充值返利"),
                Triple(24, HawkKeys.VIP_DETAIL_ID, "611") to ("bt_newsview" to "龙城霸业VIP价格表"),
                Triple(42, HawkKeys.MESSAGE_DETAIL_ID, "501") to ("news_view" to "提现到账通知"),
                Triple(43, HawkKeys.STOPSERVER_DETAIL_ID, "621") to ("bt_newsview" to "封神传说停服转游公告"))
        // Appends text with "%" and "#" to every notice's content, so the comparison below would
        // differ if the content went through a data URL.
        ApiServer.state.notices.forEach { it.content += "<p>提成40%，详见#规则</p>" }
        for ((screen, reply) in screens) {
            // Each entry gives the router code, the Hawk key that the screen reads its id from,
            // and the id stored there.
            val (code, key, id) = screen
            Hawk.put(key, id)
            val f = open(main, code)
            waitUntil("$code shows $id") { f.view!!.findViewById<TextView>(R.id.tv1).text == reply.second }
            // The screen's own request, news_view or bt_newsview, must carry the stored id.
            assertEquals(id, ApiServer.requests.last { it["api"] == reply.first }["id"])
            // The expected content is looked up among the articles first, then among the notices,
            // by the same id.
            val content = (ApiServer.state.articles.firstOrNull { "${it.id}" == id }?.content
                    ?: ApiServer.state.notices.first { "${it.id}" == id }.content)
            // the article screens load it as it is, not as a data URL, where a "%" or "#" would be URL syntax
            assertEquals(content, shadowOf(f.view!!.findViewById<WebView>(R.id.web)).lastLoadDataWithBaseURL.data)
            main.onBackPressed()
            idleFor(500)
        }
        // without a stored id: the tip screen only logs and stays, the others toast and close
        screens.forEach { Hawk.delete(it.first.second) }
        // Screen 17 opened with no stored id must send no request at all and still be the top
        // screen.
        val sent = ApiServer.requests.size
        assertTrue(open(main, 17) is PromoteTipFragment)
        assertEquals(sent, ApiServer.requests.size)
        main.onBackPressed()
        idleFor(500)
        // Every other code shows its own toast, leaves the previous top screen in place and sends
        // no request.
        for ((code, toast) in listOf(19 to "活动不存在！", 24 to "文章不存在！", 42 to "消息不存在！", 43 to "文章不存在！")) {
            val before = ApiServer.requests.size
            val top = main.topFragment
            open(main, code)
            assertEquals(toast, lastToast())
            assertTrue("$code closes", main.topFragment === top)
            assertEquals(before, ApiServer.requests.size)
        }
    }
}
