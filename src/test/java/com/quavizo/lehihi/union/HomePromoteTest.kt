/*
 * Robolectric UI tests that log in, then drive the main activity through the home summary, the
 * shortcut grid, the commissioner contact dialog, the strategy guide and the promotion screens.
 * They check view text and visibility, the intents that were started, values stored in Hawk, the
 * recorded share action, toasts and files saved under DCIM. The helpers find the home fragment by
 * what it contains, force a layout so the grid's tiles exist as child views, and decode shown QR
 * bitmaps with ZXing. Screens update asynchronously, so the tests wait or idle after clicks, and
 * MainFragment's static fields are reset around every test.
 */
package com.quavizo.lehihi.union

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.fragment.BrowserFragment
import com.quavizo.lehihi.union.ui.fragment.MainFragment
import com.quavizo.lehihi.union.ui.fragment.main.CreateInvitedCardFragment
import com.quavizo.lehihi.union.ui.fragment.main.FunctionsFragment
import com.quavizo.lehihi.union.ui.fragment.main.PromoteFragment
import com.quavizo.lehihi.union.ui.fragment.main.StrategyFragment
import com.quavizo.lehihi.union.ui.fragment.main.SubPromoteFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPSearchFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.io.File

/** The home summary, shortcut grid, commissioner contact, strategy guide, promoting the app and the invitation card. */
class HomePromoteTest : AppTest() {

    // The object screens keep their fields across the tests of this JVM: start and leave each on the home tab.
    @Before
    @After
    fun homeTab() {
        MainFragment.state = -1
        MainFragment.isHome = true
    }

    /**
     * The cast is unchecked: if the top screen is not a support Fragment, a ClassCastException
     * fails the test.
     */
    private fun top(main: MainActivity) = main.topFragment as Fragment

    /**
     * view!! throws if the fragment has no view yet or has already lost it.
     */
    private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById(id)

    /**
     * The home fragment is found by content, not by class: it is the first child fragment, one
     * level below the activity's fragments, whose view contains rlvFunctions. first throws
     * NoSuchElementException if none is attached.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.first { it.view?.findViewById<View>(R.id.rlvFunctions) != null }

    /** The names of the tiles the home grid shows. */
    private fun grid(main: MainActivity): List<String> {
        val rlv = home(main).v<RecyclerView>(R.id.rlvFunctions)
        // A forced measure and layout at a fixed 1000 by 2000 pixel size makes the RecyclerView
        // bind its children. Only bound children are read below, so a tile outside that area would
        // be missing from the list.
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rlv.layout(0, 0, 1000, 2000)
        // The names come back in child order, which is the order the grid lays the tiles out.
        return (0 until rlv.childCount).map { rlv.getChildAt(it).findViewById<TextView>(R.id.tv).text.toString() }
    }

    private fun tile(main: MainActivity, name: String): View {
        // This call runs only for its layout side effect, so that the children searched below
        // exist. Its result is ignored.
        grid(main)
        val rlv = home(main).v<RecyclerView>(R.id.rlvFunctions)
        // first throws if no tile's label equals the name.
        return (0 until rlv.childCount).map { rlv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv).text == name }
    }

    /**
     * A false return means no listener handled the click. check turns that into an
     * IllegalStateException instead of a silent no-op.
     */
    private fun clickView(v: View) = check(v.performClick()) { "nothing handled the click" }

    private fun logoutAndLogin(main: MainActivity, tgid: String, pwd: String): MainActivity {
        main.findViewById<View>(R.id.iBtnFunction).performClick()
        idleFor(500)
        click(main, R.id.btnQuitLogin)
        // This pops the intent that logout started, so later nextStartedActivity checks see only
        // intents from the new session.
        shadowOf(main).nextStartedActivity
        destroy(main)
        return login(tgid, pwd)
    }

    /**
     * The bitmap's ARGB pixels become a luminance source and then a hybrid-binarized image.
     * PURE_BARCODE tells the reader that the image holds only the code. If no code is found,
     * decode throws and the test fails.
     */
    private fun qr(bmp: Bitmap): String {
        val px = IntArray(bmp.width * bmp.height)
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        val hints = mapOf(DecodeHintType.PURE_BARCODE to true)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))), hints).text
    }

    /**
     * Fails with ClassCastException if the image view shows anything other than a BitmapDrawable.
     */
    private fun shown(iv: ImageView) = (iv.drawable as BitmapDrawable).bitmap

    /**
     * nextStartedActivity removes the intent it returns, so each call consumes one started
     * activity.
     */
    private fun nextIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * The order here (tgid, yesterday, cash left, total) is the order that the figures and
     * masked-figures assertions expect.
     */
    private fun homeFigures(f: Fragment) = listOf(R.id.tvHomeTgid, R.id.tvGetYesterday, R.id.tvCashLess, R.id.tvAllWater).map { f.v<TextView>(it).text.toString() }

    @Test
    fun homeSummaryShowsMasksRefreshesAndOpensTheNotice() {
        val main = login()
        waitUntil("the home reply") { home(main).v<View>(R.id.tvHomeGuideHelp).hasOnClickListeners() }
        val home = home(main)
        val figures = listOf("渠道ID ：10086", "10.5", "1,288.5", "725.05")
        assertEquals(figures, homeFigures(home))
        // The VIP badge is checked by the resource id its drawable was created from.
        assertEquals(R.mipmap.ic_v2, shadowOf(home.v<ImageView>(R.id.ivHomeVip).drawable).createdFromResId)

        clickView(home.v(R.id.iBtnEyes))
        // While masked, each of the four figures reads six asterisks. The second click on the eye
        // button restores the real texts.
        assertEquals(List(4) { "******" }, homeFigures(home))
        clickView(home.v(R.id.iBtnEyes))
        assertEquals(figures, homeFigures(home))

        // Pull to refresh asks again and shows the changed figures.
        ApiServer.state.promoters.first { it.tgid == "10086" }.balance = 2000.25
        // This is the baseline count, so the assertion below proves exactly one extra home_page
        // request.
        val asked = ApiServer.requests.count { it["api"] == "home_page" }
        val swipe = home.v<SwipeRefreshLayout>(R.id.freshLayout)
        // No swipe gesture is simulated. The private mListener field is read by reflection and
        // onRefresh is called directly, which ties the test to the support library's field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitUntil("refreshed figures") { home.v<TextView>(R.id.tvCashLess).text == "2,000.25" }
        assertEquals(asked + 1, ApiServer.requests.count { it["api"] == "home_page" })

        assertEquals("新游龙城霸业首发推广", home.v<TextView>(R.id.tvToast).text.toString())
        clickView(home.v(R.id.llNotice))
        idleFor(500)
        assertTrue(top(main) is BrowserFragment)
        // Tapping the notice stores its URL in Hawk before the browser opens. The WebView must
        // have loaded that same URL.
        assertTrue(Hawk.get<String>(HawkKeys.BROWSER_URL).endsWith("/file/notice/511"))
        assertEquals(Hawk.get<String>(HawkKeys.BROWSER_URL), shadowOf(main.view<android.webkit.WebView>(R.id.web)).lastLoadedUrl)
    }

    @Test
    fun homeGridOpensEditsAndKeepsEachPromotersChoice() {
        var main = login()
        waitUntil("home figures") { screenText(main).contains("1,288.5") }
        // This is the default set: the fixed "全部游戏" tile comes first and "全部功能" last.
        val defaults = listOf("全部游戏", "数据中心", "游戏推荐", "开服表", "消息", "全部功能")
        assertEquals(defaults, grid(main))

        // The function page (the "全部功能" tile): its toggles, and a screen's "+" button.
        clickView(tile(main, "全部功能").findViewById(R.id.iv))
        idleFor(500)
        assertTrue(top(main) is FunctionsFragment)
        clickView(main.view(R.id.ivBtGameAdd))
        assertEquals("已经添加到首页导航区", lastToast())
        // After adding, the "+" hides and the added mark shows in its place, so a second add is
        // not offered.
        assertEquals(View.VISIBLE, main.view<View>(R.id.ivBtGameAddOk).visibility)
        assertEquals(View.GONE, main.view<View>(R.id.ivBtGameAdd).visibility)
        clickView(main.view(R.id.rlBtnVipSearch))
        idleFor(500)
        val vip = top(main) as VIPSearchFragment
        clickView(vip.v(R.id.iBtnAdd))
        assertEquals(View.GONE, vip.v<View>(R.id.iBtnAdd).visibility)
        main.onBackPressed()
        idleFor(500)
        click(main, R.id.iBtnClose)
        idleFor(1000)
        // Added shortcuts appear after the existing ones, but before the trailing "全部功能" tile.
        assertEquals(listOf("全部游戏", "数据中心", "游戏推荐", "开服表", "消息", "BT游戏", "VIP查询", "全部功能"), grid(main))
        clickView(tile(main, "VIP查询").findViewById(R.id.iv))
        idleFor(500)
        assertTrue(top(main) is VIPSearchFragment)
        main.onBackPressed()
        idleFor(500)

        // Long press enters edit mode; a removable tile's delete takes it off.
        assertTrue(tile(main, "开服表").findViewById<View>(R.id.iv).performLongClick())
        assertEquals(View.VISIBLE, home(main).v<View>(R.id.btnCancel).visibility)
        assertEquals(View.VISIBLE, tile(main, "开服表").findViewById<View>(R.id.ibtnDelete).visibility)
        // The first tile shows no delete button, so it cannot be removed.
        assertEquals(View.GONE, tile(main, "全部游戏").findViewById<View>(R.id.ibtnDelete).visibility)
        clickView(tile(main, "开服表").findViewById(R.id.ibtnDelete))
        assertFalse("开服表" in grid(main))
        clickView(home(main).v(R.id.btnCancel))
        assertEquals(View.GONE, home(main).v<View>(R.id.btnCancel).visibility)

        // Each promoter keeps his own choice across logins.
        main = logoutAndLogin(main, "10010", "abc123")
        waitUntil("home figures") { screenText(main).contains("渠道ID ：10010") }
        // A different promoter sees the default grid, so one account's edits are not shared with
        // another.
        assertEquals(defaults, grid(main))
        main = logoutAndLogin(main, "10086", "123456")
        // This is compared as a set, because only the membership of the returning promoter's grid
        // is asserted, not its order.
        assertEquals(setOf("全部游戏", "数据中心", "游戏推荐", "消息", "BT游戏", "VIP查询", "全部功能"), grid(main).toSet())
    }

    @Test
    fun theCommissionersQqAndPhoneShowAndStartTheirIntents() {
        val main = login()
        waitUntil("the home reply") { home(main).v<View>(R.id.tvHomeGuideHelp).hasOnClickListeners() }
        clickView(home(main).v(R.id.tvHomeGuideHelp))
        idleFor(300)
        assertEquals("QQ800100", main.view<TextView>(R.id.tvChannelCommissionerQQ).text.toString())
        assertEquals("手机13800000001", main.view<TextView>(R.id.tvChannelCommissionerPhone).text.toString())
        // The phone icon starts a dial intent with the commissioner's number and does not place a
        // call.
        clickView(main.view(R.id.ivChannelCommissionerPhone))
        val dial = nextIntent()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800000001", dial.dataString)
        idleFor(1000)

        // The dialog is opened again before the QQ icon is tapped.
        clickView(home(main).v(R.id.tvHomeGuideHelp))
        idleFor(300)
        clickView(main.view(R.id.ivChannelCommissionerQQ))
        val qq = nextIntent()
        assertEquals(Intent.ACTION_VIEW, qq.action)
        // Only the prefix up to the uin parameter is fixed. The full URI is also passed as the
        // failure message.
        assertTrue(qq.dataString, qq.dataString!!.startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800100&"))

        // The function page's "联系" starts the same chat.
        click(main, R.id.iBtnFunction)
        idleFor(500)
        click(main, R.id.tvContact)
        // The function page's contact entry must produce exactly the same URI as the dialog's QQ
        // icon.
        assertEquals(qq.dataString, nextIntent().dataString)
    }

    @Test
    fun theStrategyGuideShowsOnceAtFirstLaunchThenFromHomeAndTheFunctionPage() {
        var main = login()
        idleFor(500)
        val first = top(main)
        // Right after the first login the guide is the top screen, and the first child of its
        // image container is an ImageView.
        assertTrue(first is StrategyFragment)
        assertTrue(first.v<android.widget.FrameLayout>(R.id.image).getChildAt(0) is ImageView)
        clickView(first.v(R.id.ivPop))
        idleFor(500)
        assertFalse(top(main) is StrategyFragment)

        main = logoutAndLogin(main, "10086", "123456")
        idleFor(500)
        // After the next login the guide is no longer shown on its own, but the home guide entry
        // and the function page's promote guide still open it.
        assertFalse(top(main) is StrategyFragment)
        clickView(home(main).v(R.id.tvHomeGuide))
        idleFor(500)
        clickView(top(main).also { assertTrue(it is StrategyFragment) }.v(R.id.iBtnBack))
        idleFor(500)
        assertFalse(top(main) is StrategyFragment)
        click(main, R.id.iBtnFunction)
        idleFor(500)
        click(main, R.id.tvPromoteGuide)
        idleFor(500)
        assertTrue(top(main) is StrategyFragment)
    }

    private fun assertShare(platform: SHARE_MEDIA, url: String, description: String) {
        // lastShare holds the last share made. Every share carries the same title, while the
        // description depends on the platform.
        val s = ShareAction.lastShare
        assertEquals(platform, s.platform)
        assertEquals(url, s.web.url)
        assertEquals("一起来玩好游戏", s.web.title)
        assertEquals(description, s.web.description)
        // The idle lets the success toast post before it is read.
        idleFor(100)
        assertEquals("分享成功了！", lastToast())
    }

    /**
     * Looks in DCIM/Camera. single throws if no file, or more than one file, starts with the
     * prefix, so saving twice in one test would fail here. listFiles!! throws if the folder is
     * absent.
     */
    private fun savedFile(prefix: String): File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
            .listFiles()!!.single { it.name.startsWith(prefix) }

    @Test
    fun promotingTheAppShowsSwitchesCopiesSavesAndSharesBothLinks() {
        val main = login()
        // The promotion links are available only after the stored registration URL appears in
        // Hawk. Both links end in the logged-in tgid.
        waitUntil("the invite links") { Hawk.contains(HawkKeys.PROMOTE_REG_URL) }
        val down = Hawk.get<String>(HawkKeys.PROMOTE_DOWN_URL)
        val reg = Hawk.get<String>(HawkKeys.PROMOTE_REG_URL)
        assertTrue(down, down.endsWith("/file/down/10086.apk"))
        assertTrue(reg, reg.endsWith("/file/reg/10086"))
        idleFor(500)
        click(main, R.id.rbPromote)
        idleFor(500)
        val sub = SubPromoteFragment
        assertEquals(View.VISIBLE, sub.v<View>(R.id.ivQRDown).visibility)
        // The download link is selected by default: its QR code shows, and the registration one is
        // hidden.
        assertEquals(View.GONE, sub.v<View>(R.id.ivQRReg).visibility)
        assertEquals(down, qr(shown(sub.v(R.id.ivQRDown))))
        clickView(sub.v(R.id.tvWx))
        assertShare(SHARE_MEDIA.WEIXIN, down, "好友推荐：福利游戏，注册即送礼包")

        clickView(sub.v(R.id.tvRegUrl))
        // Tapping the registration link swaps which QR code is visible. Later shares and the copy
        // use that link.
        assertEquals(View.GONE, sub.v<View>(R.id.ivQRDown).visibility)
        assertEquals(View.VISIBLE, sub.v<View>(R.id.ivQRReg).visibility)
        assertEquals(reg, qr(shown(sub.v(R.id.ivQRReg))))
        clickView(sub.v(R.id.tvQQ))
        assertShare(SHARE_MEDIA.QQ, reg, "海量福利游戏，注册即送礼包")
        clickView(sub.v(R.id.tvPyq))
        assertShare(SHARE_MEDIA.WEIXIN_CIRCLE, reg, "福利游戏合集，扫码下载")
        clickView(sub.v(R.id.tvQzone))
        assertShare(SHARE_MEDIA.QZONE, reg, "福利游戏合集，快来领取")

        clickView(sub.v(R.id.tvCopy))
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copy places the currently selected link, here the registration one, on the clipboard.
        assertEquals(reg, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", lastToast())

        clickView(sub.v(R.id.btnSave))
        assertEquals("二维码已经保存", lastToast())
        assertTrue(savedFile("lehihi_union_qr").length() > 0)

        // The app page and back; the home button leads here too.
        clickView(sub.v(R.id.btnLehihi))
        idleFor(500)
        // The app page and the sub page switch into each other. The home tab's promote button also
        // reaches the sub page.
        assertTrue(PromoteFragment.isVisible)
        clickView(PromoteFragment.v(R.id.btnPromote))
        idleFor(500)
        assertTrue(sub.isVisible)
        click(main, R.id.rbHome)
        idleFor(500)
        clickView(home(main).v(R.id.tvBtnPromote))
        idleFor(500)
        assertTrue(sub.isVisible)
    }

    @Test
    fun theInvitationCardCarriesTheLinksQrAndIsSavedAndShared() {
        val main = login()
        waitUntil("the invite links") { Hawk.contains(HawkKeys.PROMOTE_REG_URL) }
        idleFor(500)
        click(main, R.id.rbPromote)
        idleFor(500)
        // The registration link is selected before the card is opened. The card's stored letter
        // URL must equal it.
        clickView(SubPromoteFragment.v(R.id.tvRegUrl))
        clickView(SubPromoteFragment.v(R.id.tvInvitedCard))
        idleFor(500)
        val card = top(main) as CreateInvitedCardFragment
        val reg = Hawk.get<String>(HawkKeys.PROMOTE_REG_URL)
        val bmp = shown(card.v(R.id.iv))
        assertEquals(reg, Hawk.get<String>(HawkKeys.INVITED_LETTER_URL))
        assertTrue(bmp.width > 0 && bmp.height > 0)

        clickView(card.v(R.id.tvShareSave))
        assertEquals("邀请函已经保存", lastToast())
        assertTrue(savedFile("lehihi_union_invited_letter_").length() > 0)

        for ((id, platform) in listOf(R.id.tvShareWx to SHARE_MEDIA.WEIXIN, R.id.tvShareQQ to SHARE_MEDIA.QQ, R.id.tvSharePyq to SHARE_MEDIA.WEIXIN_CIRCLE)) {
            clickView(card.v(id))
            assertEquals(platform, ShareAction.lastShare.platform)
            // sameAs compares pixels, so each platform must share exactly the card bitmap shown on
            // screen.
            assertTrue(ShareAction.lastShare.image.bitmap.sameAs(bmp))
            idleFor(100)
            assertEquals("分享成功了！", lastToast())
        }
    }
}
