/*
 * Exercises the tools settings, the support-tool links, feedback, the about screen, the forced
 * update and the game card screens inside MainActivity. Each is checked against what ApiServer
 * recorded or stored, what Hawk holds, the clipboard and the toasts. Screens are reached by
 * invoking the router function with a FragmentMap target (route) or by clicking a row. top() then
 * asserts which fragment is on top and returns its view, which tap(), shown() and rows() drive or
 * read.
 */
package com.quavizo.lehihi.union

import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.data.ToolDataBean
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.fragment.AboutUsFragment
import com.quavizo.lehihi.union.ui.fragment.BrowserFragment
import com.quavizo.lehihi.union.ui.fragment.account.FeedBackFragment
import com.quavizo.lehihi.union.ui.fragment.gameCard.GameCardDetailFragment
import com.quavizo.lehihi.union.ui.fragment.gameCard.GameCardFragment
import com.quavizo.lehihi.union.ui.fragment.gameCard.GameCardLogFragment
import com.quavizo.lehihi.union.ui.fragment.tools.SupportToolsFragment
import com.quavizo.lehihi.union.ui.fragment.tools.ToolsFragment
import com.quavizo.lehihi.union.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.ApiServer
import java.io.File

/** Settings, support tools, feedback, about, the forced update and game cards. */
class SettingsToolsTest : AppTest() {

    /**
     * Invokes the registered router-out function with a FragmentMap target code, then idles so
     * that the fragment is attached before the caller calls top().
     */
    private fun route(code: Int) {
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, code)
        idleFor(500)
    }

    /** The screen on top, which must be of the given class. */
    private fun top(main: MainActivity, cls: Class<out Fragment>): View {
        // The cast fails if the top entry is not a Fragment. Comparing javaClass for equality also
        // rejects subclasses, unlike an isInstance check.
        val f = main.topFragment as Fragment
        assertEquals(cls, f.javaClass)
        return f.view!!
    }

    /** A click; switches and check boxes act on it without a click listener, so it isn't checked for one. */
    private fun tap(root: View, id: Int) {
        // The idle after the click lets work posted by the click run before the caller asserts.
        root.findViewById<View>(id).performClick()
        idleFor(500)
    }

    /**
     * Reads the first item of the primary clip as text; this fails with a NullPointerException
     * when nothing has been copied.
     */
    private fun clip() = (App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .primaryClip!!.getItemAt(0).text.toString()

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun shown(root: View, id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The list is measured and laid out by hand at 1080 by 4000 px so that it creates child views
     * now; only rows that fit in that height are returned.
     */
    private fun rows(root: View): List<View> {
        val list = root.findViewById<RecyclerView>(R.id.lRlv)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Keeps only the children that have a get button, a code field, or the 查看 label, which
        // drops any child that has none of these.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvGet) != null ||
                it.findViewById<View>(R.id.tvCode) != null || texts(it).contains("查看") }
    }

    @Test
    fun settingsShowTheServersConfigAndChangesAreStoredThereAndInTheApp() {
        val main = login("10010", "abc123") // seeded with block 2 (discount) and sharing closed
        // Waits until the config from ApiServer is cached in Hawk before opening the tools screen.
        waitUntil("app config") { Hawk.get<ToolDataBean>(HawkKeys.TOOL_DETAIL_DATA) != null }
        route(FragmentMap.functionsFragmentTarget)
        click(main, R.id.rlBtnTools)
        var tools = top(main, ToolsFragment::class.java)
        assertTrue(shown(tools, R.id.ivDiscount) && !shown(tools, R.id.ivBt) && !shown(tools, R.id.ivH5))

        // The promoter's server-side record is read live in the waits below, so each toggle is
        // checked both on ApiServer and in the config cached in Hawk.
        val me = ApiServer.state.promoter("10010")!!
        tap(tools, R.id.switchView) // off → asks to open sharing
        waitUntil("sharing opened") { me.shareClose == 0 && lastToast() == "设置成功" }
        waitUntil("sharing opened in the app") { Hawk.get<ToolDataBean>(HawkKeys.TOOL_DETAIL_DATA).share_close == 0 }
        tap(tools, R.id.switchView) // now on → asks to close it again
        waitUntil("sharing closed") { me.shareClose == 1 }
        waitUntil("sharing closed in the app") { Hawk.get<ToolDataBean>(HawkKeys.TOOL_DETAIL_DATA).share_close == 1 }
        tap(tools, R.id.switchView)
        waitUntil("sharing opened again") { me.shareClose == 0 && Hawk.get<ToolDataBean>(HawkKeys.TOOL_DETAIL_DATA).share_close == 0 }
        // Posting an unrelated StringEvent must leave the cached share_close value alone.
        EventBus.getDefault().post(StringEvent("feedback")) // another screen's event leaves the setting
        assertEquals(0, Hawk.get<ToolDataBean>(HawkKeys.TOOL_DETAIL_DATA).share_close)

        tap(tools, R.id.rlH5)
        // Choosing the block stores defaultBlock 3 on the server, leaves sharing as it was, moves
        // the visible mark, and sets the cached user's block to the string 3.
        waitUntil("block 3 stored") { me.defaultBlock == 3 }
        assertEquals(0, me.shareClose)
        assertTrue(shown(tools, R.id.ivH5) && !shown(tools, R.id.ivDiscount))
        assertEquals("3", UserUtils.user!!.btgame_default_block)
        // Counts the set_app_config requests so far, so the repeated tap below can be shown to
        // send none.
        val sent = ApiServer.requests.count { it["api"] == "set_app_config" }
        tap(tools, R.id.rlH5) // the chosen block again: nothing sent
        assertEquals(sent, ApiServer.requests.count { it["api"] == "set_app_config" })

        // Opened again, the screen shows what was chosen.
        tap(tools, R.id.iBtnBack)
        // After going back, the screen is built again; its marks and switch must match what was
        // stored.
        click(main, R.id.rlBtnTools)
        idleFor(500)
        tools = top(main, ToolsFragment::class.java)
        assertTrue(shown(tools, R.id.ivH5) && !shown(tools, R.id.ivDiscount))
        tap(tools, R.id.switchView) // shows on, so a tap closes sharing
        waitUntil("sharing closed from the reopened screen") { me.shareClose == 1 }
        // Closing sharing from the rebuilt screen leaves the chosen block untouched.
        assertEquals(3, me.defaultBlock)
    }

    @Test
    fun supportToolsCopyAndOpenTheServersLinks() {
        val main = login()
        waitUntil("assist_tool links") { Hawk.get<String>(HawkKeys.ASSIST_TOOL_GAME_OFFLINE_URL) != null }
        // Expected links are built from ApiServer's URL with its /api suffix removed, so they sit
        // on the same host under /file/tool/ with the tgid as a query parameter.
        val base = ApiServer.url.removeSuffix("/api")
        route(FragmentMap.supportToolsFragmentTarget)
        var tools = top(main, SupportToolsFragment::class.java)
        tap(tools, R.id.btn_copy)
        // The tgid 10086 in the link is the account that the argument-less login uses.
        assertEquals("$base/file/tool/rebate?tgid=10086", clip())
        assertEquals("复制成功", lastToast())

        // Each button must open BrowserFragment on its own link. Going back must return to the
        // support tools screen, which is looked up again for the next button.
        for ((id, path) in listOf(R.id.btn_open to "rebate", R.id.flSearchGameNameChange to "rename",
                R.id.flSearchGameOffline to "offline")) {
            tap(tools, id)
            val browser = top(main, BrowserFragment::class.java)
            // lastLoadedUrl on the WebView's shadow gives the URL most recently passed to loadUrl.
            assertEquals("$base/file/tool/$path?tgid=10086", shadowOf(browser.findViewById<WebView>(R.id.web)).lastLoadedUrl)
            tap(browser, R.id.iBtnBack)
            tools = top(main, SupportToolsFragment::class.java)
        }
    }

    @Test
    fun feedbackIsSentWithTypeTextAndContactAndAShortTextIsRefused() {
        val main = login()
        route(FragmentMap.functionsFragmentTarget)
        click(main, R.id.tvFeedBack)
        idleFor(500)
        val fb = top(main, FeedBackFragment::class.java)
        // This text has 8 characters, so the counter reads 8/500 and the commit is refused under
        // the 10-character minimum.
        fb.findViewById<EditText>(R.id.etFeedback).setText("太短了只有九个字")
        fb.findViewById<EditText>(R.id.etContact).setText("qq 12345")
        assertEquals("8/500", fb.findViewById<TextView>(R.id.tvNum).text.toString())
        // Takes the total request count, so any request at all from the refused commit would show.
        val before = ApiServer.requests.size
        tap(fb, R.id.btnCommit)
        assertEquals("请输入至少10个字符的内容！", lastToast())
        assertEquals(before, ApiServer.requests.size)

        // The type chosen here is stored as 3, as checked below.
        tap(fb, R.id.rbAppIdea)
        // The leading and trailing spaces are gone in the stored content, so the text is trimmed
        // before it is sent.
        fb.findViewById<EditText>(R.id.etFeedback).setText("  提现到账太慢了，希望能快一点  ")
        tap(fb, R.id.btnCommit)
        waitUntil("feedback stored") { ApiServer.state.feedback.isNotEmpty() }
        // single() also proves that exactly one feedback entry was stored.
        val stored = ApiServer.state.feedback.single()
        assertEquals(listOf("10086", "3", "提现到账太慢了，希望能快一点", "qq 12345"),
                listOf(stored.tgid, stored.type, stored.content, stored.contact))
        waitUntil("the screen closes") { main.topFragment !is FeedBackFragment }
        assertEquals("反馈成功！", lastToast())
    }

    @Test
    fun aboutShowsTheVersionCopiesTheEmailAndTheCheckSaysUpToDate() {
        val main = login()
        route(FragmentMap.functionsFragmentTarget)
        click(main, R.id.tvAboutUs)
        idleFor(500)
        val about = top(main, AboutUsFragment::class.java)
        assertEquals("v1.0", about.findViewById<TextView>(R.id.tvVersionName).text.toString())
        tap(about, R.id.tvEmail)
        assertEquals("feedback@service.example", clip())
        // The up-to-date answer must come without any new request.
        val before = ApiServer.requests.size
        tap(about, R.id.tvCheckVersion)
        assertEquals("已是最新版本！", lastToast())
        assertEquals(before, ApiServer.requests.size)
    }

    @Test
    fun aHigherServerVersionForcesTheUpdateAndAnUnsignedPackageIsDeleted() {
        ApiServer.state.version.code = 2 // the app is versionCode 1
        // Logs are cleared so that the download and package checks below read only this test's
        // output.
        ShadowLog.clear()
        val main = login()
        // The update dialog appears on its own after login; its content view being findable in the
        // activity marks it as shown.
        waitUntil("the update dialog") { main.findViewById<TextView>(R.id.tvUpdateContent) != null }
        assertEquals("修复已知问题\n优化体验", main.view<TextView>(R.id.tvUpdateContent).text.toString())

        click(main, R.id.btnUpdate)
        // The most recent dialog is the download progress opened by the update button.
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)
        waitUntil("the download to end") { !progress.isShowing }
        val apk = "/file/app/union-1.0.0.apk"
        // The UPDATA log must show the download completing as done/total, with both equal to the
        // length of "APK " plus the path: 4 + 25 = 29, so 29/29.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("UPDATA") && it.msg.contains("${"APK $apk".length}/${"APK $apk".length}") })
        // The downloaded file must be gone once the package check fails, and no further activity
        // may be started.
        assertFalse(File(Environment.getExternalStorageDirectory(), "yitui_union_update.apk").exists())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("package does not match") })
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun gameCardScreensOpenAndBehaveAsSet() {
        val main = login()
        route(FragmentMap.gameCardFragmentTarget)
        val cards = top(main, GameCardFragment::class.java)
        val cardRows = rows(cards)
        // 12 rows fit into the 4000 px layout. performClick returning true means the first row had
        // a click listener.
        assertEquals(12, cardRows.size)
        assertTrue(cardRows[0].performClick())
        idleFor(500)
        val detail = top(main, GameCardDetailFragment::class.java)
        val detailRows = rows(detail)
        assertEquals(12, detailRows.size)
        tap(detailRows[0], R.id.tvGet)
        assertEquals("领取礼包", lastToast())
        tap(detail, R.id.iBtnBack)

        tap(top(main, GameCardFragment::class.java), R.id.iBtnLog)
        val log = top(main, GameCardLogFragment::class.java)
        var logRows = rows(log)
        // The log list lays out 14 entries. Tapping copy on the first row puts the asserted text
        // on the clipboard.
        assertEquals(14, logRows.size)
        assertEquals("礼包码 ： fjskladjfksldjfksa", logRows[0].findViewById<TextView>(R.id.tvCode).text.toString())
        tap(logRows[0], R.id.tvCopy)
        assertEquals("Heelo", clip())

        // Edit mode is checked through its controls becoming visible.
        tap(log, R.id.btnEdit) // edit mode: check boxes in place of copy, select-all and delete
        assertTrue(shown(log, R.id.cbAll) && shown(log, R.id.btnDelete))
        tap(log, R.id.cbAll)
        // Rows are read again after each mode change so the checks see the views as they are now
        // bound.
        logRows = rows(log)
        assertTrue(logRows.all { shown(it, R.id.cb) && !shown(it, R.id.tvCopy) && it.findViewById<android.widget.CheckBox>(R.id.cb).isChecked })
        tap(log, R.id.btnEdit)
        logRows = rows(log)
        assertFalse(shown(log, R.id.cbAll) || shown(log, R.id.btnDelete))
        // Leaving edit mode hides every selection control and brings copy back on every row.
        assertTrue(logRows.all { !shown(it, R.id.cb) && shown(it, R.id.tvCopy) })
    }
}
