/*
 * Shows a paged, filterable game list and keeps it in step with replies delivered over EventBus.
 * Each refresh, load-more or filter change updates the shared fields (gameType, page, rates,
 * discounts and so on), then request() sends them as GameParams tagged fragment 2. onGameEvent
 * takes only GameListEvents tagged 2 and either replaces or appends the adapter rows depending on
 * page. EventBus registration runs from onStart to onStop, so replies arriving while stopped are
 * not received.
 */
package com.quavizo.lehihi.union.ui.fragment.game.all

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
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
import kotlinx.android.synthetic.main.fragment_sub_stop_all_game.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
object SubStopGameFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_sub_stop_all_game

    var gameType = "2"//1链接网游,2折扣网游,3H5网游,4单机游戏
    var gamename: String = ""
    var genreId: Int = -1

    var clientType = "0"
    var minRate = 0
    var maxRate = 100
    var minDiscount = 0
    var maxDiscount = 10
    var isFromeHome: Boolean = false
    /**
     * One-based page index: reset to 1 on refresh and in initData, raised on load-more, and read
     * by onGameEvent to choose replace or append.
     */
    var page: Int = 1

    override fun initView() {
        val lRecyclerViewAdapter = LRecyclerViewAdapter(gameAdapter)
        // The header is inflated on each initView call and placed above the game rows through the
        // wrapping adapter.
        val headerView = View.inflate(view!!.context, R.layout.layout_recyclerview_header_game_not_promote, null)
        lRecyclerViewAdapter.addHeaderView(headerView)
        view!!.lRlv.layoutManager = LinearLayoutManager(App.context)
        view!!.lRlv.setHasFixedSize(true)
        view!!.lRlv.itemAnimator = DefaultItemAnimator()
        view!!.lRlv.adapter = lRecyclerViewAdapter
        view!!.lRlv.setEmptyView(view!!.ivEmpty)
        view!!.lRlv.setPullRefreshEnabled(true)
        view!!.lRlv.setLoadMoreEnabled(true)
        // Footer hints in order: loading, no more games, network lost.
        view!!.lRlv.setFooterViewHint("加载游戏中...", "没有更多游戏了...", "网络断开了...")

        view!!.ivTop.setOnClickListener {
            view!!.lRlv.smoothScrollToPosition(0)
        }
        view!!.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrollDown() {

            }

            override fun onScrollUp() {

            }

            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // Shows the back-to-top button only once distanceY passes 3000: 3000 keeps it
                // hidden, 3001 shows it.
                if (distanceY <= 3000) {
                    view!!.ivTop.visibility = View.GONE
                } else {
                    view!!.ivTop.visibility = View.VISIBLE
                }
            }

            override fun onScrollStateChanged(state: Int) {

            }
        })
        view!!.lRlv.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The page is raised before sending, so a list on page 1 asks for page 2.
                ++page
                request()
            }
        })
        view!!.lRlv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Rows are cleared and page reset to 1, so the first reply goes through setAll
                // rather than being appended to stale rows.
                gameAdapter.clear()
                gameAdapter.notifyDataSetChanged()
                AllGameFragment.resetDrawer()
                page = 1
                request()
            }
        })
        view!!.rg.setOnCheckedChangeListener { _, i ->
            AllGameFragment.resetDrawer()
            // An id outside these four leaves gameType unchanged; the refresh below then reloads
            // with whatever type is set.
            when (i) {
                R.id.rbBt -> gameType = "1"
                R.id.rbDiscount -> gameType = "2"
                R.id.rbH5 -> gameType = "3"
                R.id.rbOffline -> gameType = "4"
            }
            view!!.lRlv.forceToRefresh()
            view!!.lRlv.refreshComplete(page)
        }
    }

    override fun initData() {
        AllGameFragment.resetDrawer()
        gamename = ""
        page = 1
        request()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameEvent(event: GameListEvent) {
        // Only events tagged 2 match the fragment = 2 sent by request(), so replies meant for
        // other lists are ignored here.
        if (event.fragment == 2) {
            // A null list is treated as empty, which ends paging below.
            val data = event.data ?: ArrayList<GameBean>()
            if (data.isNotEmpty()) {
                if (page == 1) {
                    gameAdapter.setAll(data)
                } else {
                    gameAdapter.addAll(data)
                }
            } else {
                // An empty first page also empties the list; an empty page of any number turns off
                // further loading.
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
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // isFromeHome is a one-shot flag: it selects the discount type once, then is cleared on
        // every resume.
        if (isFromeHome) {
            gameType = "2"
            view!!.rbDiscount.isChecked = true
        }
        isFromeHome = false
    }

    fun choose() {
        // Returns quietly while there is no view, so callers may invoke it at any point in the
        // lifecycle.
        if (view == null) {
            return
        }
        view!!.lRlv.forceToRefresh()
        view!!.lRlv.refreshComplete(page)
    }

    fun request() {
        // Every filter goes out as a string, with a fixed page size of 15; genreId -1 is sent as
        // "-1".
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameParams(
                fragment = 2,
                page = page.toString(),
                pagecount = "15",
                gamename = gamename,
                game_type = gameType,
                client_type = clientType,
                min_discount = minDiscount.toString(),
                max_discount = maxDiscount.toString(),
                min_rate = minRate.toString(),
                max_rate = maxRate.toString(),
                genre_id = genreId.toString(),
                gh_forbid = 1
        ))
    }

    /**
     * Built when the object is created and reused by every initView, so rows can outlast the view.
     */
    val gameAdapter: GameAdapter = GameAdapter(App.context, ArrayList())

}
