/*
 * Shows the detail screen for a discounted game and its promote entry point. initData reads the
 * game id from Hawk and asks mFunctionManager for the detail with GameDetailParams(2, id), or
 * leaves at once when the id is "0". The reply comes back as a GameDetailEvent on the main thread,
 * and only while the fragment is between onStart and onStop, because that is when it is
 * registered. Only events tagged fragment 2 are rendered into the header, rates, screenshots,
 * description, server list and activity list. Long lists and text get show/hide toggles,
 * screenshot taps open the gallery through Hawk-stored data, and the promote button stores the
 * game info before routing away.
 */
package com.quavizo.lehihi.union.ui.fragment.game.discount

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.GameDetailEvent
import com.quavizo.lehihi.union.model.bean.game.Gameinfo
import com.quavizo.lehihi.union.model.bean.game.NewsInfoBean
import com.quavizo.lehihi.union.model.bean.game.ServerInfoBean
import com.quavizo.lehihi.union.model.funcParams.GameDetailParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.adapter.DetailActiveAdapter
import com.quavizo.lehihi.union.ui.adapter.DetailServerAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.GlideUtils
import kotlinx.android.synthetic.main.fragment_game_discount_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class DiscountDetailGameFragment : BaseFragment() {
    /**
     * Holds -1 until the description has been measured. The layout listener records tvDetail's
     * line count only while this is negative, so later layout passes cannot overwrite it. The show
     * click uses this value to restore the full height.
     */
    var lineNumDetail = -1

    override fun initData() {
        // Only the literal "0" aborts. A missing key falls back to "", which still goes on to the
        // request.
        val gameId = Hawk.get<String>(HawkKeys.GAME_DETAIL_GAMEID_DISCOUNT, "")
        if (gameId == "0") {
            toast("游戏没找到")
            pop()
        } else {
            // The 2 here matches the only fragment value that onGameDetailEvent accepts.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameDetailParams(2, gameId))
        }
    }

    override fun initView() {
        iBtnBack.setOnClickListener { pop() }
    }

    /**
     * Only the "function" extra travels in the Intent. The list, total and 1-based position go
     * through Hawk, and all three are written before startActivity is called.
     */
    private fun toGallery(list: List<String>, position: Int, total: Int) {
        Hawk.put(HawkKeys.gallery_data, list)
        val intent = Intent(activity, FullScreenActivity::class.java).apply {
            putExtra("function", "gallery")
        }
        Hawk.put(HawkKeys.gallery_total, total)
        Hawk.put(HawkKeys.gallery_position, position)
        startActivity(intent)
    }

    /**
     * The slide-from-top animations are always returned, chosen only by enter, so nextAnim from
     * the transaction is ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {//进入
            AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_in)
        } else {//出去
            AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_out)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameDetailEvent(event: GameDetailEvent) {
        // Other screens post the same event type. Any value other than 2 is dropped here.
        if (event.fragment != 2) {
            return
        }
        val data = event.data
        if (data != null) {
            // Null lists become empty lists, so the render methods fall into their empty-state
            // branch instead of failing.
            val serverInfo = data.serverlist ?: ArrayList()
            val newsInfo = data.activity ?: ArrayList<NewsInfoBean>()
            val tgUrl = data.tg_url
            // A null tg_url is stored as "", so the key always holds a String after a successful
            // event.
            Hawk.put(HawkKeys.GAME_DETAIL_GAME_TG_URL, tgUrl ?: "")
            val info = data.assignGameinfo()
            renderGameInfo(info)
            renderGameServer(serverInfo)
            // gamename is passed through to DetailActiveAdapter along with the news items.
            renderGameNews(newsInfo, info.gamename)

        } else {
            toast("游戏数据为空")
        }
    }

    /**
     * With zero items, only the placeholder shows. With 1 to 3 items, the full list shows with no
     * toggles. With more than 3, the full list starts visible with the hide toggle. For example, 5
     * items first show all 5, tapping hide shows the first 3 and reveals show, and tapping show
     * brings back all 5.
     */
    private fun renderGameNews(newsInfo: List<NewsInfoBean>?, gameName: String) {
        if (newsInfo == null || newsInfo.size == 0) {
            ivEmptyActive.visibility = View.VISIBLE
            rlvActive.visibility = View.GONE
            tvActiveHide.visibility = View.GONE
            tvActiveShow.visibility = View.GONE
            return
        }
        rlvActive.setHasFixedSize(true)
        rlvActive.layoutManager = LinearLayoutManager(view!!.context!!)
        // The adapter starts empty and receives its content through setAll, which the toggles also
        // call to swap between the full and the short list.
        val adapter = DetailActiveAdapter(view!!.context, ArrayList<NewsInfoBean>(), gameName)
        rlvActive.adapter = adapter
        adapter.setAll(newsInfo)
        if (newsInfo.size <= 3) {
            tvActiveHide.visibility = View.GONE
            tvActiveShow.visibility = View.GONE
        } else {
            tvActiveHide.visibility = View.VISIBLE
            tvActiveShow.visibility = View.GONE
            val firstList = newsInfo.subList(0, 3)
            tvActiveShow.setOnClickListener {
                tvActiveHide.visibility = View.VISIBLE
                tvActiveShow.visibility = View.GONE
                adapter.setAll(newsInfo)
            }
            tvActiveHide.setOnClickListener {
                tvActiveShow.visibility = View.VISIBLE
                tvActiveHide.visibility = View.GONE
                adapter.setAll(firstList)
            }
        }
    }

    /**
     * Follows the same empty, short and long rules as renderGameNews. The empty case also hides
     * tvServerTips.
     */
    private fun renderGameServer(serverlist: List<ServerInfoBean>?) {
        if (serverlist == null || serverlist.size == 0) {
            ivEmptyServer.visibility = View.VISIBLE
            tvServerTips.visibility = View.GONE
            rlvServer.visibility = View.GONE
            tvServerHide.visibility = View.GONE
            tvServerShow.visibility = View.GONE
            return
        }
        rlvServer.setHasFixedSize(true)
        rlvServer.layoutManager = LinearLayoutManager(view!!.context)
        val adapter = DetailServerAdapter(view!!.context, ArrayList<ServerInfoBean>())
        rlvServer.adapter = adapter
        adapter.setAll(serverlist)
        if (serverlist.size <= 3) {
            tvServerHide.visibility = View.GONE
            tvServerShow.visibility = View.GONE
        } else {
            tvServerHide.visibility = View.VISIBLE
            tvServerShow.visibility = View.GONE
            val firstList = serverlist.subList(0, 3)
            tvServerShow.setOnClickListener {
                tvServerHide.visibility = View.VISIBLE
                tvServerShow.visibility = View.GONE
                adapter.setAll(serverlist)
            }
            tvServerHide.setOnClickListener {
                tvServerShow.visibility = View.VISIBLE
                tvServerHide.visibility = View.GONE
                adapter.setAll(firstList)
            }
        }
    }

    /**
     * view!! assumes the event arrives while the fragment's view exists. Registration in onStart
     * makes that the normal case.
     */
    private fun renderGameInfo(info: Gameinfo) {
        val context = view!!.context
        GlideUtils.loadWithUrl(context, info.gameicon, iv, 1)
        tvName.text = info.gamename
        tvContent.text = info.game_intro
        tvTypeSize.text = info.genrename + " | [安卓:" + info.apksize + "M]"
        // Any client_type other than "1", "2" or "3" leaves both platform rows at their layout
        // visibility.
        when (info.client_type) {
            "1" -> {
                tvAndroidPoint.visibility = View.VISIBLE
                tvIOSPoint.visibility = View.GONE
            }
            "2" -> {
                tvAndroidPoint.visibility = View.GONE
                tvIOSPoint.visibility = View.VISIBLE
            }
            "3" -> {
                tvAndroidPoint.visibility = View.VISIBLE
                tvIOSPoint.visibility = View.VISIBLE
            }
        }
        // Html.fromHtml lets only the rate be coloured. With discount "3.5" and rate "10", the row
        // reads 安卓 ： 3.5折 - 10%提成, with "10%" in red.
        tvAndroidPoint.text = Html.fromHtml("安卓 ： " + info.discount + "折" + " - <font color=\"#cc3333\">" + info.rate + "%</font>提成")
        tvIOSPoint.text = Html.fromHtml("苹果 ： " + info.discount + "折" + " - <font color=\"#cc3333\">" + info.rate + "%</font>提成")
        // These three views are looked up explicitly, and their toggles only flip visibility,
        // never the text.
        val tvPointDetail = view!!.findViewById<TextView>(R.id.tvPointDetail)
        val tvPointShow = view!!.findViewById<TextView>(R.id.tvPointShow)
        val tvPointHide = view!!.findViewById<TextView>(R.id.tvPointHide)
        tvPointShow.setOnClickListener {
            tvPointDetail.visibility = View.VISIBLE
            tvPointHide.visibility = View.VISIBLE
            tvPointShow.visibility = View.GONE
        }
        tvPointHide.setOnClickListener {
            tvPointDetail.visibility = View.GONE
            tvPointShow.visibility = View.VISIBLE
            tvPointHide.visibility = View.GONE
        }

        val screenshot1 = info.screenshot1
        val screenshot2 = info.screenshot2
        val screenshot3 = info.screenshot3
        val screenshot4 = info.screenshot4
        val screenshot5 = info.screenshot5

        // Empty screenshot fields are skipped and the rest keep their order, so gaps close up. If
        // only screenshot2 is empty, iv1 to iv4 show screenshots 1, 3, 4 and 5, and iv5 is hidden.
        val list = ArrayList<String>()
        if (screenshot1.isNotEmpty()) {
            list.add(screenshot1)
        }
        if (screenshot2.isNotEmpty()) {
            list.add(screenshot2)
        }
        if (screenshot3.isNotEmpty()) {
            list.add(screenshot3)
        }
        if (screenshot4.isNotEmpty()) {
            list.add(screenshot4)
        }
        if (screenshot5.isNotEmpty()) {
            list.add(screenshot5)
        }
        val size = list.size
        // size decides how many image views stay visible. Each visible view loads list[i-1] and
        // opens the gallery at position i, which is 1-based, with total size. Sizes above 5 cannot
        // occur because at most five fields are collected.
        when (size) {
            0 -> {
                iv1.visibility = View.GONE
                iv2.visibility = View.GONE
                iv3.visibility = View.GONE
                iv4.visibility = View.GONE
                iv5.visibility = View.GONE
            }
            1 -> {
                iv2.visibility = View.GONE
                iv3.visibility = View.GONE
                iv4.visibility = View.GONE
                iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(context, list[0], iv1, 2)
                iv1.setOnClickListener { toGallery(list, 1, size) }
            }
            2 -> {
                iv3.visibility = View.GONE
                iv4.visibility = View.GONE
                iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(context, list[0], iv1, 2)
                GlideUtils.loadWithUrl(context, list[1], iv2, 2)
                iv1.setOnClickListener { toGallery(list, 1, size) }
                iv2.setOnClickListener { toGallery(list, 2, size) }
            }
            3 -> {
                iv4.visibility = View.GONE
                iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(context, list[0], iv1, 2)
                GlideUtils.loadWithUrl(context, list[1], iv2, 2)
                GlideUtils.loadWithUrl(context, list[2], iv3, 2)
                iv1.setOnClickListener { toGallery(list, 1, size) }
                iv2.setOnClickListener { toGallery(list, 2, size) }
                iv3.setOnClickListener { toGallery(list, 3, size) }
            }
            4 -> {
                iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(context, list[0], iv1, 2)
                GlideUtils.loadWithUrl(context, list[1], iv2, 2)
                GlideUtils.loadWithUrl(context, list[2], iv3, 2)
                GlideUtils.loadWithUrl(context, list[3], iv4, 2)
                iv1.setOnClickListener { toGallery(list, 1, size) }
                iv2.setOnClickListener { toGallery(list, 2, size) }
                iv3.setOnClickListener { toGallery(list, 3, size) }
                iv4.setOnClickListener { toGallery(list, 4, size) }
            }
            5 -> {
                GlideUtils.loadWithUrl(context, list[0], iv1, 2)
                GlideUtils.loadWithUrl(context, list[1], iv2, 2)
                GlideUtils.loadWithUrl(context, list[2], iv3, 2)
                GlideUtils.loadWithUrl(context, list[3], iv4, 2)
                GlideUtils.loadWithUrl(context, list[4], iv5, 2)
                iv1.setOnClickListener { toGallery(list, 1, size) }
                iv2.setOnClickListener { toGallery(list, 2, size) }
                iv3.setOnClickListener { toGallery(list, 3, size) }
                iv4.setOnClickListener { toGallery(list, 4, size) }
                iv5.setOnClickListener { toGallery(list, 5, size) }
            }
        }

        tvDetail.text = info.gamedes
        // Measure the description once laid out and offer collapse/expand when it exceeds 3 lines
        tvDetail.viewTreeObserver.addOnGlobalLayoutListener {
            // The listener is never removed and fires on every layout pass. This guard makes only
            // the first measured line count decide whether the toggles appear.
            if (lineNumDetail < 0) {
                lineNumDetail = tvDetail.lineCount
                if (lineNumDetail > 3) {
                    tvDetailShow.visibility = View.GONE
                    tvDetailHide.visibility = View.VISIBLE
                    tvDetailHide.setOnClickListener {
                        tvDetailShow.visibility = View.VISIBLE
                        tvDetailHide.visibility = View.GONE
                        // setLines(3) fixes the height at three lines. tvDetailShow later restores
                        // the height to the line count recorded in lineNumDetail.
                        tvDetail.setLines(3)
                    }
                    tvDetailShow.setOnClickListener {
                        tvDetailHide.visibility = View.VISIBLE
                        tvDetailShow.visibility = View.GONE
                        tvDetail.setLines(lineNumDetail)
                    }
                } else {
                    tvDetailShow.visibility = View.GONE
                    tvDetailHide.visibility = View.GONE
                }
            }
        }
        // Only gh_forbid "1" disables the button and shows the forbidden label. Every other value
        // leaves it enabled.
        val isForbid = info.gh_forbid == "1"
        btnPromote.isEnabled = isForbid.not()
        btnPromote.text = if (isForbid) "禁止推广" else "立即推广"
        btnPromote.setOnClickListener {
            // The clicked game's info is written under GAME_DETAIL_GAME_PROMOTE before the router
            // call is issued.
            Hawk.put(HawkKeys.GAME_DETAIL_GAME_PROMOTE, info)
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteGameFragmentTarget)
        }
    }

    override fun onStart() {
        super.onStart()
        // This is paired with the unregister in onStop. Events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        // This layout supplies every synthetic view reference used above.
        return R.layout.fragment_game_discount_detail
    }
}
