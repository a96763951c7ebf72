/*
 * Shows the detail page for one offline game. initData reads a game id stored in Hawk and then
 * does one of two things: it closes the page, or it asks the function manager for the game's
 * details with the tag 4. The reply comes back as a GameDetailEvent on the main thread. It is
 * received only between onStart and onStop, while the fragment is registered with EventBus.
 * onGameDetailEvent then passes the parts of the reply to renderGameInfo, renderGameServer and
 * renderGameNews, which fill the inflated view through view!!. Long server lists, activity lists
 * and description text get show/hide toggles that switch between the first three items or lines
 * and the full content. Tapping a screenshot opens a full-screen gallery, and its data is passed
 * through Hawk.
 */
package com.quavizo.lehihi.union.ui.fragment.game.offline

import android.annotation.SuppressLint
import android.content.Intent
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
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.adapter.DetailActiveAdapter
import com.quavizo.lehihi.union.ui.adapter.DetailServerAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.GlideUtils
import com.quavizo.lehihi.union.toast
import kotlinx.android.synthetic.main.fragment_game_offline_detail.view.*

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment","StaticFieldLeak")
class OfflineGameDetailFragment: BaseFragment() {

    /**
     * Holds the description's measured line count, with -1 meaning not yet measured. Within this
     * class it is set only once and never set back to -1, so only the first layout pass after the
     * first render measures the text.
     */
    var lineNumDetail = -1

    /**
     * Reads the id that an earlier screen stored under GAME_DETAIL_GAMEID_OFFLINE. The answer to
     * this request does not come back here; it arrives later in onGameDetailEvent.
     */
    override fun initData() {
        val gameId = Hawk.get(HawkKeys.GAME_DETAIL_GAMEID_OFFLINE,"")
        // A stored id of "0" shows a toast and pops this page without sending any request.
        if(gameId == "0"){
            toast("游戏没找到")
            pop()
        }else{
            // The 4 in the params matches the check in onGameDetailEvent, so this fragment reacts
            // only to events tagged for its own request.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameDetailParams(4,gameId))
        }
    }

    override fun initView() {
        view!!.iBtnBack.setOnClickListener {
            pop()
        }
    }

    /**
     * The image list, the position and the total are stored in Hawk before FullScreenActivity
     * starts, and the intent carries only the "function" extra. The position is 1-based as passed
     * in by renderGameInfo, so tapping iv2 passes 2.
     */
    private fun toGallery(list: List<String>,position:Int,total:Int){
        Hawk.put(HawkKeys.gallery_data,list)
        val intent = Intent(activity, FullScreenActivity::class.java)
        intent.putExtra("function","gallery")
        Hawk.put(HawkKeys.gallery_total,total)
        Hawk.put(HawkKeys.gallery_position,position)
        startActivity(intent)
    }

    /**
     * Always slides in from the top when entering and out to the top when leaving. transit and
     * nextAnim are ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if(enter) AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_in)
        else AnimationUtils.loadAnimation(activity, R.anim.base_slide_top_out)
    }

    /**
     * Runs on the main thread because every render step below changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameDetailEvent(event: GameDetailEvent){
        // Events whose fragment value is not 4 are ignored, so replies meant for other requests
        // leave this page unchanged.
        if(event.fragment == 4){
            event.run {
                if(data!=null){
                    // Null server or activity lists become empty lists, so the render functions
                    // show their empty-state images instead of failing.
                    val serverlist = data.serverlist ?: listOf<ServerInfoBean>()
                    val newsInfo = data.activity ?: listOf<NewsInfoBean>()
                    // A missing tg_url is stored as an empty string under GAME_DETAIL_GAME_TG_URL
                    // rather than left unset.
                    Hawk.put(HawkKeys.GAME_DETAIL_GAME_TG_URL,data.tg_url ?: "")
                    val gameinfo = data.assignGameinfo()
                    // The game info is rendered first because its gamename is needed by the
                    // activity adapter below.
                    renderGameInfo(gameinfo)
                    renderGameServer(serverlist)
                    renderGameNews(newsInfo,gameinfo.gamename)
                }else{
                    toast("游戏数据为空")
                }
            }

        }
    }

    /**
     * An empty or null list hides the list, its tip and both toggles and shows the empty image.
     * Otherwise the whole list is shown at first.
     */
    private fun renderGameServer(serverlist:List<ServerInfoBean>?){
        val view = view!!
        if(serverlist == null|| serverlist.size == 0){
            view.ivEmptyServer.visibility = View.VISIBLE
            view.tvServerTips.visibility = View.GONE
            view.rlvServer.visibility = View.GONE
            view.tvServerHide.visibility = View.GONE
            view.tvServerShow.visibility = View.GONE
        }else{
            view.rlvServer.setHasFixedSize(true)
            view.rlvServer.layoutManager = LinearLayoutManager(view.context)
            // A new adapter is built on every call, starting empty and then filled with setAll.
            // Calling this again replaces the old adapter.
            val adapter = DetailServerAdapter(view.context,ArrayList())
            view.rlvServer.adapter = adapter
            adapter.setAll(serverlist)
            // With 3 or fewer servers there is nothing to fold, so neither toggle is shown. With
            // 5, for example, all 5 are shown and only the hide button is visible.
            if(serverlist.size<=3){
                view.tvServerHide.visibility = View.GONE
                view.tvServerShow.visibility =View.GONE
            }else{
                view.tvServerHide.visibility = View.VISIBLE
                view.tvServerShow.visibility =View.GONE
                // subList returns a view backed by serverlist, holding items 0 to 2, and the hide
                // listener swaps it in. The show listener puts the full list back.
                val firstList = serverlist.subList(0,3)
                view.tvServerShow.setOnClickListener {
                    view.tvServerHide.visibility = View.VISIBLE
                    view.tvServerShow.visibility = View.GONE
                    adapter.setAll(serverlist)
                }
                view.tvServerHide.setOnClickListener {
                    view.tvServerShow.visibility =View.VISIBLE
                    view.tvServerHide.visibility = View.GONE
                    adapter.setAll(firstList)
                }
            }

        }
    }

    /**
     * Follows the same rules as renderGameServer for the activity list. The difference is that the
     * adapter also receives gameName, and there is no tips view to hide.
     */
    private fun renderGameNews(newsInfo:List<NewsInfoBean>?,gameName:String){
        val view = view!!
        if(newsInfo == null|| newsInfo.size == 0){
            view.ivEmptyActive.visibility = View.VISIBLE
            view.rlvActive.visibility = View.GONE
            view.tvActiveHide.visibility = View.GONE
            view.tvActiveShow.visibility = View.GONE
        }else{
            view.rlvActive.setHasFixedSize(true)
            view.rlvActive.layoutManager = LinearLayoutManager(view.context)
            val adapter = DetailActiveAdapter(view.context,ArrayList(),gameName)
            view.rlvActive.adapter = adapter
            adapter.setAll(newsInfo)
            if(newsInfo.size<=3){
                view.tvActiveHide.visibility = View.GONE
                view.tvActiveShow.visibility =View.GONE
            }else{
                view.tvActiveHide.visibility = View.VISIBLE
                view.tvActiveShow.visibility =View.GONE
                // The first three entries are kept as a view of newsInfo. Hide shows these three
                // and show restores the full list.
                val firstList = newsInfo.subList(0,3)
                view.tvActiveHide.setOnClickListener {
                    view.tvActiveShow.visibility = View.VISIBLE
                    view.tvActiveHide.visibility = View.GONE
                    adapter.setAll(firstList)
                }
                view.tvActiveShow.setOnClickListener {
                    view.tvActiveHide.visibility = View.VISIBLE
                    view.tvActiveShow.visibility = View.GONE
                    adapter.setAll(newsInfo)
                }
            }
        }
    }

    /**
     * Fills the header, the platform commission lines, the screenshots, the description and the
     * promote button from a single Gameinfo.
     */
    private fun renderGameInfo(info:Gameinfo){
        view!!.run {
            GlideUtils.loadWithUrl(context,info.gameicon,iv,1)
            tvName.text = info.gamename
            tvContent.text = info.game_intro
            // The label joins the genre name with the APK size, and the size has M appended after
            // it.
            tvTypeSize.text = info.genrename+" | [安卓:"+info.apksize+"M]"
            // client_type "1", "2" or "3" selects which platform lines are visible. Any other
            // value leaves both at their layout defaults.
            when(info.client_type){
                "1"->{
                    tvAndroidPoint.visibility = View.VISIBLE
                    tvIOSPoint.visibility = View.GONE
                }
                "2"->{
                    tvAndroidPoint.visibility = View.GONE
                    tvIOSPoint.visibility = View.VISIBLE
                }
                "3"->{
                    tvAndroidPoint.visibility = View.VISIBLE
                    tvIOSPoint.visibility = View.VISIBLE
                }
            }
            // Html.fromHtml colours only the rate red. Both platform lines show the same discount
            // and rate.
            tvAndroidPoint.text = Html.fromHtml("安卓 ： ${info.discount}折 - <font color=\"#cc3333\">${info.rate}%</font>提成")
            tvIOSPoint.text = Html.fromHtml("苹果 ： ${info.discount}折 - <font color=\"#cc3333\">${info.rate}%</font>提成")
            // These two buttons swap places so that only one of show or hide is visible at a time,
            // while tvPointDetail follows the show state.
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
            // Empty screenshot URLs are dropped and the rest keep their order. For example, if
            // only shots 1 and 4 are non-empty, the list has two entries, shown in iv1 and iv2,
            // and total is 2.
            val imgList = listOf(info.screenshot1,info.screenshot2,info.screenshot3,info.screenshot4,info.screenshot5)
            val realImgList = ArrayList<String>()
            if(imgList[0].isNotEmpty()) realImgList.add(imgList[0])
            if(imgList[1].isNotEmpty()) realImgList.add(imgList[1])
            if(imgList[2].isNotEmpty()) realImgList.add(imgList[2])
            if(imgList[3].isNotEmpty()) realImgList.add(imgList[3])
            if(imgList[4].isNotEmpty()) realImgList.add(imgList[4])
            val total = realImgList.size

            // The branch matches the number of real images. Slots beyond that count are hidden,
            // and each filled slot opens the gallery at its 1-based position with the same list
            // and total.
            when(realImgList.size){
                0->{
                    // With no screenshots all five image views are hidden and no click listeners
                    // are set.
                    iv1.visibility = View.GONE
                    iv2.visibility = View.GONE
                    iv3.visibility = View.GONE
                    iv4.visibility = View.GONE
                    iv5.visibility = View.GONE
                }
                1->{
                    iv2.visibility = View.GONE
                    iv3.visibility = View.GONE
                    iv4.visibility = View.GONE
                    iv5.visibility = View.GONE
                    GlideUtils.loadWithUrl(context,realImgList[0],iv1,2)
                    iv1.setOnClickListener {
                        toGallery(realImgList,1,total)
                    }
                }
                2->{
                    iv3.visibility = View.GONE
                    iv4.visibility = View.GONE
                    iv5.visibility = View.GONE
                    GlideUtils.loadWithUrl(context,realImgList[0],iv1,2)
                    GlideUtils.loadWithUrl(context,realImgList[1],iv2,2)
                    iv1.setOnClickListener {
                        toGallery(realImgList,1,total)
                    }
                    iv2.setOnClickListener {
                        toGallery(realImgList,2,total)
                    }
                }
                3->{
                    iv4.visibility = View.GONE
                    iv5.visibility = View.GONE
                    GlideUtils.loadWithUrl(context,realImgList[0],iv1,2)
                    GlideUtils.loadWithUrl(context,realImgList[1],iv2,2)
                    GlideUtils.loadWithUrl(context,realImgList[2],iv3,2)
                    iv1.setOnClickListener {
                        toGallery(realImgList,1,total)
                    }
                    iv2.setOnClickListener {
                        toGallery(realImgList,2,total)
                    }
                    iv3.setOnClickListener {
                        toGallery(realImgList,3,total)
                    }
                }
                4->{
                    iv5.visibility = View.GONE
                    GlideUtils.loadWithUrl(context,realImgList[0],iv1,2)
                    GlideUtils.loadWithUrl(context,realImgList[1],iv2,2)
                    GlideUtils.loadWithUrl(context,realImgList[2],iv3,2)
                    GlideUtils.loadWithUrl(context,realImgList[3],iv4,2)
                    iv1.setOnClickListener {
                        toGallery(realImgList,1,total)
                    }
                    iv2.setOnClickListener {
                        toGallery(realImgList,2,total)
                    }
                    iv3.setOnClickListener {
                        toGallery(realImgList,3,total)
                    }
                    iv4.setOnClickListener {
                        toGallery(realImgList,4,total)
                    }
                }
                // All five slots are used, and each click passes its own index from 1 to 5.
                5->{
                    GlideUtils.loadWithUrl(context,realImgList[0],iv1,2)
                    GlideUtils.loadWithUrl(context,realImgList[1],iv2,2)
                    GlideUtils.loadWithUrl(context,realImgList[2],iv3,2)
                    GlideUtils.loadWithUrl(context,realImgList[3],iv4,2)
                    GlideUtils.loadWithUrl(context,realImgList[4],iv5,2)
                    iv1.setOnClickListener {
                        toGallery(realImgList,1,total)
                    }
                    iv2.setOnClickListener {
                        toGallery(realImgList,2,total)
                    }
                    iv3.setOnClickListener {
                        toGallery(realImgList,3,total)
                    }
                    iv4.setOnClickListener {
                        toGallery(realImgList,4,total)
                    }
                    iv5.setOnClickListener {
                        toGallery(realImgList,5,total)
                    }
                }
            }

            tvDetail.text = info.gamedes
            // 首次布局后按行数决定是否可折叠（超过3行）
            tvDetail.viewTreeObserver.addOnGlobalLayoutListener (object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // The guard makes the measurement happen once. The listener is never removed,
                    // so later layout passes call it again, but they return at once.
                    if(lineNumDetail < 0){
                        lineNumDetail = tvDetail.lineCount
                        // Text longer than three lines starts fully expanded, with the hide button
                        // showing. With 7 lines, for example, hide sets 3 lines and show sets 7
                        // again from lineNumDetail.
                        if(lineNumDetail>3){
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
                                tvDetail.setLines(lineNumDetail)
                            }

                        }else{
                            // Short descriptions get no toggle at all.
                            tvDetailShow.visibility = View.GONE
                            tvDetailHide.visibility = View.GONE
                        }
                    }
                }
            })
            // A gh_forbid of "1" disables the button and switches its label. Any other value,
            // including null, leaves promotion enabled.
            btnPromote.isEnabled = info.gh_forbid != "1"
            btnPromote.text = if(info.gh_forbid == "1") "禁止推广" else "立即推广"
            btnPromote.setOnClickListener{
                // The whole Gameinfo is stored under GAME_DETAIL_GAME_PROMOTE before the router
                // call opens the promote target.
                Hawk.put(HawkKeys.GAME_DETAIL_GAME_PROMOTE,info)
                mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.promoteGameFragmentTarget)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means a reply that arrives while the
        // fragment is stopped is not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_offline_detail
}
