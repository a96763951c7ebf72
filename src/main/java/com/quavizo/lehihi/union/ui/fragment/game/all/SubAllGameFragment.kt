/*
 * Shows a paged, filterable list of games inside a pull-to-refresh, load-more list. Filter state
 * and the current page live in mutable fields on a singleton object, so they persist across view
 * rebuilds. request() packs those fields into GameParams and hands them to mFunctionManager.
 * Results arrive later as a GameListEvent on the EventBus, which onGameEvent applies to the shared
 * adapter. Events are delivered only between onStart and onStop.
 */
package com.quavizo.lehihi.union.ui.fragment.game.all

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.model.bean.game.GameBean
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.ui.adapter.GameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_sub_agree_all_game.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

@SuppressLint("ValidFragment", "StaticFieldLeak")
object SubAllGameFragment : BaseFragment() {
    /**
     * When true, the next onResume forces the discount game type and checks rbDiscount, then
     * clears the flag.
     */
    var isFromeHome = false
    var minDiscount = 0
    var minRate = 0
    var maxDiscount = 10
    var maxRate = 100
    /**
     * Game type code sent to the server, matching the radio-button mapping in initView; "2"
     * corresponds to rbDiscount.
     */
    var gameType = "2"
    var clientType = "0"
    /**
     * Sent as "-1", which matches no index_id in genre_list.
     */
    var genreId = -1
    var gamename = ""
    /**
     * One-based page number; onGameEvent replaces the list when it is 1 and appends otherwise.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_agree_all_game
    }

    /**
     * Created once for the singleton, so loaded items outlive any single view of this fragment.
     */
    val gameAdapter = GameAdapter(App.context, ArrayList<GameBean>())

    override fun initData() {
        AllGameFragment.resetDrawer()
        page = 1
        gamename = ""
        request()
    }

    fun request() {
        // Every filter value is converted to a string, and the page size is fixed at 15.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameParams(
                1,
                page.toString(),
                15.toString(),
                gamename,
                gameType,
                clientType,
                minDiscount.toString(),
                maxDiscount.toString(),
                minRate.toString(),
                maxRate.toString(),
                genreId.toString()
        ))
    }

    override fun initView() {
        val mLRecyclerViewAdapter = LRecyclerViewAdapter(gameAdapter)
        with(view!!) {
            lRlv.layoutManager = LinearLayoutManager(App.context)
            lRlv.setHasFixedSize(true)
            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.adapter = mLRecyclerViewAdapter
            lRlv.setEmptyView(ivEmpty)
            lRlv.setPullRefreshEnabled(true)
            lRlv.setLoadMoreEnabled(true)
            lRlv.setFooterViewHint("加载游戏中...", "没有更多游戏了...", "网络断开了...")
            ivTop.setOnClickListener { lRlv.smoothScrollToPosition(0) }
            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrollUp() {

                }

                override fun onScrollDown() {

                }

                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // For example, a distanceY of 3001 shows the back-to-top button, while 3000
                    // hides it.
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(state: Int) {

                }
            })
            lRlv.setOnLoadMoreListener {
                // Increment comes before request, so the reply is appended rather than replacing
                // the list.
                page++
                request()
            }
            lRlv.setOnRefreshListener {
                // Clears the visible items immediately, and page resets to 1 so the reply replaces
                // the list.
                gameAdapter.clear()
                gameAdapter.notifyDataSetChanged()
                AllGameFragment.resetDrawer()
                page = 1
                request()
            }
            rg.setOnCheckedChangeListener { _, checkedId ->
                AllGameFragment.resetDrawer()
                // An unrecognised id keeps the current type; the list is then force-refreshed with
                // the chosen type.
                gameType = when (checkedId) {
                    R.id.rbBt -> //bt游戏
                        "1"
                    R.id.rbDiscount -> //折扣游戏
                        "2"
                    R.id.rbH5 -> //h5游戏
                        "3"
                    R.id.rbOffline -> //单机游戏
                        "4"
                    else -> gameType
                }
                lRlv.forceToRefresh()
                lRlv.refreshComplete(page)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFromeHome) {
            gameType = "2"
            view!!.rbDiscount.isChecked = true
        }
        isFromeHome = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameEvent(event: GameListEvent) {
        // Only events tagged with fragment 1 are applied; all others are ignored.
        if (event.fragment == 1) {
            // A null payload is treated as an empty page.
            val list = event.data ?: arrayListOf()
            if (list.isNotEmpty()) {
                if (page == 1) {
                    gameAdapter.setAll(list)
                } else {
                    gameAdapter.addAll(list)
                }
            } else {
                // An empty first page clears stale rows; an empty later page (e.g. page 3) keeps
                // earlier rows. Either way, further load-more is stopped.
                if (page == 1) {
                    gameAdapter.clear()
                }
                view!!.lRlv.setNoMore(true)
            }
            view!!.lRlv.refreshComplete(page)
            gameAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregistration in onStop, so events never reach a
        // stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun choose() {
        // Returns early when there is no view, such as before the view is created.
        if (view == null) {
            return
        }
        view!!.lRlv.forceToRefresh()
        view!!.lRlv.refreshComplete(page)
    }

}
