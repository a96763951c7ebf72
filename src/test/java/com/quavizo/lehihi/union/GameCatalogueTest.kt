/*
 * Drives the logged-in MainActivity under Robolectric through the game screens: type lists,
 * search, drawer filters, details and gallery, promotion, recommendations and server schedules.
 * Each test checks both what the lists show and the parameters ApiServer recorded for each
 * request. The helpers search the live view tree: find walks it depth first, shown keeps only
 * visible views because hidden pages keep views with the same ids, and namesIn keeps only shown
 * texts that equal a game name in ApiServer.state. Steps tap, then wait with waitUntil for the
 * shown names or the last recorded request, so assertions run after the reply is bound.
 */
package com.quavizo.lehihi.union

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.game.GameRecommendBean
import com.quavizo.lehihi.union.model.bean.game.Gameinfo
import com.quavizo.lehihi.union.model.bean.game.LabelBean
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.adapter.GameRecommendHotAdapter
import com.quavizo.lehihi.union.ui.adapter.GameRecommendHotBakAdapter
import com.quavizo.lehihi.union.ui.adapter.GameRecommendNewAdapter
import com.quavizo.lehihi.union.ui.adapter.GameRecommendNewBakAdapter
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.fragment.game.all.SubStopGameFragment
import com.umeng.socialize.ShareAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ApiServer
import java.io.File

/** The game catalogue, search, type lists, details and gallery, promotion, recommendations and servers. */
@Config(qualifiers = "w360dp-h1600dp")
class GameCatalogueTest : AppTest() {

    /**
     * Pre-order, depth-first search: the root is tested before its children, and the first match
     * in child order wins.
     */
    private fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        // A child's subtree returns as soon as it yields a match, so later siblings are never
        // searched.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** The view with that id that is on screen now (hidden screens keep theirs). */
    private fun Activity.shown(id: Int): View? = find(window.decorView) { it.id == id && it.isShown }

    /**
     * Idles before the lookup so a view from the last tap has been laid out, and idles after so
     * the click's effects settle.
     */
    private fun tap(act: Activity, id: Int) {
        idleFor(300)
        // A visible view with the id is taken first; otherwise any view with that id, even a
        // hidden one, is taken; with neither, the step fails with the id in the message.
        val v = act.shown(id) ?: find(act.window.decorView) { it.id == id } ?: throw AssertionError("no view $id")
        v.performClick()
        idleFor(300)
    }

    /** Taps the shown text (a row's name, a genre, a tab title) or the nearest clickable parent. */
    private fun tapText(act: Activity, text: String, root: View = act.window.decorView) {
        // Only a shown TextView whose whole text matches is taken; on a miss the error lists every
        // shown text to ease diagnosis.
        var v: View = find(root) { it is TextView && it.isShown && it.text.toString() == text }
                ?: throw AssertionError("no \"$text\" on screen:\n" + shownTexts(act.window.decorView))
        // Rows usually put the listener on a parent layout, so the search climbs from the text
        // until a view has one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idleFor(500)
    }

    /** Picks a genre in the drawer's grid. */
    private fun genre(act: Activity, name: String) {
        // Waits for the drawer's grid before looking, because the radio buttons are matched by
        // label alone, shown or not.
        idleFor(500)
        find(act.window.decorView) { it is RadioButton && it.text.toString() == name }!!.performClick()
    }

    /**
     * A hidden view hides its whole subtree, so a hidden page adds nothing; buttons and radio
     * buttons are TextViews, so their labels count too.
     */
    private fun shownTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The game names the shown list with that id shows, in order. */
    private fun names(act: Activity, id: Int = R.id.lRlv): List<String> = namesIn(act.shown(id))

    /**
     * Keeps on-screen order and duplicates, and a missing list gives an empty result, so an empty
     * expected list can pass before any row is drawn.
     */
    private fun namesIn(list: View?): List<String> =
            list?.let { l -> shownTexts(l).filter { n -> ApiServer.state.games.any { it.name == n } } } ?: emptyList()

    /**
     * The order a list of that type must show: newest time first.
     */
    private fun games(type: String) = ApiServer.state.games.filter { it.type == type }.sortedByDescending { it.time }.map { it.name }

    /**
     * Every recorded request of one api, oldest first, so last() is the most recent.
     */
    private fun requests(api: String) = ApiServer.requests.filter { it["api"] == api }

    /**
     * On timeout, the error names the expected list, the shown one and the last three requests.
     */
    private fun waitNames(act: Activity, expected: List<String>, id: Int = R.id.lRlv) {
        try {
            waitUntil("list $expected") { names(act, id) == expected }
        } catch (e: AssertionError) {
            throw AssertionError("expected $expected, shown ${names(act, id)}; requests ${ApiServer.requests.takeLast(3)}")
        }
    }

    /** [loadMore] on the list on screen. */
    private fun loadMore(act: Activity) = loadMore(act.shown(R.id.lRlv) as RecyclerView)

    /** The function page (router 5, as MainFragment's function button sends it). */
    private fun functionPage() {
        // Opens the function page the way the app's own button does, through the router-out
        // function with the functions fragment target.
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.functionsFragmentTarget)
        idleFor(500)
    }

    /** From the function page's BT list, the detail of one game. */
    private fun btGameDetail(main: MainActivity, name: String) {
        // Opens the BT list, waits until it shows every type 1 game, then opens the named game and
        // waits until the detail shows that name.
        functionPage()
        tap(main, R.id.rlBtnBTGame)
        waitNames(main, games("1"))
        tapText(main, name)
        waitUntil("the detail") { (main.shown(R.id.tvName) as? TextView)?.text == name }
    }

    /** The game-list replies the app takes while this is registered. */
    class Replies {
        /**
         * Filled by EventBus on the posting thread while the object is registered, in arrival
         * order.
         */
        val taken = mutableListOf<GameListEvent>()
        @Subscribe fun on(e: GameListEvent) { taken.add(e) }
    }

    @Test
    fun allGamesTypeRadiosDrawerFiltersAndTheForbiddenList() {
        // Moves from the all-games list through the type radios, drawer filters and the forbidden
        // page, then calls the presenter with an explicit discount range.
        val main = login()
        functionPage()
        tap(main, R.id.rlBtnAllGame)
        waitNames(main, games("2"))
        tap(main, R.id.rbBt)
        waitNames(main, games("1"))
        assertEquals("1", requests("gamelist").last()["game_type"])
        tap(main, R.id.rbOffline)
        waitNames(main, games("4"))

        // drawer: iOS and 卡牌 → the request carries both, the list narrows
        tap(main, R.id.rbH5)
        waitNames(main, games("3"))
        tap(main, R.id.iBtnPreparation)
        tap(main, R.id.rbDeviceIOS)
        // The genre picked by label here is sent as genre_id 4, and the iOS choice as client_type
        // 2, as the assertions below check.
        genre(main, "休闲")
        tap(main, R.id.btnSure)
        waitNames(main, listOf("消除H5"))
        val last = requests("gamelist").last()
        assertEquals("2", last["client_type"])
        assertEquals("4", last["genre_id"])
        assertEquals("3", last["game_type"])

        // the forbidden page (the pager keeps both pages on screen, so its own views)
        val replies = Replies().also { EventBus.getDefault().register(it) }
        // Replies is registered before this tap so the forbidden page's first reply cannot be
        // missed.
        tapText(main, "禁推游戏")
        // Read on each call rather than once, so every check sees the fragment's current view.
        val stop = { SubStopGameFragment.view!! }
        waitUntil("forbidden discount request") { requests("gamelist").last().let { it["gh_forbid"] == "1" && it["game_type"] == "2" } }
        // its (empty) reply is taken before the BT tab is tapped, so it cannot land after the BT reply
        waitUntil("forbidden discount reply") { replies.taken.any { it.fragment == 2 && it.gameType == "2" } }
        // Unregistered at once, so later replies are not collected.
        EventBus.getDefault().unregister(replies)
        assertEquals(emptyList<String>(), namesIn(stop().findViewById<View>(R.id.lRlv)))
        // Clicked through the forbidden page's own view: the other page also has an rbBt, and tap
        // would take the first shown one it meets.
        stop().findViewById<View>(R.id.rbBt).performClick()
        waitUntil("forbidden list") { namesIn(stop().findViewById<View>(R.id.lRlv)) == listOf("封神传说") }

        // a discount range other than the whole one goes with the request, the whole rate range does not
        MainPresenter.gameList(GameParams(1, "1", "15", "", "2", "0", "5", "10", "0", "100", "-1"))
        waitUntil("the discount range") { requests("gamelist").last()["min_discount"] == "5" }
        // A recorded request has no entry for a key it lacks, so null means min_rate was left out
        // while max_discount was sent.
        assertEquals(null to "10", requests("gamelist").last().let { it["min_rate"] to it["max_discount"] })
    }

    @Test
    fun searchAGameByName() {
        // Searches by name, shows that a blank query sends nothing, then opens one result's
        // detail.
        val main = login()
        functionPage()
        tap(main, R.id.rlBtnAllGame)
        waitNames(main, games("2"))
        tap(main, R.id.iBtnSearch)
        type(main, R.id.etSearchGame, "H5")
        waitNames(main, listOf("魔域H5", "传奇H5", "消除H5"), R.id.rlvGame)
        assertEquals("H5", requests("gamelist").last()["kw"])

        // a blank name sends nothing and clears the results
        val sent = ApiServer.requests.size
        // Two spaces count as blank: the request count taken just before must not change, and the
        // results must empty.
        type(main, R.id.etSearchGame, "  ")
        idleFor(500)
        assertEquals(sent, ApiServer.requests.size)
        assertEquals(emptyList<String>(), names(main, R.id.rlvGame))

        type(main, R.id.etSearchGame, "卡牌")
        waitNames(main, listOf("英雄卡牌", "卡牌大师", "单机卡牌"), R.id.rlvGame)
        // A discount game's detail is recognised by its promote button together with the name.
        tapText(main, "英雄卡牌")
        waitUntil("the discount detail") { main.shown(R.id.btnPromote) != null && (main.shown(R.id.tvName) as? TextView)?.text == "英雄卡牌" }
    }

    @Test
    fun typeListsFilterSearchAndAddToHome() {
        // Runs the same steps on each of the four type screens, then returns to the function page
        // for the next one.
        val main = login()
        functionPage()
        // button, type, menu id, search word and what it finds of that type
        val screens = listOf(
                listOf(R.id.rlBtnBTGame, "1", FunctionNames.BT_ID, "卡牌", "卡牌大师"),
                listOf(R.id.rlBtnDiscountGame, "2", FunctionNames.DISCOUNT_ID, "卡牌", "英雄卡牌"),
                listOf(R.id.rlBtnH5Game, "3", FunctionNames.H5_ID, "消", "消除H5"),
                listOf(R.id.rlBtnOffline, "4", FunctionNames.OFFLINE_ID, "卡牌", "单机卡牌"))
        // Each row is a List<Any>, destructured by position, so its values need the casts below.
        for ((button, type, menu, word, found) in screens) {
            tap(main, button as Int)
            waitNames(main, games(type as String))
            assertEquals(type, requests("gamelist").last()["game_type"])
            // past the list's end (an empty page 2), new drawer filters give a list that loads more again
            loadMore(main)
            waitUntil("the end of the list") { (main.shown(R.id.lRlv) as LRecyclerView).noMore }
            // New drawer filters start a fresh list, whose loadMore must send page 2 again with
            // the new client_type.
            listOf(R.id.iBtnPreparation, R.id.rbDeviceAndroid, R.id.btnSure).forEach { tap(main, it) }
            // The Android filter keeps every game of the type whose client is not 2, newest first.
            waitNames(main, ApiServer.state.games.filter { it.type == type && it.client != "2" }.sortedByDescending { it.time }.map { it.name })
            loadMore(main)
            waitUntil("page 2 of the new list") { requests("gamelist").last().let { it["page"] == "2" && it["client_type"] == "1" } }

            tap(main, R.id.iBtnSearch)
            type(main, R.id.etSearchGame, word as String)
            waitNames(main, listOf(found as String), R.id.rlvGame)
            tap(main, R.id.btnCancelGame)

            // The screen's menu id is not on the home menu until the add button is tapped; after
            // that the button is no longer shown.
            assertFalse(MainPresenter.checkFunctions(menu as Long))
            tap(main, R.id.iBtnAdd)
            assertTrue(MainPresenter.checkFunctions(menu))
            assertTrue(main.shown(R.id.iBtnAdd) == null)
            // Only the BT screen also checks a genre filter, which leaves three role-playing
            // games.
            if (type == "1") {
                // drawer: Android and 角色扮演
                tap(main, R.id.iBtnPreparation)
                tap(main, R.id.rbDeviceAndroid)
                genre(main, "角色扮演")
                tap(main, R.id.btnSure)
                waitNames(main, listOf("龙城霸业", "仙剑奇缘", "封神传说"))
                assertEquals("1", requests("gamelist").last()["client_type"])
                assertEquals("1", requests("gamelist").last()["genre_id"])
            }
            // Back returns to the function page, whose button the next loop step taps.
            tap(main, R.id.iBtnBack)
            idleFor(500)
        }
    }

    @Test
    fun gameDetailsExpandTextsAndTheGallery() {
        // Checks the BT detail's texts and collapsed points, the gallery's paging and saving, and
        // a forbidden game's promote button.
        val main = login()
        btGameDetail(main, "龙城霸业")
        val screen = shownTexts(main.window.decorView).joinToString("\n")
        for (t in listOf("角色扮演 | [安卓:356M]", "安卓 ： 1折 - 40%提成", "龙城霸业福利：首充双倍", "返利40%",
                        "双线1服", "双线2服", "双线3服", "龙城霸业开服冲级活动", "立即推广"))
            assertTrue("$t in\n$screen", screen.contains(t))
        // The point detail stays hidden until tvPointShow is tapped; only three screenshot views
        // are shown, so iv4 is absent.
        assertFalse(main.shown(R.id.tvPointDetail) != null)
        tap(main, R.id.tvPointShow)
        assertTrue(main.shown(R.id.tvPointDetail) != null)
        assertTrue(main.shown(R.id.iv3) != null && main.shown(R.id.iv4) == null)

        // the second screenshot opens the gallery on it; paging and saving
        tap(main, R.id.iv2)
        // The gallery opens in a new FullScreenActivity, which follow hands back.
        val gallery = follow(main, FullScreenActivity::class.java)
        idleFor(500)
        val vp = gallery.view<ViewPager>(R.id.vp)
        // Three screenshots, opened on the tapped one: index 1, the second.
        assertEquals(3, vp.adapter!!.count)
        assertEquals(1, vp.currentItem)
        vp.currentItem = 2
        idleFor(500)
        // The position label counts from 1, so page index 2 of three reads 3/3.
        assertEquals("3/3", gallery.view<TextView>(R.id.tvPosition).text.toString())
        click(gallery, R.id.btnSave)
        assertEquals("保存成功", lastToast())
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // single fails unless exactly one saved file name ends in _gallery.png, and the file must
        // not be empty.
        assertTrue(camera.listFiles()!!.single { it.name.endsWith("_gallery.png") }.length() > 0)
        // where the folder cannot be made (a file holds its name), the save reports the failure
        check(camera.deleteRecursively() && camera.createNewFile())
        click(gallery, R.id.btnSave)
        assertEquals("保存失败", lastToast())
        click(gallery, R.id.btnBack)
        // The back button finishes the gallery activity.
        assertTrue(gallery.isFinishing)

        // a forbidden game cannot be promoted
        tap(main, R.id.iBtnBack)
        idleFor(500)
        tapText(main, "封神传说")
        waitUntil("the forbidden detail") { (main.shown(R.id.tvName) as? TextView)?.text == "封神传说" }
        val btn = main.shown(R.id.btnPromote) as TextView
        // A forbidden game's promote button is disabled and shows a different label.
        assertFalse(btn.isEnabled)
        assertEquals("禁止推广", btn.text.toString())
    }

    @Test
    fun promoteOneGame() {
        // Opens the promotion page for one game, checks its QR codes, share and copied links, the
        // iOS help, and a game with no Android link.
        val main = login()
        btGameDetail(main, "龙城霸业")
        tap(main, R.id.btnPromote)
        idleFor(500)
        // Both expected links are built from the server URL with the /api suffix removed, for
        // promoter 10086 and game 101.
        val gameLink = "${ApiServer.url.removeSuffix("/api")}/file/tg/10086/101"
        val appLink = "${ApiServer.url.removeSuffix("/api")}/file/down/10086.apk"
        assertTrue((main.shown(R.id.ivQRAndroidGame) as ImageView).drawable != null)
        assertTrue((main.shown(R.id.ivQRApp) as ImageView).drawable != null)

        tap(main, R.id.tvWx)
        // The WeChat share carries the game link and the game name as its title.
        assertEquals(gameLink, ShareAction.lastShare.web.url)
        assertEquals("龙城霸业", ShareAction.lastShare.web.title)
        tap(main, R.id.tvCopy1)
        val clip = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first copy button puts the app's download link on the clipboard, not the game link.
        assertEquals(appLink, clip.primaryClip!!.getItemAt(0).text.toString())

        // iOS: its QR code and the trust help
        tap(main, R.id.tvIOS)
        // The iOS tab swaps the Android QR code for the iOS one; its copy button copies the game
        // link.
        assertTrue(main.shown(R.id.ivQRIOSGame) != null && main.shown(R.id.ivQRAndroidGame) == null)
        tap(main, R.id.tvCopy)
        assertEquals(gameLink, clip.primaryClip!!.getItemAt(0).text.toString())
        tap(main, R.id.tvTip)
        assertTrue((main.shown(R.id.tvStep) as TextView).text.contains("信任"))
        tap(main, R.id.tvIKnow)
        idleFor(500)
        // tvIKnow closes the help, so its steps are no longer shown.
        assertTrue(main.shown(R.id.tvStep) == null)
        tap(main, R.id.tvAndroid)
        assertTrue(main.shown(R.id.ivQRAndroidGame) != null && main.shown(R.id.ivQRIOSGame) == null)

        tap(main, R.id.tvInvitedCard)
        idleFor(500)
        assertTrue(main.shown(R.id.tvShareSave) != null)

        // a game without an Android link opens on its empty Android tab, with no QR code to save
        Hawk.put(HawkKeys.GAME_DETAIL_GAME_PROMOTE, Hawk.get<Gameinfo>(HawkKeys.GAME_DETAIL_GAME_PROMOTE).copy(apk_url = ""))
        // The promotion page is opened again through the router so it is built after the stored
        // game was replaced by a copy with an empty apk_url.
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteGameFragmentTarget)
        idleFor(500)
        assertTrue(main.shown(R.id.ivEmpty) != null && main.shown(R.id.btnSaveGame) == null)
    }

    @Test
    fun recommendedGamesNewestAndHottest() {
        // Walks the newest tab by type, the hottest tab by type, an emptied H5 list and the share
        // button.
        val main = login()
        functionPage()
        tap(main, R.id.rlGameRecommend)
        waitNames(main, games("2"))
        // The first tab asks for order newest, and its lists follow games() order.
        assertEquals("newest", requests("recommend_gamelist").last()["order"])
        tap(main, R.id.rbBt)
        waitNames(main, games("1"))
        (main.shown(R.id.tab) as TabLayout).getTabAt(1)!!.select()
        // by the stand-in's recharge totals
        waitNames(main, listOf("龙城霸业", "仙剑奇缘", "三国志战", "卡牌大师", "封神传说"))
        // The hottest tab sends order hot, and its order is fixed by the server's recharge totals,
        // not by time.
        assertEquals("hot", requests("recommend_gamelist").last()["order"])
        tap(main, R.id.rbH5)
        waitNames(main, listOf("传奇H5", "魔域H5", "消除H5"))
        // an empty reply to a pull-to-refresh empties the list
        ApiServer.state.games.removeAll { it.type == "3" }
        (main.shown(R.id.lRlv) as LRecyclerView).forceToRefresh()
        // Once every H5 game is removed on the server, the forced refresh gets an empty reply and
        // the empty image is shown.
        waitUntil("the empty H5 list") { main.shown(R.id.ivEmpty) != null }
        tap(main, R.id.rbDiscount)
        waitNames(main, listOf("梦幻西游记", "萌宠消消乐", "王者征途", "英雄卡牌", "战神觉醒"))

        // ll opens the share panel; the WeChat share carries the recommend link and its title.
        tap(main, R.id.ll)
        tap(main, R.id.tvShareWx)
        assertEquals("${ApiServer.url.removeSuffix("/api")}/file/recommend/10086", ShareAction.lastShare.web.url)
        assertEquals("最火热游戏推荐", ShareAction.lastShare.web.title)
    }

    @Test
    fun serverScheduleByTypeAndDay() {
        // Walks the server schedule across its three tabs and their day radios, paging, the share
        // link and a row that opens a game.
        val main = login()
        functionPage()
        tap(main, R.id.rlOpenServerSheet)
        // Only shown texts that start with a bracket count as server names.
        val servers = { shownTexts(main.shown(R.id.lRlv)!!).filter { it.startsWith("[") } }
        // Waits for exactly these servers, in this order, each wrapped in brackets; the timeout
        // message shows what was on screen.
        fun expect(vararg s: String) = waitUntil("servers ${s.toList()} (shown ${servers()})") { servers() == s.map { "[$it]" } }
        expect("西游2服")
        // today's list reaches its end (an empty page 2); tomorrow's then starts at page 1 and loads more
        loadMore(main)
        // Today's page 2 comes back empty, so the list stops loading more.
        waitUntil("the end of today's list") { (main.shown(R.id.lRlv) as LRecyclerView).noMore }
        tap(main, R.id.rbTomorrow)
        expect("征途5服")
        // Switching the day starts again at page 1, and loadMore then asks for page 2 of the new
        // day.
        assertEquals("1", requests("serverlist").last()["page"])
        loadMore(main)
        waitUntil("page 2 of tomorrow's list") { requests("serverlist").last().let { it["dt"] == "tomorrow" && it["page"] == "2" } }
        tap(main, R.id.rbHistory)
        expect("西游1服")
        // The history radio sends dt lishi.
        assertEquals("lishi", requests("serverlist").last()["dt"])
        (main.shown(R.id.tab) as TabLayout).getTabAt(1)!!.select()
        expect("双线1服")
        tap(main, R.id.rbToday)
        expect("双线2服", "仙缘1服")
        (main.shown(R.id.tab) as TabLayout).getTabAt(2)!!.select()
        idleFor(500)
        // The third tab has no servers today, so nothing in brackets is shown.
        assertEquals(emptyList<String>(), servers())
        tap(main, R.id.rbTomorrow)
        expect("H5二区")

        tap(main, R.id.ll)
        tap(main, R.id.tvShareWx)
        assertEquals("${ApiServer.url.removeSuffix("/api")}/file/server/10086", ShareAction.lastShare.web.url)
        assertEquals("最新游戏开服信息", ShareAction.lastShare.web.title)

        // A server row opens its game's detail, here the H5 game that server belongs to.
        tapText(main, "[H5二区]")
        waitUntil("the H5 detail") { (main.shown(R.id.tvName) as? TextView)?.text == "魔域H5" }
    }

    /** A row bound to one game and then to another shows none of the first game's tags, rows or labels. */
    @Test
    fun aRecycledRecommendRowShowsOnlyItsOwnGame() {
        // One holder per adapter is bound to each game in turn, so every bind follows the one
        // before on the same views.
        val ctx = RuntimeEnvironment.getApplication()
        val rebate = GameRecommendBean(game_type = "1", fl_zuidijine = "5", game_labels = listOf(LabelBean("#FF6600", "满V")))
        val noRebate = GameRecommendBean(game_type = "1", fl_zuidijine = "0")
        val tagged = GameRecommendBean(game_type = "2", shouchong_amount = "6", fl_fanlishuju = "20", c_coupon = 1, c_card = 1,
                first_label = LabelBean("#FF6600", "首充"))
        val plain = GameRecommendBean(game_type = "2", shouchong_amount = "0")
        // noRebate comes twice: the last bind follows plain, a different game type, with an
        // unchanged model.
        val games = mutableListOf(rebate, noRebate, tagged, plain, noRebate)
        // each adapter, and what must be hidden after binding the game at that index
        val cases = listOf<Pair<BaseRecycleViewAdapter<GameRecommendBean>, Map<Int, List<Int>>>>(
                GameRecommendHotBakAdapter(ctx, games) to mapOf(1 to listOf(R.id.tvHotTagPurple), 2 to listOf(R.id.tvHotTagBtf),
                        3 to listOf(R.id.tvHotTagPinkStroke, R.id.tvHotTagPurpleStroke, R.id.tvHotTagBlueStroke, R.id.tvHotTagRedStroke),
                        4 to listOf(R.id.trHotDiscount)),
                GameRecommendNewBakAdapter(ctx, games) to mapOf(1 to listOf(R.id.tvNewTagPurple), 2 to listOf(R.id.tvNewTagBtf),
                        3 to listOf(R.id.tvNewTagPinkStroke, R.id.tvNewTagPurpleStroke, R.id.tvNewTagBlueStroke, R.id.tvNewTagRedStroke),
                        4 to listOf(R.id.trNewDiscount)),
                GameRecommendNewAdapter(ctx, games) to mapOf(3 to listOf(R.id.tvFirstLabel)),
                GameRecommendHotAdapter(ctx, games) to mapOf(3 to listOf(R.id.tvFirstLabel)))
        // For index i, each listed view must be GONE after binding game i, so anything the earlier
        // bind showed must have been hidden again.
        for ((adapter, hidden) in cases) {
            // A FrameLayout made here serves as the parent only for inflating the row.
            val holder = adapter.onCreateViewHolder(FrameLayout(ctx), 0)
            for (i in games.indices) {
                adapter.onBindViewHolder(holder, i)
                for (id in hidden[i] ?: emptyList())
                    // The message names the adapter, the game index and the view's resource name,
                    // so a failure points at one view.
                    assertEquals("${adapter.javaClass.simpleName} game $i ${ctx.resources.getResourceEntryName(id)}",
                            View.GONE, holder.itemView.findViewById<View>(id).visibility)
            }
        }
    }
}
