/*
 * Shows a paged list of games that can be filtered from a side drawer, plus a search dialog that
 * loads its own paged results. request() and searchRequest() build a GameParams from the current
 * fields and pass it to mFunctionManager. Results come back as EventBus events: onGameEvent fills
 * gameAdapter, and onSearchGameEvent fills the dialog's adapter. Both handlers ignore events whose
 * fragment is not 3. The fragment is registered only between onStart and onStop, so responses that
 * arrive while it is stopped are not delivered here.
 */
package com.quavizo.lehihi.union.ui.fragment.game.bt

import android.annotation.SuppressLint
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.SearchGameListEvent
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.adapter.GameAdapter
import com.quavizo.lehihi.union.ui.adapter.GameTypeAdapter
import com.quavizo.lehihi.union.ui.adapter.SearchGameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.manager.SyGridLayoutManager
import com.quavizo.lehihi.union.interf.SearchGameListener
import com.quavizo.lehihi.union.ui.dialog.SearchDlg

import kotlinx.android.synthetic.main.fragment_game_bt.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class BtGameFragment : BaseFragment() {

    /**
     * Only checkRgDevice changes this, so it is always "0", "1" or "2".
     */
    var clientType = "0" //1代表安卓，2代表IOS，0全部
    var minDiscount = 0 //起始折扣
    var maxDiscount = 10 //结束折扣
    var minRate = 0 //提点
    var maxRate = 100 //提点
    var gameType = "1"
    /**
     * -1 means no genre is chosen; resetDrawer restores it together with the adapter's chooseId.
     */
    var genreId: Int = -1 //分区id
    var gamename = "";

    /**
     * onGameEvent reads this field, not a page from the event, to choose between replacing and
     * appending. It must still hold the requested page when the response arrives.
     */
    var page = 1

    /**
     * Only commit reads these indices, to decide whether the custom range checks apply.
     */
    private var indexRaise: Int = 0
    private var indexDiscount: Int = 0
    private var indexDevice: Int = 0
    /**
     * True only while resetDrawer runs.
     */
    var isRest: Boolean = false

    /**
     * Kept apart from page so that paging the search dialog never moves the main list.
     */
    var searchPage = 1
    var searchGameName = ""
    /**
     * Set by the dialog's bindView callback; onSearchGameEvent dereferences it with !!, so it must
     * be bound before a search response arrives.
     */
    var searchView: LRecyclerView? = null
    var adapter: SearchGameAdapter? = null

    private var raiseHigh: Int = 0
    private var raiseLow: Int = 0
    private var discountHigh: Int = 0
    private var discountLow: Int = 0
    var gameAdapter: GameAdapter? = null
    var drawerAdapter: GameTypeAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_game_bt

    override fun initData() {
        // Loads the first page with the default filters: all devices, discount 0–10, rate 0–100
        // and no genre.
        request()
        if (MainPresenter.checkFunctions(FunctionNames.BT_ID)) {
            view!!.iBtnAdd.visibility = View.GONE
        } else {
            view!!.iBtnAdd.visibility = View.VISIBLE
            view!!.iBtnAdd.setOnClickListener {
                // The add button is hidden only if addFunctions reports success, so a failed add
                // leaves it visible for a retry.
                val added = MainPresenter.addFunctions(FunctionNames.BT_ID)
                view!!.iBtnAdd.visibility = if (added) View.GONE else View.VISIBLE
            }
        }
    }

    fun request() {
        // Requests 15 items per page. The leading 3 matches the fragment value that both event
        // handlers test.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameParams(
                3,
                page.toString(),
                "15",
                gamename,
                gameType,
                clientType,
                minDiscount.toString(),
                maxDiscount.toString(),
                minRate.toString(),
                maxRate.toString(),
                genreId.toString()))
    }

    internal fun searchRequest() {
        // Requests 20 items per page by name only; every drawer filter is sent empty.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameParams(
                3,
                searchPage.toString(),
                "20",
                searchGameName,
                "1",
                "",
                "",
                "",
                "",
                "",
                "",
                0))
    }

    override fun initView() {
        // The list starts empty and is filled by onGameEvent.
        gameAdapter = GameAdapter(context!!, ArrayList(0))
        val recyclerViewAdapter = LRecyclerViewAdapter(gameAdapter)
        val footerView = View.inflate(context, R.layout.layout_custom_footer, null)
        recyclerViewAdapter.addFooterView(footerView)
        val v = view!!
        // Locked closed so that the drawer opens only through iBtnPreparation, not by swiping.
        v.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        v.iBtnBack.setOnClickListener {
            pop()
        }
        v.iBtnPreparation.setOnClickListener {
            v.drawer.openDrawer(v.llDrawer)
        }
        v.iBtnDrawerToogle.setOnClickListener {
            v.drawer.closeDrawer(v.llDrawer)
        }

        v.drawer.closeDrawer(v.llDrawer)
        v.iBtnSearch.setOnClickListener {
            // The returned adapter is kept so that onSearchGameEvent can fill the dialog's list.
            adapter = SearchDlg.showGameDlg(v.context, object : SearchGameListener {
                override fun bindView(rlvGame: LRecyclerView) {
                    searchView = rlvGame;
                }

                override fun search(gameName: String) {
                    searchGameName = gameName
                    searchPage = 1
                    searchRequest()
                }

                override fun loadMore() {
                    searchPage += 1
                    searchRequest()
                }

                override fun reFresh() {
                    searchPage = 1
                    searchRequest()
                }
            })
        }
        v.btnReSet.setOnClickListener {
            resetDrawer()
        }
        v.btnSure.setOnClickListener {
            commit()
        }
        setRbListeners()
        with(v.lRlv) {
            layoutManager = LinearLayoutManager(v.context)
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // Inside with(v.lRlv) this assigns the RecyclerView's adapter, not the fragment's
            // adapter field.
            adapter = recyclerViewAdapter
        }

        v.ivTop.setOnClickListener {
            v.lRlv.smoothScrollToPosition(0)
        }
        v.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // show the back-to-top button once scrolled far enough
                if (distanceY > 3000) {
                    v.ivTop.visibility = View.VISIBLE
                } else {
                    v.ivTop.visibility = View.GONE
                }
            }

            override fun onScrollUp() {

            }

            override fun onScrollDown() {

            }

            override fun onScrollStateChanged(state: Int) {

            }

        })

        v.lRlv.setLoadMoreEnabled(true)
        v.lRlv.setPullRefreshEnabled(true)
        v.lRlv.setEmptyView(v.ivEmpty)
        v.lRlv.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Advancing page before request() makes onGameEvent append the next batch.
                page += 1
                request()
            }
        })
        v.lRlv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                page = 1
                // A pull-to-refresh also clears the device and genre filters, so the list reloads
                // unfiltered.
                resetDrawer()
                request()
            }
        })

        with(v.rlv)
        {
            layoutManager = SyGridLayoutManager(v.context, 3)
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
        }
        // Genres come from the Hawk store; picking one only updates genreId, and the filter takes
        // effect on the next commit or refresh.
        drawerAdapter = GameTypeAdapter(v.context, Hawk.get(HawkKeys.GAME_GENRE_LIST))
        drawerAdapter!!.listener = object : GameTypeAdapter.GenreChangeListener {
            override fun onGenreChange(choosId: Int) {
                genreId = choosId
            }
        }
        v.rlv.adapter = drawerAdapter
    }

    private fun commit() {
        // Validation failures return early, leaving the drawer open and the filters unchanged.
        if (indexRaise == 4 && raiseLow >= raiseHigh) {
            toast("自定义的最低提成应小于最高提成")
            return
        }
        // The rate range is put back to 0–100, and the discount range below to 0–10, before every
        // commit.
        minRate = 0
        maxRate = 100

        if (indexDiscount == 5 && discountLow >= discountHigh) {
            toast("自定义的最低折扣应小于最高折扣")
            return
        }
        minDiscount = 0
        maxDiscount = 10

        // Resetting to page 1 makes onGameEvent replace the list instead of appending to it, and
        // the new list may load more even if the last one reached its end.
        page = 1
        view!!.lRlv.setNoMore(false)
        view!!.drawer.closeDrawer(view!!.llDrawer)
        request()
    }

    private fun setRbListeners() {
        // Only the Android (1) and iOS (2) choices have buttons; the "all" value 0 is reached only
        // through resetDrawer.
        val v = view!!
        v.rbDeviceAndroid.setOnClickListener {
            checkRgDevice(1)
        }
        v.rbDeviceIOS.setOnClickListener {
            checkRgDevice(2)
        }
    }

    private fun resetDrawer() {
        isRest = true

        indexDevice = 0
        // Reuses checkRgDevice with 0, which unchecks both buttons and sets clientType to "0".
        checkRgDevice(indexDevice)
        drawerAdapter?.chooseId = -1
        genreId = -1;
        isRest = false
    }

    private fun checkRgDevice(i: Int) {
        indexDevice = i
        clientType = i.toString()
        val v = view!!
        // Each button is set explicitly, so at most one is checked.
        v.rbDeviceAndroid.isChecked = i == 1
        v.rbDeviceIOS.isChecked = i == 2
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameEvent(event: GameListEvent) {
        if (event.fragment == 3) {
            var data = event.data
            // A null list is treated like an empty one.
            if (data == null) {
                data = ArrayList()
            }
            if (!data.isEmpty()) {
                // Example: with page 1 and 15 items, the list is replaced; with page 2 and 15
                // items, they are appended after the first 15.
                if (page == 1) {
                    gameAdapter?.clear()
                    gameAdapter?.addAll(data)
                } else {
                    gameAdapter?.addAll(data)
                }
                gameAdapter?.notifyDataSetChanged()
            } else {
                // An empty first page clears stale rows so the empty view can show; on any page,
                // an empty result stops further load-more calls.
                if (page == 1) {
                    gameAdapter!!.clear()
                }
                view!!.lRlv.setNoMore(true)
            }
            // Ends the refresh or load-more state whether or not data arrived.
            view!!.lRlv.refreshComplete(page)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keeps the two calls paired across
        // each start–stop cycle.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchGameEvent(event: SearchGameListEvent) {
        if (event.fragment != 3) {
            return
        }
        var data = event.data
        if (data == null) {
            data = ArrayList()
        }
        // Unlike onGameEvent, this uses the page carried by the event, which shadows the field.
        val page = event.page
        if (!data.isEmpty()) {
            if (page == 1) {
                // setAll replaces the dialog's results for a new search or refresh, and later
                // pages are appended.
                adapter!!.setAll(data)
            } else {
                adapter!!.addAll(data)
            }
        } else {
            if (page == 1) {
                adapter!!.clear()
            }
            // An empty page ends paging in the dialog, and the toast tells the user no more games
            // exist.
            searchView!!.setNoMore(true)
            toast("没有更多BT游戏了")
        }
        searchView!!.refreshComplete(page)
    }
}
