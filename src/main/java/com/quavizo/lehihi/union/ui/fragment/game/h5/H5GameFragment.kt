/*
 * Shows a paginated list of games with a filter drawer and a search dialog. Each page is asked for
 * by calling mFunctionManager.invokeFunHN with GameParams tagged 5, and the results come back
 * later as EventBus events. request() and searchRequest() only send the requests; onGameEvent and
 * onSearchGameEvent take the replies whose fragment is 5 and fill either the main list or the
 * search dialog's list. page and searchPage hold the shared paging state: refreshes and filter
 * commits set them to 1, and load-more increments them. request() reads the drawer's filter fields
 * at call time, so a filter must be set before the request is sent.
 */
package com.quavizo.lehihi.union.ui.fragment.game.h5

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
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.interf.SearchGameListener
import com.quavizo.lehihi.union.model.bean.game.GameBean
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.SearchGameListEvent
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.adapter.GameAdapter
import com.quavizo.lehihi.union.ui.adapter.GameTypeAdapter
import com.quavizo.lehihi.union.ui.adapter.SearchGameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg
import com.quavizo.lehihi.union.ui.manager.SyGridLayoutManager
import kotlinx.android.synthetic.main.fragment_game_h5.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class H5GameFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_h5
    }

    /**
     * Loads the first page, then shows the add button only while H5_ID is not yet in the quick
     * menu; a click hides the button again once MainPresenter.addFunctions returns true.
     */
    override fun initData() {
        //Background:首次进入
        request()
        //Background:快捷菜单
        if (MainPresenter.checkFunctions(FunctionNames.H5_ID)) {
            view!!.iBtnAdd.visibility = View.GONE
        } else {
            view!!.iBtnAdd.visibility = View.VISIBLE
            view!!.iBtnAdd.setOnClickListener {
                val added = MainPresenter.addFunctions(FunctionNames.H5_ID)
                view!!.iBtnAdd.visibility = if (added) View.GONE else View.VISIBLE
            }
        }
    }

    var isRest = false

    /**
     * Search pages hold 20 items and use the name typed in the dialog; unlike request(), this call
     * sends none of the drawer filters, only empty strings and 0.
     */
    internal fun searchRequest() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                GameParams(5, searchPage.toString(), "20", searchGameName, "3", "", "", "", "", "", "", 0))
    }

    var gameAdapter: GameAdapter? = null
    var adapter: SearchGameAdapter? = null
    var drawerAdapter: GameTypeAdapter? = null
    /**
     * Filter values read by request(): clientType is "0" for no device choice, "1" for the Android
     * button and "2" for the iOS button (see checkRgDevice); discount spans 0–10 and rate 0–100 by
     * default.
     */
    var clientType: String = "0"
    var minDiscount: Int = 0
    var maxDiscount: Int = 10
    var minRate: Int = 0
    var maxRate: Int = 100
    var gameType: String = "3"
    /**
     * -1 means no genre is chosen; it is sent as the string "-1".
     */
    var genreId: Int = -1
    var gamename: String = ""

    private var discountLow: Int = 0
    private var discountHigh: Int = 0

    private var indexRaise: Int = 0
    private var raiseLow: Int = 0
    private var raiseHigh: Int = 0

    private var indexDiscount: Int = 0
    private var indexDevice: Int = 0

    /**
     * Main-list request with 15 items per page, built from the current page and filter fields, so
     * callers set page and the filters before calling it.
     */
    fun request() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                GameParams(5, page.toString(), "15", gamename, gameType, clientType, minDiscount.toString(), maxDiscount.toString(), minRate.toString(), maxRate.toString(), genreId.toString()))
    }

    /**
     * page drives the main list and searchPage drives the search dialog; both start at 1.
     */
    var page = 1
    var searchPage = 1

    override fun initView() {
        gameAdapter = GameAdapter(context!!, ArrayList(0))
        val mAdapter = LRecyclerViewAdapter(gameAdapter)
        /**抽屉*/
        view!!.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The drawer is locked closed, so a swipe can't open it; only iBtnPreparation opens it and
        // iBtnDrawerToogle closes it, through the calls below.
        view!!.iBtnBack.setOnClickListener { pop() }
        view!!.iBtnPreparation.setOnClickListener { view!!.drawer.openDrawer(view!!.llDrawer) }
        view!!.iBtnDrawerToogle.setOnClickListener { view!!.drawer.closeDrawer(view!!.llDrawer) }
        view!!.drawer.closeDrawer(view!!.llDrawer)
        // Each click shows a new search dialog and keeps its adapter. The listener stores the
        // dialog's list as searchView and turns search, refresh and load-more into searchRequest()
        // calls, setting searchPage to 1 or incrementing it first.
        view!!.iBtnSearch.setOnClickListener {
            adapter = SearchDlg.showGameDlg(view!!.context, object : SearchGameListener {
                override fun bindView(rlvGame: LRecyclerView) {
                    searchView = rlvGame
                }

                override fun search(gameName: String) {
                    searchGameName = gameName
                    searchPage = 1
                    searchRequest()
                }

                override fun loadMore() {
                    searchPage++
                    searchRequest()
                }

                override fun reFresh() {
                    searchPage = 1
                    searchRequest()
                }
            })
        }

        /**底部*/
        view!!.btnReSet.setOnClickListener { resetDrawer() }
        view!!.btnSure.setOnClickListener { commit() }

        setRbListeners()
        /**列表*/
        view!!.lRlv.layoutManager = LinearLayoutManager(view!!.context)
        view!!.lRlv.setHasFixedSize(true)
        view!!.lRlv.itemAnimator = DefaultItemAnimator()
        view!!.lRlv.adapter = mAdapter
        view!!.ivTop.setOnClickListener { view!!.lRlv.smoothScrollToPosition(0) }
        view!!.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrollUp() {
            }

            override fun onScrollDown() {
            }

            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // The back-to-top button appears once the reported vertical scroll distance passes
                // 3000 and hides again when it drops below that.
                if (distanceY > 3000) {
                    view!!.ivTop.visibility = View.VISIBLE
                } else {
                    view!!.ivTop.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(state: Int) {
            }
        })
        view!!.lRlv.setLoadMoreEnabled(true)
        view!!.lRlv.setPullRefreshEnabled(true)
        view!!.lRlv.setEmptyView(view!!.ivEmpty)
        // Load-more asks for the next page; onGameEvent then appends the results because page is
        // no longer 1.
        view!!.lRlv.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                page++
                request()
            }
        })
        // Pull-to-refresh also drops the device and genre choices, so the refreshed first page is
        // requested with clientType "0" and genreId -1.
        view!!.lRlv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                page = 1
                resetDrawer()
                request()
            }
        })

        view!!.rlv.layoutManager = SyGridLayoutManager(view!!.context, 3)
        view!!.rlv.setHasFixedSize(true)
        view!!.rlv.itemAnimator = DefaultItemAnimator()
        // Genre options come from the list stored in Hawk under GAME_GENRE_LIST. Picking a genre
        // only stores genreId, which takes effect on the next request().
        drawerAdapter = GameTypeAdapter(view!!.context, Hawk.get(HawkKeys.GAME_GENRE_LIST))
        drawerAdapter!!.listener = object : GameTypeAdapter.GenreChangeListener {
            override fun onGenreChange(choosId: Int) {
                genreId = choosId
            }
        }
        view!!.rlv.adapter = drawerAdapter
    }

    /**
     * Applies the drawer. After the custom-range checks, it restores the full rate and discount
     * ranges and goes back to page 1. It then closes the drawer and requests the list with the
     * current device and genre choice.
     */
    private fun commit() {
        if (indexRaise == 4) {
            if (raiseLow >= raiseHigh) {
                toast("自定义的最低提成应小于最高提成")
                return
            }
        }
        minRate = 0
        maxRate = 100

        if (indexDiscount == 5) {
            if (discountLow >= discountHigh) {
                toast("自定义的最低折扣应小于最高折扣")
                return
            }
        }
        minDiscount = 0
        maxDiscount = 10

        /**关闭*/
        page = 1
        // The new filters start a new list, which may load more even if the last one reached its end.
        view!!.lRlv.setNoMore(false)
        view!!.drawer.closeDrawer(view!!.llDrawer)

        request()
    }

    private fun setRbListeners() {
        view!!.rbDeviceAndroid.setOnClickListener { checkRgDevice(1) }
        view!!.rbDeviceIOS.setOnClickListener { checkRgDevice(2) }
    }

    /**
     * Only clears the selections; the list isn't reloaded until commit() or a refresh calls
     * request().
     */
    private fun resetDrawer() {
        isRest = true

        /**设备类型*/
        indexDevice = 0
        checkRgDevice(0)

        /**游戏类型*/
        drawerAdapter?.chooseId = -1
        genreId = -1

        isRest = false
    }

    /**
     * An i of 0 unchecks both buttons, 1 checks Android and 2 checks iOS; the same number becomes
     * clientType.
     */
    private fun checkRgDevice(i: Int) {
        indexDevice = i
        clientType = i.toString()
        view!!.rbDeviceAndroid.isChecked = i == 1
        view!!.rbDeviceIOS.isChecked = i == 2
    }

    /**
     * Takes main-list replies tagged 5 and reads the fragment's current page, not a page carried
     * by the event. On page 1 a non-empty reply replaces the list, and on later pages it appends.
     * An empty reply clears the list only on page 1 and always marks the end, so load-more stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameEvent(event: GameListEvent) {
        if (event.fragment == 5) {
            val list = event.data ?: ArrayList()
            if (list.isNotEmpty()) {
                if (page == 1) {
                    gameAdapter?.clear()
                    gameAdapter?.addAll(list)
                } else {
                    gameAdapter?.addAll(list)
                }
                gameAdapter?.notifyDataSetChanged()
            } else {
                if (page == 1) {
                    gameAdapter!!.clear()
                }
                view!!.lRlv.setNoMore(true)
            }
            // Ends the refresh or load-more indicator in both the empty and non-empty cases.
            view!!.lRlv.refreshComplete(page)
        }
    }

    /**
     * Registration lasts only from onStart to onStop, so list replies posted while the fragment is
     * stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    var searchView: LRecyclerView? = null
    var searchGameName: String = ""

    /**
     * Search replies carry their own page number, held in a local that shadows the page field. The
     * search dialog must have been opened first, because adapter and searchView are dereferenced
     * with !! and would throw if still null. Page 1 replaces the dialog's list and later pages
     * append; an empty reply ends paging and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchGameEvent(event: SearchGameListEvent) {
        if (event.fragment != 5) return
        val list = event.data ?: ArrayList()
        val page = event.page
        if (list.isNotEmpty()) {
            if (page == 1) {
                adapter!!.setAll(list)
            } else {
                adapter!!.addAll(list)
            }
        } else {
            if (page == 1) {
                adapter!!.clear()
            }
            searchView!!.setNoMore(true)
            toast("没有更多游戏了")
        }
        searchView!!.refreshComplete(page)
    }

}
