/*
 * Shows a paged list of discounted games with a side drawer of filters (client type and genre) and
 * a search dialog that keeps its own paged list. Requests go through mFunctionManager with
 * GameParams built from the filter fields and page counters. Results come back as EventBus events,
 * and only those whose fragment value is 4 are handled. Events are received only between onStart
 * and onStop. Page 1 in a result replaces the shown list, and any later page is appended to it.
 */
package com.quavizo.lehihi.union.ui.fragment.game.discount

import android.annotation.SuppressLint
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.game.GameBean
import com.quavizo.lehihi.union.model.bean.game.GenreBean
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.SearchGameListEvent
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.interf.SearchGameListener
import com.quavizo.lehihi.union.ui.adapter.GameAdapter
import com.quavizo.lehihi.union.ui.adapter.GameTypeAdapter
import com.quavizo.lehihi.union.ui.adapter.SearchGameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg
import com.quavizo.lehihi.union.ui.manager.SyGridLayoutManager

import kotlinx.android.synthetic.main.fragment_game_discount.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 折扣游戏
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class DiscountGameFragment : BaseFragment() {

    /**
     * True only while resetDrawer runs.
     */
    var isRest: Boolean = false
    /**
     * Kept equal to indexDevice as a string by checkRgDevice, and sent unchanged by request().
     */
    var clientType = "0"//客户端类型 0:所有 1:安卓 2:苹果
    /**
     * These four bounds are sent as strings, and commit() sets them back to 0–10 and 0–100.
     */
    var minDiscount: Int = 0//最小折扣
    var maxDiscount: Int = 10//最大折扣
    var minRate: Int = 0//最小提成
    var maxRate: Int = 100//最大提成
    /**
     * Nothing here changes this, so every list request sends "2", the same type that searchRequest
     * hard-codes.
     */
    var gameType: String = "2"
    /**
     * -1 is the cleared value that resetDrawer restores. The drawer adapter's onGenreChange
     * callback overwrites it.
     */
    var genreId = -1 //游戏类型ID
    var gamename = ""
    /**
     * 1-based. When it is 1, onGameEvent replaces the list instead of appending to it.
     */
    var page = 1

    var gameAdapter: GameAdapter? = null
    var drawerAdapter: GameTypeAdapter? = null
    /**
     * The search dialog's adapter and list are set only once the search button has opened the
     * dialog.
     */
    var adapter: SearchGameAdapter? = null
    var searchView: LRecyclerView? = null
    var searchPage = 1
    var searchGameName: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_discount
    }

    /**
     * Loads the first page at once. The add button is shown only when checkFunctions reports
     * false, and a tap hides it when addFunctions returns true.
     */
    override fun initData() {
        request()
        if (MainPresenter.checkFunctions(FunctionNames.DISCOUNT_ID)) {
            view!!.iBtnAdd.visibility = View.GONE
        } else {
            view!!.iBtnAdd.visibility = View.VISIBLE
            view!!.iBtnAdd.setOnClickListener {
                val added = MainPresenter.addFunctions(FunctionNames.DISCOUNT_ID)
                view!!.iBtnAdd.visibility = if (added) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initView() {
        // Starts empty and is wrapped so that LRecyclerView can drive pull-to-refresh and
        // load-more around it.
        gameAdapter = GameAdapter(context!!, ArrayList(0))
        val lAdapter = LRecyclerViewAdapter(gameAdapter)
        val view = view!!
        // Locked closed, so the drawer cannot be swiped open. It opens only through
        // iBtnPreparation calling openDrawer.
        view.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        view.iBtnBack.setOnClickListener { pop() }
        view.iBtnPreparation.setOnClickListener { view.drawer.openDrawer(view.llDrawer) }
        view.iBtnDrawerToogle.setOnClickListener { view.drawer.closeDrawer(view.llDrawer) }
        view.drawer.closeDrawer(view.llDrawer)
        view.iBtnSearch.setOnClickListener {
            // showGameDlg returns the dialog's adapter, and each listener callback sets searchPage
            // before calling searchRequest.
            adapter = SearchDlg.showGameDlg(view.getContext(), object : SearchGameListener {
                override fun bindView(rlvGame: LRecyclerView) {
                    searchView = rlvGame
                }

                // A new search term always restarts at page 1.
                override fun search(gameName: String) {
                    searchGameName = gameName
                    searchPage = 1
                    searchRequest()
                }

                override fun reFresh() {
                    searchPage = 1
                    searchRequest()
                }

                // The page is incremented before the request, so the event for this call should
                // carry the new page number.
                override fun loadMore() {
                    searchPage++
                    searchRequest()
                }
            })
        }

        view.btnReSet.setOnClickListener { resetDrawer() }
        view.btnSure.setOnClickListener { commit() }
        setRbListeners()


        view.lRlv.layoutManager = LinearLayoutManager(view.getContext()!!)
        view.lRlv.setHasFixedSize(true)
        view.lRlv.itemAnimator = DefaultItemAnimator()
        view.lRlv.adapter = lAdapter
        view.ivTop.setOnClickListener { view.lRlv.smoothScrollToPosition(0) }

        view.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {

            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // Shows the scroll-to-top button only past a distanceY of 3000, as LRecyclerView
                // reports it.
                if (distanceY > 3000) {
                    view.ivTop.visibility = View.VISIBLE
                } else {
                    view.ivTop.visibility = View.GONE
                }
            }

            override fun onScrollUp() {
            }

            override fun onScrollDown() {
            }

            override fun onScrollStateChanged(state: Int) {
            }
        })

        view.lRlv.setLoadMoreEnabled(true)
        view.lRlv.setPullRefreshEnabled(true)
        view.lRlv.setEmptyView(view.ivEmpty)
        // Requests the next page with the current filters, and onGameEvent appends it because page
        // is above 1.
        view.lRlv.setOnLoadMoreListener {
            page++
            request()
        }
        // Pull-to-refresh clears the drawer's client type and genre and reloads page 1. The
        // discount and rate bounds are left as they are.
        view.lRlv.setOnRefreshListener {
            page = 1
            resetDrawer()
            request()
        }

        view.rlv.setLayoutManager(SyGridLayoutManager(view.getContext()!!, 3))
        view.rlv.setHasFixedSize(true)
        view.rlv.setItemAnimator(DefaultItemAnimator())
        // The genre list is read from Hawk storage under GAME_GENRE_LIST and shown as a
        // three-column grid.
        val genreList: List<GenreBean> = Hawk.get(HawkKeys.GAME_GENRE_LIST)
        drawerAdapter = GameTypeAdapter(view.getContext(), genreList)
        drawerAdapter!!.listener = object : GameTypeAdapter.GenreChangeListener {

            // The choice is only stored here. It takes effect on the next request, for example
            // after commit or a refresh.
            override fun onGenreChange(choosId: Int) {
                genreId = choosId
            }
        }
        view.rlv.adapter = drawerAdapter
    }

    /**
     * Builds the list query with a page size of "15" and every filter as a string. The first call
     * sends page "1", client "0", discount "0"–"10", rate "0"–"100" and genre "-1".
     */
    fun request() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                GameParams(
                        4,
                        page.toString(),
                        "15",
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

    /**
     * Search uses a page size of "20" and sends only the typed name and type "2". It leaves the
     * drawer filters empty.
     */
    private fun searchRequest() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                GameParams(
                        4,
                        searchPage.toString(),
                        "20",
                        searchGameName,
                        "2",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0
                ))
    }


    //折扣
    private var indexDiscount = 0
    private var discountLow: Int = 0
    private var discountHigh = 0

    //提成
    private var indexRaise = 0
    private var raiseLow: Int = 0
    private var raiseHigh = 0

    //客户端
    private var indexDevice = 0

    /**
     * Applies the drawer by resetting the discount and rate bounds to their full ranges, closing
     * the drawer and reloading page 1.
     */
    private fun commit() {
        if (indexRaise == 4 && raiseLow >= raiseHigh) {
            toast("自定义的最低提成应小于最高提成")
            return
        }
        minRate = 0
        maxRate = 100
        if (indexDiscount == 5 && discountLow >= discountHigh) {
            toast("自定义的最低折扣应小于最高折扣")
            return
        }
        minDiscount = 0
        maxDiscount = 10
        // Resetting to page 1 makes onGameEvent replace the list instead of appending, and the
        // new list may load more even if the last one reached its end.
        page = 1
        view!!.lRlv.setNoMore(false)
        view!!.drawer.closeDrawer(view!!.llDrawer)
        request()
    }


    /**
     * Only the Android and iOS buttons get listeners, so client type 0 is set only by resetDrawer.
     */
    private fun setRbListeners() {
        view!!.rbDeviceAndroid.setOnClickListener { checkRgDevice(1) }

        view!!.rbDeviceIOS.setOnClickListener { checkRgDevice(2) }

    }

    /**
     * Clears the client type to 0 and the genre to -1, both here and in the grid's chooseId. It
     * sends no request itself, so callers must reload.
     */
    private fun resetDrawer() {
        isRest = true
        indexDevice = 0
        checkRgDevice(0)
        drawerAdapter?.chooseId = -1
        genreId = -1
        isRest = false
    }

    /**
     * 选择客户端类型
     */
    private fun checkRgDevice(i: Int) {
        // Keeps both radio buttons in step with i: 0 unchecks both, 1 checks only Android and 2
        // checks only iOS.
        indexDevice = i
        clientType = i.toString()
        view!!.rbDeviceAndroid.isChecked = i == 1
        view!!.rbDeviceIOS.isChecked = i == 2
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameEvent(event: GameListEvent) {
        // Events meant for other screens are ignored.
        if (event.fragment != 4) {
            return
        }
        var list: List<GameBean>? = event.data
        if (list == null) {
            list = ArrayList()
        }
        // A non-empty result fills the list. An empty result clears the list only on page 1, which
        // leaves the empty view showing, and it turns off further load-more.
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
        // Ends the refresh or load-more indicator for this page.
        view!!.lRlv.refreshComplete(page)
    }

    override fun onStart() {
        super.onStart()
        // Registered while started and unregistered on stop, so results posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchGameEvent(event: SearchGameListEvent) {
        if (event.fragment != 4) {
            return
        }
        var list = event.data
        // Uses the page carried by the event rather than searchPage. The local variable shadows
        // the fragment's page field.
        val page = event.page
        if (list == null) {
            list = ArrayList()
        }

        if (list.isNotEmpty()) {
            if (page == 1) {
                // setAll replaces the search results for a first page.
                adapter!!.setAll(list)
            } else {
                adapter!!.addAll(list)
            }
        } else {
            if (page == 1) {
                adapter!!.clear()
            }
            searchView!!.setNoMore(true)
            // This toast is shown for every empty result, including a search that finds nothing on
            // page 1.
            toast("没有更多游戏了")
        }

        searchView!!.refreshComplete(page)
    }

}
