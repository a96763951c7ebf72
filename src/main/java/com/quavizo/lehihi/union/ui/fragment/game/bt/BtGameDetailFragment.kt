/*
 * Shows the detail page for one game: the stored game id is sent as a detail request, and the
 * reply arrives as a GameDetailEvent that fills in the game header, server list, activity news,
 * screenshots and several expandable text blocks. initData sends the request and onGameDetailEvent
 * routes the payload to renderGameInfo, renderGameServer and renderGameNews. The three lineNum
 * fields are shared between layout listeners and click handlers, recording each text block's full
 * line count. Events are received only between onStart and onStop.
 */
package com.quavizo.lehihi.union.ui.fragment.game.bt

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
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
import android.content.Intent
import kotlinx.android.synthetic.main.fragment_game_bt_detail.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment holding the detail view; the layout-measured line counts live in fields so click
 * handlers created in renderGameInfo can later restore a block to its full height.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class BtGameDetailFragment : BaseFragment() {

    /**
     * Full line count of the welfare text; -1 means not yet measured, and it stays -1 while the
     * text fits in 4 lines.
     */
    var lineNumFuli = -1
    /**
     * Full line count of the recharge text; -1 until measured, and stays -1 while the text fits in
     * 3 lines.
     */
    var lineNumFanli = -1
    /**
     * Full line count of the description; unlike the other two, it is set on the first layout pass
     * whatever the count.
     */
    var lineNumDetail = -1

    override fun initData() {
        // The id is read from Hawk rather than from fragment arguments, so it must be stored under
        // this key before the fragment is shown.
        val gameId:String =Hawk.get<String>(HawkKeys.GAME_DETAIL_GAMEID_BT,"")
        // Only the literal "0" counts as not found; any other value is sent on.
        if(gameId=="0"){
            toast("游戏没找到");
            pop();
        }else{
            // The 1 in GameDetailParams matches the value onGameDetailEvent requires in
            // event.fragment.
            mFunctionManager
                    .invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,GameDetailParams(1,gameId))
        }
    }

    override fun initView() {
        // view!! means this must only run after the layout has been inflated.
        view!!.iBtnBack.setOnClickListener { pop() }
    }

    private fun toGallery(list: MutableList<String>, position: Int, total: Int) {
        // The list, total and position are all written before startActivity, so anything started
        // by it reads the values for this tap.
        Hawk.put(HawkKeys.gallery_data, list)
        val intent = Intent(activity, FullScreenActivity::class.java)
        intent.putExtra("function", "gallery")
        Hawk.put(HawkKeys.gallery_total, total)
        Hawk.put(HawkKeys.gallery_position, position)
        startActivity(intent)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        // nextAnim is ignored, so this fragment always slides in and out with the top-slide
        // animations.
        return if (enter) AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_in)
        else AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_out)
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_bt_detail

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameDetailEvent(event: GameDetailEvent) {
        // Other fragment values are ignored, so detail events meant for other screens pass
        // through.
        if (event.fragment == 1) {
            // A null payload shows a toast and ends the handler, so no view is touched.
            val data = event.data ?: run {
                toast("游戏数据为空")
                return
            }

            val serverList = data.serverlist
            val news = data.activity
            // The tg_url is stored in Hawk before any rendering, so it is saved even if rendering
            // later fails.
            Hawk.put(HawkKeys.GAME_DETAIL_GAME_TG_URL, data.tg_url)
            val gameInfo = data.assignGameinfo()
            renderGameInfo(gameInfo)

            renderGameServer(serverList)

            // The news adapter is given the game name from the same Gameinfo that filled the
            // header.
            renderGameNews(news, gameInfo.gamename)
        }
    }

    private fun renderGameNews(newsInfo: List<NewsInfoBean>?, gameName: String) {
        // With no news, the empty image replaces the list and both toggles are hidden.
        if (newsInfo == null || newsInfo.size == 0) {
            view!!.apply {
                ivEmptyActive.visibility = View.VISIBLE
                rlvActive.visibility = View.GONE
                tvActiveHide.visibility = View.GONE
                tvActiveShow.visibility = View.GONE
            }
            return
        }
        view!!.apply {
            rlvActive.setHasFixedSize(true)
            rlvActive.layoutManager = LinearLayoutManager(context!!)
            val adapter = DetailActiveAdapter(context, mutableListOf(), gameName)
            rlvActive.adapter = adapter
            // The full list is shown first, so a list of more than 3 items opens expanded with
            // only the hide toggle visible.
            adapter.setAll(newsInfo)

            if (newsInfo.size <= 3) {
                tvActiveHide.visibility = View.GONE
                tvActiveShow.visibility = View.GONE
            } else {
                tvActiveHide.visibility = View.VISIBLE
                tvActiveShow.visibility = View.GONE
                // subList is a view of newsInfo, so the collapsed list keeps showing whatever is
                // in its first three items. For example, 5 items: Hide shows items 0 to 2, Show
                // restores all 5.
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
    }

    private fun renderGameServer(serverlist: List<ServerInfoBean>?) {
        view!!.apply {
            // The empty case also hides tvServerTips, which the non-empty path leaves as laid out.
            if (serverlist == null || serverlist.size == 0) {
                ivEmptyServer.visibility = View.VISIBLE
                tvServerTips.visibility = View.GONE
                rlvServer.visibility = View.GONE
                tvServerHide.visibility = View.GONE
                tvServerShow.visibility = View.GONE
                return
            }
            rlvServer.setHasFixedSize(true)
            rlvServer.layoutManager = LinearLayoutManager(context)
            val adapter = DetailServerAdapter(context, mutableListOf())
            rlvServer.adapter = adapter
            adapter.setAll(serverlist)

            // Up to 3 servers are shown in full with no toggle; beyond that the list starts
            // expanded, and Hide trims it to the first three.
            if (serverlist.size <= 3) {
                tvServerHide.visibility = View.GONE
                tvServerShow.visibility = View.GONE

            }else{
                tvServerHide.visibility = View.VISIBLE
                tvServerShow.visibility = View.GONE
                val firstList = serverlist.subList(0, 3)
                tvServerHide.setOnClickListener {
                    tvServerHide.visibility = View.GONE
                    tvServerShow.visibility = View.VISIBLE
                    adapter.setAll(firstList)
                }
                tvServerShow.setOnClickListener {
                    tvServerHide.visibility = View.VISIBLE
                    tvServerShow.visibility = View.GONE
                    adapter.setAll(serverlist)
                }
            }
        }
    }

    private fun renderGameInfo(info: Gameinfo) {
        view!!.apply {
            // Glide loads the icon asynchronously, so the text below is set before the image
            // appears.
            GlideUtils.loadWithUrl(context, info.gameicon, iv, 1)
            tvName.text = info.gamename
            tvContent.text = info.game_intro
            // Genre and APK size go into one line; genre "RPG" with apksize "120" gives "RPG |
            // [安卓:120M]".
            tvTypeSize.text = String.format("%s | [安卓:%sM]", info.genrename, info.apksize)

            // "1" shows only Android, "2" only iOS, "3" both; any other value leaves both rows as
            // the layout set them.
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
            // Both rows get their text whatever client_type is; the rate is coloured through the
            // font tag that Html.fromHtml reads.
            tvAndroidPoint.text = Html.fromHtml("安卓 ： ${info.discount}折 - <font color=\"#cc3333\">${info.rate}%</font>提成")
            tvIOSPoint.text = Html.fromHtml("苹果 ： ${info.discount}折 - <font color=\"#cc3333\">${info.rate}%</font>提成")


            // The show and hide links swap places each time, so exactly one of them is visible
            // after any tap.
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

            // The welfare text is HTML, so its line count is only known after layout.
            tvBtFuliDetail.text = Html.fromHtml(info.fl_shangxianfuli)
            // Measure the text once laid out to decide whether the collapse toggle is needed
            tvBtFuliDetail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // A global layout listener fires on every layout pass; the lineNumFuli < 0 guard
                // stops re-measuring once a count above 4 is stored.
                override fun onGlobalLayout() {
                    if (lineNumFuli < 0) {
                        val line = tvBtFuliDetail.lineCount
                        // lineNumFuli is negative here, so only the > 4 test decides. For example,
                        // 7 lines stores 7 and shows the hide link; 3 lines leaves -1 and hides
                        // both links.
                        if (line > lineNumFuli && line > 4) {
                            lineNumFuli = line
                            tvBtFuliShow.visibility = View.GONE
                            tvBtFuliHide.visibility = View.VISIBLE
                        } else {
                            tvBtFuliShow.visibility = View.GONE
                            tvBtFuliHide.visibility = View.GONE
                        }
                    }

                }
            })
            tvBtFuliShow.setOnClickListener {
                tvBtFuliHide.visibility = View.VISIBLE
                tvBtFuliShow.visibility = View.GONE
                // Restores the full height using the count measured in the layout listener, so
                // this works only after that count was stored.
                tvBtFuliDetail.setLines(lineNumFuli)
            }
            tvBtFuliHide.setOnClickListener {
                tvBtFuliShow.visibility = View.VISIBLE
                tvBtFuliHide.visibility = View.GONE
                tvBtFuliDetail.setLines(4)
            }

            tvRechargeDetail.text = Html.fromHtml(info.fl_fanlishuju)
            tvRechargeDetail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Same scheme as the welfare block but with a 3-line limit. A 5-line text
                    // stores 5 and shows the hide link.
                    if (lineNumFanli < 0) {
                        val line = tvRechargeDetail.lineCount
                        if (line > lineNumFanli && line > 3) {
                            lineNumFanli = line
                            tvRechargeShow.visibility = View.GONE
                            tvRechargeHide.visibility = View.VISIBLE
                        } else {
                            tvRechargeShow.visibility = View.GONE
                            tvRechargeHide.visibility = View.GONE
                        }
                    }

                }
            })
            tvRechargeShow.setOnClickListener {
                tvRechargeDetail.setLines(lineNumFanli)
                tvRechargeHide.visibility = View.VISIBLE
                tvRechargeShow.visibility = View.GONE
            }
            tvRechargeHide.setOnClickListener {
                // Collapsing fixes the view at 3 lines, the same limit used in the measuring test.
                tvRechargeDetail.setLines(3)
                tvRechargeShow.visibility = View.VISIBLE
                tvRechargeHide.visibility = View.GONE
            }

            val screenshot1 = info.screenshot1
            val screenshot2 = info.screenshot2
            val screenshot3 = info.screenshot3
            val screenshot4 = info.screenshot4
            val screenshot5 = info.screenshot5

            // Empty screenshot fields are skipped, so the list is compacted. If only 1 and 3 are
            // set, list is [screenshot1, screenshot3], size is 2, and iv2 shows screenshot3.
            val list = mutableListOf<String>()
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
            // Slots beyond the list size are hidden; the filled slots keep the visibility from the
            // layout and get a 1-based gallery position.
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

                    GlideUtils.loadWithUrl(context!!, list[0], iv1, 2)

                    // Each click passes its own 1-based position plus the same list and size. For
                    // example, iv2 with two images calls toGallery(list, 2, 2).
                    iv1.setOnClickListener { toGallery(list, 1, size) }
                }
                2 -> {
                    iv3.visibility = View.GONE
                    iv4.visibility = View.GONE
                    iv5.visibility = View.GONE

                    GlideUtils.loadWithUrl(context!!, list[0], iv1, 2)
                    GlideUtils.loadWithUrl(context!!, list[1], iv2, 2)

                    iv1.setOnClickListener { toGallery(list, 1, size) }
                    iv2.setOnClickListener { toGallery(list, 2, size) }
                }
                3 -> {
                    iv4.visibility = View.GONE
                    iv5.visibility = View.GONE

                    GlideUtils.loadWithUrl(context!!, list[0], iv1, 2)
                    GlideUtils.loadWithUrl(context!!, list[1], iv2, 2)
                    GlideUtils.loadWithUrl(context!!, list[2], iv3, 2)

                    iv1.setOnClickListener { toGallery(list, 1, size) }
                    iv2.setOnClickListener { toGallery(list, 2, size) }
                    iv3.setOnClickListener { toGallery(list, 3, size) }
                }
                4 -> {
                    iv5.visibility = View.GONE

                    GlideUtils.loadWithUrl(context!!, list[0], iv1, 2)
                    GlideUtils.loadWithUrl(context!!, list[1], iv2, 2)
                    GlideUtils.loadWithUrl(context!!, list[2], iv3, 2)
                    GlideUtils.loadWithUrl(context!!, list[3], iv4, 2)

                    iv1.setOnClickListener { toGallery(list, 1, size) }
                    iv2.setOnClickListener { toGallery(list, 2, size) }
                    iv3.setOnClickListener { toGallery(list, 3, size) }
                    iv4.setOnClickListener { toGallery(list, 4, size) }
                }
                5 -> {
                    GlideUtils.loadWithUrl(context!!, list[0], iv1, 2)
                    GlideUtils.loadWithUrl(context!!, list[1], iv2, 2)
                    GlideUtils.loadWithUrl(context!!, list[2], iv3, 2)
                    GlideUtils.loadWithUrl(context!!, list[3], iv4, 2)
                    GlideUtils.loadWithUrl(context!!, list[4], iv5, 2)

                    iv1.setOnClickListener { toGallery(list, 1, size) }
                    iv2.setOnClickListener { toGallery(list, 2, size) }
                    iv3.setOnClickListener { toGallery(list, 3, size) }
                    iv4.setOnClickListener { toGallery(list, 4, size) }
                    iv5.setOnClickListener { toGallery(list, 5, size) }
                }

            }

            tvDetail.text = info.gamedes
            tvDetail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // lineNumDetail is set on the first layout pass even when the text is short,
                    // so the description is measured only once.
                    if (lineNumDetail < 0) {
                        val line = tvDetail.lineCount
                        lineNumDetail = line
                        // The toggle handlers are attached only here, so a description of 3 lines
                        // or fewer never gets them.
                        if (line > 3) {
                            tvDetailShow.visibility = View.GONE
                            tvDetailHide.visibility = View.VISIBLE

                            tvDetailHide.setOnClickListener {
                                tvDetailShow.visibility = View.VISIBLE
                                tvDetailHide.visibility = View.GONE
                                tvDetail.setLines(3)
                            }
                            tvDetailShow.setOnClickListener {
                                tvDetailHide.visibility = View.VISIBLE
                                tvDetailShow.visibility = View.GONE
                                // Restores the height measured on the first layout pass.
                                tvDetail.setLines(lineNumDetail)
                            }
                        } else {
                            tvDetailShow.visibility = View.GONE
                            tvDetailHide.visibility = View.GONE
                        }
                    }

                }
            })

            // gh_forbid "1" disables the button and relabels it; a disabled button does not
            // deliver clicks, so the listener below runs only for promotable games.
            btnPromote.isEnabled = info.gh_forbid != "1"
            btnPromote.text = if (info.gh_forbid == "1") "禁止推广" else "立即推广"
            btnPromote.setOnClickListener {
                // The whole Gameinfo is stored in Hawk before routing, so it is already saved when
                // the route call is made.
                Hawk.put(HawkKeys.GAME_DETAIL_GAME_PROMOTE, info)
                mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteGameFragmentTarget)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means a detail event posted while the
        // fragment is stopped is not received here, since this subscriber is not sticky.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
