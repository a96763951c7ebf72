/*
 * Shows the detail screen for an H5 game. initData reads the game id from Hawk and sends a detail
 * request through mFunctionManager. The result comes back as a GameDetailEvent through EventBus on
 * the main thread, and this fragment is registered only between onStart and onStop. The handler
 * fills in the game info, the server list and the news list. Lists longer than three items get a
 * toggle between the full list and its first three entries, and the description gets a toggle to
 * collapse it to three lines. Tapping a screenshot or the promote button writes data into Hawk
 * just before another screen is opened, so Hawk is the state this screen shares with the screens
 * it opens.
 */
package com.quavizo.lehihi.union.ui.fragment.game.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.GameDetailEvent
import com.quavizo.lehihi.union.model.bean.game.Gameinfo
import com.quavizo.lehihi.union.model.bean.game.NewsInfoBean
import com.quavizo.lehihi.union.model.bean.game.ServerInfoBean
import com.quavizo.lehihi.union.model.funcParams.GameDetailParams
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.adapter.DetailActiveAdapter
import com.quavizo.lehihi.union.ui.adapter.DetailServerAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.GlideUtils

import kotlinx.android.synthetic.main.fragment_game_h5_detail.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view lookup goes through view!!, so the methods below must only run while the fragment's
 * view exists.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class H5GameDetailFragment : BaseFragment() {
    override fun getLayoutId()= R.layout.fragment_game_h5_detail

    /**
     * The id defaults to an empty string when the key is absent. Only the exact value "0" ends the
     * screen; every other stored value is sent as the request id.
     */
    override fun initData() {
        val gameId = Hawk.get(HawkKeys.GAME_DETAIL_GAMEID_H5, "")
        if (gameId == "0"){
            // The toast text means "game not found". pop() then leaves the screen without sending
            // a request.
            toast("游戏没找到")
            pop()
        }else{
            // The 3 passed here is the same number onGameDetailEvent requires in event.fragment,
            // so only events carrying that value are rendered here.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameDetailParams(3, gameId))
        }

    }

    /**
     * Binds the back button. The detail content itself is filled in later by the event handler.
     */
    override fun initView() {
        view!!.iBtnBack.setOnClickListener {
            pop()
        }
    }

     /**
      * Holds the measured line count of tvDetail, with -1 meaning it has not been measured yet.
      * The first layout pass stores the count, later passes skip measuring, and the stored count
      * is used to expand the text back to full height.
      */
     var lineNumDetail = -1

    /**
     * The top-slide in or out animation is chosen only by enter; transit and nextAnim are ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_in) else AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_out)
    }

    /**
     * Runs on the main thread so it can touch views directly. It is delivered only while the
     * fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameDetailEvent(event: GameDetailEvent) {
        // Events carrying any other fragment value are ignored without feedback.
        if (event.fragment == 3) {
            val data = event.data
            if (data != null) {
                // Null lists become empty lists, so the render methods reach their empty-state
                // branch instead of failing.
                val serverInfo = data.serverlist ?: ArrayList()   //开服表
                val newsInfo = data.activity ?: ArrayList()    //游戏相关资讯
                val tg_url = data.tg_url    //游戏分享链接
                // The share URL is stored as an empty string when it is null, so the key always
                // holds a String after a successful event.
                Hawk.put(HawkKeys.GAME_DETAIL_GAME_TG_URL, tg_url ?: "")

                // The game info is rendered first. Its name is then passed on as the label for the
                // news adapter.
                val gameinfo = data.assignGameinfo()    //游戏详情
                renderGameInfo(gameinfo)

                renderGameServer(serverInfo)

                renderGameNews(newsInfo, gameinfo.gamename)
            } else {
                // The toast text means "game data is empty". The views keep whatever they showed
                // before.
                toast("游戏数据为空")
            }
        }
    }

    /**
     * An empty list shows the placeholder image and hides the list and both toggles. A list of
     * more than three items starts fully shown with the hide toggle visible. For example, with 5
     * items all 5 show; tapping hide shows items 0..2 and reveals the show toggle, and tapping
     * show restores all 5.
     */
    private fun renderGameNews(newsInfo: List<NewsInfoBean>?, gameName: String) {
        if (newsInfo == null || newsInfo.size == 0) {
            this.view!!.ivEmptyActive.visibility = View.VISIBLE
            this.view!!.rlvActive.visibility = View.GONE
            this.view!!.tvActiveHide.visibility = View.GONE
            this.view!!.tvActiveShow.visibility = View.GONE
        } else {
            this.view!!.rlvActive.setHasFixedSize(true)
            this.view!!.rlvActive.layoutManager = LinearLayoutManager(this.view!!.context)
            // A new adapter and layout manager are set on every render. The adapter starts empty
            // and setAll fills it.
            val adapter = DetailActiveAdapter(this.view!!.context, ArrayList(), gameName)
            this.view!!.rlvActive.adapter = adapter

            adapter.setAll(newsInfo)
            if (newsInfo.size <= 3) {
                this.view!!.tvActiveHide.visibility = View.GONE
                this.view!!.tvActiveShow.visibility = View.GONE
            } else {
                this.view!!.tvActiveHide.visibility = View.VISIBLE
                this.view!!.tvActiveShow.visibility = View.GONE
                // The three-item view is computed once, here. Both click handlers swap the same
                // adapter between this view and the full list.
                val firstList = newsInfo.subList(0, 3)

                this.view!!.tvActiveShow.setOnClickListener {
                    this.view!!.tvActiveHide.visibility = View.VISIBLE
                    this.view!!.tvActiveShow.visibility = View.GONE
                    adapter.setAll(newsInfo)
                }
                this.view!!.tvActiveHide.setOnClickListener {
                    this.view!!.tvActiveShow.visibility = View.VISIBLE
                    this.view!!.tvActiveHide.visibility = View.GONE
                    adapter.setAll(firstList)
                }
            }
        }
    }

    /**
     * Follows renderGameNews, and also hides tvServerTips when there are no servers. With 4
     * servers, all 4 show at first and hide cuts the list to the first three.
     */
    private fun renderGameServer(serverlist: List<ServerInfoBean>?) {
        if (serverlist == null || serverlist.size == 0) {
            this.view!!.ivEmptyServer.visibility = View.VISIBLE
            this.view!!.tvServerTips.visibility = View.GONE
            this.view!!.rlvServer.visibility = View.GONE
            this.view!!.tvServerHide.visibility = View.GONE
            this.view!!.tvServerShow.visibility = View.GONE
        } else {
            this.view!!.rlvServer.setHasFixedSize(true)
            this.view!!.rlvServer.layoutManager = LinearLayoutManager(this.view!!.context)
            val adapter = DetailServerAdapter(this.view!!.context, ArrayList())
            this.view!!.rlvServer.adapter = adapter
            adapter.setAll(serverlist)
            if (serverlist.size <= 3) {
                this.view!!.tvServerHide.visibility = View.GONE
                this.view!!.tvServerShow.visibility = View.GONE
            } else {
                this.view!!.tvServerHide.visibility = View.VISIBLE
                this.view!!.tvServerShow.visibility = View.GONE
                val firstList = serverlist.subList(0, 3)

                this.view!!.tvServerShow.setOnClickListener {
                    this.view!!.tvServerHide.visibility = View.VISIBLE
                    this.view!!.tvServerShow.visibility = View.GONE
                    adapter.setAll(serverlist)
                }
                this.view!!.tvServerHide.setOnClickListener {
                    this.view!!.tvServerShow.visibility = View.VISIBLE
                    this.view!!.tvServerHide.visibility = View.GONE
                    adapter.setAll(firstList)
                }
            }
        }

    }

    /**
     * Fills the header, the platform commission lines, the screenshots, the collapsible
     * description and the promote button from one Gameinfo.
     */
    private fun renderGameInfo(info: Gameinfo) {
        GlideUtils.loadWithUrl(view!!.context, info.gameicon, view!!.iv, 1)

        this.view!!.tvName.text = info.gamename
        this.view!!.tvContent.text = info.game_intro
        this.view!!.tvTypeSize.text = "H5游戏" + " | " + info.genrename
        // "1" shows only the Android line, "2" only the iOS line, and "3" both. Any other value
        // leaves both views as they already were.
        when(info.client_type){
            "1" -> {
                this.view!!.tvAndroidPoint.visibility = View.VISIBLE
                this.view!!.tvIOSPoint.visibility = View.GONE
            }
            "2" -> {
                this.view!!.tvAndroidPoint.visibility = View.GONE
                this.view!!.tvIOSPoint.visibility = View.VISIBLE
            }
            "3" -> {
                this.view!!.tvAndroidPoint.visibility = View.VISIBLE
                this.view!!.tvIOSPoint.visibility = View.VISIBLE
            }
        }

        // Both platform lines use the same discount and rate, with the rate in red. For example,
        // discount 5 and rate 30 read as "5折 - 30%提成" with "30%" highlighted.
        this.view!!.tvAndroidPoint.text = Html.fromHtml(
                "安卓 ： " + info.discount + "折 - " +
                        "<font color=\"#cc3333\">" + info.rate + "%</font>" + "提成")
        this.view!!.tvIOSPoint.text = Html.fromHtml(
                "苹果 ： " + info.discount + "折 - " +
                        "<font color=\"#cc3333\">" + info.rate + "%</font>" + "提成")
        // tvPointDetail starts in whatever state the layout gives it. These two handlers swap it
        // with the show and hide toggles.
        this.view!!.tvPointShow.setOnClickListener {
            this.view!!.tvPointDetail.visibility = View.VISIBLE
            this.view!!.tvPointHide.visibility = View.VISIBLE
            this.view!!.tvPointShow.visibility = View.GONE
        }
        this.view!!.tvPointHide.setOnClickListener {
            this.view!!.tvPointDetail.visibility = View.GONE
            this.view!!.tvPointShow.visibility = View.VISIBLE
            this.view!!.tvPointHide.visibility = View.GONE
        }
        val screenshot1 = info.screenshot1
        val screenshot2 = info.screenshot2
        val screenshot3 = info.screenshot3
        val screenshot4 = info.screenshot4
        val screenshot5 = info.screenshot5
        // Only non-empty URLs are kept, in order, so later screenshots move forward. If only
        // screenshot1 and screenshot3 are set, the list is [screenshot1, screenshot3] and they
        // appear in iv1 and iv2.
        val list = ArrayList<String>()
        if (screenshot1.length > 0) {
            list.add(screenshot1)
        }
        if (screenshot2.length > 0) {
            list.add(screenshot2)
        }
        if (screenshot3.length > 0) {
            list.add(screenshot3)
        }
        if (screenshot4.length > 0) {
            list.add(screenshot4)
        }
        if (screenshot5.length > 0) {
            list.add(screenshot5)
        }
        val size = list.size
        // The list can hold at most five URLs, so these cases cover every size. Slot n loads
        // list[n-1], and its click passes the 1-based n. Slots above size are hidden.
        when (size) {
            0 ->{
                this.view!!.iv1.visibility = View.GONE
                this.view!!.iv2.visibility = View.GONE
                this.view!!.iv3.visibility = View.GONE
                this.view!!.iv4.visibility = View.GONE
                this.view!!.iv5.visibility = View.GONE
            }
            1 ->{
                this.view!!.iv2.visibility = View.GONE
                this.view!!.iv3.visibility = View.GONE
                this.view!!.iv4.visibility = View.GONE
                this.view!!.iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(this.view!!.context, list[0], this.view!!.iv1, 2)

                // The position passed to toGallery is 1-based, and the list count is passed as the
                // total.
                this.view!!.iv1.setOnClickListener { view -> toGallery(list, 1, size) }
            }
            2 ->{
                this.view!!.iv3.visibility = View.GONE
                this.view!!.iv4.visibility = View.GONE
                this.view!!.iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(this.view!!.context, list[0], this.view!!.iv1, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[1], this.view!!.iv2, 2)

                this.view!!.iv1.setOnClickListener { view -> toGallery(list, 1, size) }
                this.view!!.iv2.setOnClickListener { view -> toGallery(list, 2, size) }
            }
            3 ->{
                this.view!!.iv4.visibility = View.GONE
                this.view!!.iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(this.view!!.context, list[0], this.view!!.iv1, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[1], this.view!!.iv2, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[2], this.view!!.iv3, 2)

                this.view!!.iv1.setOnClickListener { view -> toGallery(list, 1, size) }
                this.view!!.iv2.setOnClickListener { view -> toGallery(list, 2, size) }
                this.view!!.iv3.setOnClickListener { view -> toGallery(list, 3, size) }
            }
            4 ->{
                this.view!!.iv5.visibility = View.GONE
                GlideUtils.loadWithUrl(this.view!!.context, list[0], this.view!!.iv1, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[1], this.view!!.iv2, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[2], this.view!!.iv3, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[3], this.view!!.iv4, 2)

                this.view!!.iv1.setOnClickListener { view -> toGallery(list, 1, size) }
                this.view!!.iv2.setOnClickListener { view -> toGallery(list, 2, size) }
                this.view!!.iv3.setOnClickListener { view -> toGallery(list, 3, size) }
                this.view!!.iv4.setOnClickListener { view -> toGallery(list, 4, size) }
            }
            5 ->{
                GlideUtils.loadWithUrl(this.view!!.context, list[0], this.view!!.iv1, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[1], this.view!!.iv2, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[2], this.view!!.iv3, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[3], this.view!!.iv4, 2)
                GlideUtils.loadWithUrl(this.view!!.context, list[4], this.view!!.iv5, 2)

                this.view!!.iv1.setOnClickListener { view -> toGallery(list, 1, size) }
                this.view!!.iv2.setOnClickListener { view -> toGallery(list, 2, size) }
                this.view!!.iv3.setOnClickListener { view -> toGallery(list, 3, size) }
                this.view!!.iv4.setOnClickListener { view -> toGallery(list, 4, size) }
                this.view!!.iv5.setOnClickListener { view -> toGallery(list, 5, size) }
            }
        }

        this.view!!.tvDetail.text = info.gamedes
        // Measure the description once, then offer expand/collapse if it exceeds three lines
        this.view!!.tvDetail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            // This fires on every layout pass and the listener is never removed. The lineNumDetail
            // guard limits measuring to the first pass, when tvDetail already holds the full text.
            override fun onGlobalLayout() {

                if (lineNumDetail < 0) {
                    val lineCount = view!!.tvDetail.lineCount
                    lineNumDetail = lineCount
                    // Text longer than three lines starts expanded, with the hide toggle visible.
                    // If 7 lines are measured, hide sets 3 lines and show sets 7 again.
                    if (lineCount > 3) {
                        view!!.tvDetailShow.visibility = View.GONE
                        view!!.tvDetailHide.visibility = View.VISIBLE

                        view!!.tvDetailHide.setOnClickListener {
                            view!!.tvDetailShow.visibility = View.VISIBLE
                            view!!.tvDetailHide.visibility = View.GONE
                            view!!.tvDetail.setLines(3)

                        }
                        view!!.tvDetailShow.setOnClickListener {
                            view!!.tvDetailHide.visibility = View.VISIBLE
                            view!!.tvDetailShow.visibility = View.GONE
                            view!!.tvDetail.setLines(lineNumDetail)

                        }
                    } else {
                        // Text of three lines or fewer gets no toggle at all.
                        view!!.tvDetailShow.visibility = View.GONE
                        view!!.tvDetailHide.visibility = View.GONE
                    }
                }
            }
        })

        // Only a gh_forbid of exactly "1" disables the button and labels it "禁止推广" (promotion
        // forbidden). Any other value, including null, enables it as "立即推广" (promote now).
        this.view!!.btnPromote.isEnabled = info.gh_forbid != "1"

        this.view!!.btnPromote.text = if (info.gh_forbid == "1") "禁止推广" else "立即推广"

        this.view!!.btnPromote.setOnClickListener {
            // The full game info is written under HawkKeys.GAME_DETAIL_GAME_PROMOTE just before routing to the promote
            // target.
            Hawk.put(HawkKeys.GAME_DETAIL_GAME_PROMOTE, info)
            // Navigation goes through mFunctionManager's router call, not a direct fragment
            // transaction.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteGameFragmentTarget)
        }
    }

    /**
     * Stores the URL list, the total and the 1-based position in Hawk, then opens
     * FullScreenActivity with the extra "function" set to "gallery". All three writes finish
     * before startActivity runs.
     */
    fun toGallery(list: List<String>, position: Int, total: Int) {
        Hawk.put(HawkKeys.gallery_data, list)
        val intent = Intent(activity, FullScreenActivity::class.java)
        intent.putExtra("function", "gallery")
        Hawk.put(HawkKeys.gallery_total, total)
        Hawk.put(HawkKeys.gallery_position, position)
        startActivity(intent)
    }

    /**
     * Registering here pairs with unregistering in onStop. A detail result posted while the
     * fragment is stopped does not reach onGameDetailEvent.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering before the fragment stops keeps EventBus from calling onGameDetailEvent on a
     * fragment that is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
