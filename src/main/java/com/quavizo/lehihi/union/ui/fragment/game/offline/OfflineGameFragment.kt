/*
 * Shows a paged list of offline games that the user can filter from a side drawer and search from
 * a dialog. Requests go out through mFunctionManager.invokeFunHN with a GameParams tagged 6, and
 * replies come back later as EventBus events carrying fragment 6. The main list and the search
 * dialog keep separate page counters. Page 1 replaces the shown items and higher pages append to
 * them. Events reach the fragment only between onStart and onStop, while it is registered on the
 * bus.
 */
package com.quavizo.lehihi.union.ui.fragment.game.offline

import android.annotation.SuppressLint
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.interf.SearchGameListener
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.SearchGameListEvent
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.adapter.GameAdapter
import com.quavizo.lehihi.union.ui.adapter.GameTypeAdapter
import com.quavizo.lehihi.union.ui.adapter.SearchGameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg
import com.quavizo.lehihi.union.ui.manager.SyGridLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class OfflineGameFragment : BaseFragment() {

    /**
     * Mirrors the device radio choice as set by checkRgDevice: 0 means none, 1 means Android and 2
     * means iOS.
     */
    private var indexDevice = 0
    private var indexRaise = 0
    private var indexDiscount = 0

    /**
     * These bounds are sent as strings in every request(), and commit() sets them back to 0–10 and
     * 0–100 before it requests.
     */
    var minDiscount = 0
    var maxDiscount = 10
    var minRate = 0
    var maxRate = 100
    private var discountLow = 0
    private var discountHigh = 0
    private var raiseLow = 0
    private var raiseHigh = 0
    /**
     * Holds the device index as a string, with "0" meaning no device chosen, and checkRgDevice
     * keeps it in step with indexDevice.
     */
    var clientType = "0"

    var gameType = "4"
    /**
     * A value of -1 means no genre; the drawer listener sets it, and request() sends it unchanged.
     */
    var genreId = -1
    var gamename = ""
    /**
     * True only while resetDrawer runs.
     */
    var isRest = false

    /**
     * Shared by request() and onGameEvent, which reads the current value to choose between
     * replacing and appending, so it must be set before request() is called.
     */
    var page = 1
    var gameAdapter: GameAdapter? = null
    var drawerAdapter: GameTypeAdapter? = null

    /**
     * Search state: adapter and searchView are filled once the search dialog opens, and
     * onSearchGameEvent dereferences both with !!.
     */
    var searchPage = 1
    var searchGameName = ""
    var adapter: SearchGameAdapter? = null
    var searchView: LRecyclerView? = null
    /**
     * Search asks for pages of "20" with type "4" and empty filter fields, so the drawer filters
     * do not apply to it.
     */
    private fun searchRequest() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameParams(6, searchPage.toString(), "20", searchGameName, "4", "", "", "", "", "", "", 0))
    }

    /**
     * Loads the first page, then shows the add button only if OFFLINE_ID is not yet registered; a
     * click hides the button once addFunctions returns true.
     */
    override fun initData() {
        request()
        if (MainPresenter.checkFunctions(FunctionNames.OFFLINE_ID)) {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.GONE
        } else {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.VISIBLE

            view!!.findViewById<ImageButton>(R.id.iBtnAdd).setOnClickListener {
                val added = MainPresenter.addFunctions(FunctionNames.OFFLINE_ID)
                view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = if (added) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Posts the main-list query with a page size of "15" and the current filters; the reply
     * arrives as a GameListEvent.
     */
    fun request() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameParams(6, page.toString(), "15", gamename, gameType, clientType, minDiscount.toString(), maxDiscount.toString(), minRate.toString(), maxRate.toString(), genreId.toString()))
    }

    override fun initView() {
        gameAdapter = GameAdapter(context!!, mutableListOf())
        val lAdapter = LRecyclerViewAdapter(gameAdapter)
        with(view!!) {

            // Locking the drawer closed stops swipe gestures from opening it, so it opens only
            // from iBtnPreparation.
            findViewById<DrawerLayout>(R.id.drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
                pop()
            }

            findViewById<ImageButton>(R.id.iBtnPreparation).setOnClickListener {
                findViewById<DrawerLayout>(R.id.drawer).openDrawer(findViewById<LinearLayout>(R.id.llDrawer))
            }
            findViewById<ImageButton>(R.id.iBtnDrawerToogle).setOnClickListener {
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(findViewById<LinearLayout>(R.id.llDrawer))
            }
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(findViewById<LinearLayout>(R.id.llDrawer))
            findViewById<ImageButton>(R.id.iBtnSearch).setOnClickListener {
                // The dialog returns the results adapter and hands its list view back through
                // bindView; search and reFresh restart at page 1, while loadMore moves to the next
                // page.
                adapter = SearchDlg.showGameDlg(context, object : SearchGameListener {
                    override fun bindView(rlvGame: LRecyclerView) {
                        searchView = rlvGame
                    }

                    override fun search(gameName: String) {
                        this@OfflineGameFragment.searchGameName = gameName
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
            findViewById<Button>(R.id.btnReSet).setOnClickListener {
                resetDrawer()
            }
            findViewById<Button>(R.id.btnSure).setOnClickListener {
                commit()
            }

            setRbListeners()

            findViewById<LRecyclerView>(R.id.lRlv).layoutManager = LinearLayoutManager(context!!)
            findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)
            findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()
            findViewById<LRecyclerView>(R.id.lRlv).adapter = lAdapter
            findViewById<ImageView>(R.id.ivTop).setOnClickListener { findViewById<LRecyclerView>(R.id.lRlv).smoothScrollToPosition(0) }
            findViewById<LRecyclerView>(R.id.lRlv).setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // The top button appears only while the reported distanceY exceeds 3000; for
                    // example, 3500 shows it and 2000 hides it.
                    if (distanceY > 3000) {
                        findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ivTop).visibility = View.GONE
                    }
                }

                override fun onScrollUp() {

                }

                override fun onScrollDown() {

                }

                override fun onScrollStateChanged(state: Int) {

                }
            })
            findViewById<LRecyclerView>(R.id.lRlv).setLoadMoreEnabled(true)
            findViewById<LRecyclerView>(R.id.lRlv).setPullRefreshEnabled(true)
            findViewById<LRecyclerView>(R.id.lRlv).emptyView = findViewById<ImageView>(R.id.ivEmpty)
            findViewById<LRecyclerView>(R.id.lRlv).setOnLoadMoreListener {
                // Incrementing before the request makes onGameEvent append the reply instead of
                // replacing the list.
                page++
                request()
            }
            findViewById<LRecyclerView>(R.id.lRlv).setOnRefreshListener {
                // A pull refresh also clears the device and genre choices before reloading page 1,
                // but the discount and rate bounds keep their values.
                page = 1
                resetDrawer()
                request()
            }

            findViewById<RecyclerView>(R.id.rlv).layoutManager = SyGridLayoutManager(context!!, 3)
            findViewById<RecyclerView>(R.id.rlv).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rlv).itemAnimator = DefaultItemAnimator()
            // Reads the genre list from Hawk; the listener only stores the chosen id, which takes
            // effect with the next request(), for example from commit or load-more.
            drawerAdapter = GameTypeAdapter(context, Hawk.get(HawkKeys.GAME_GENRE_LIST))
            drawerAdapter!!.listener = object : GameTypeAdapter.GenreChangeListener {
                override fun onGenreChange(choosId: Int) {

                    genreId = choosId
                }
            }
            findViewById<RecyclerView>(R.id.rlv).adapter = drawerAdapter

        }
    }

    private fun commit() {
        // The custom range is checked only when indexRaise is 4 (and the discount range only when
        // indexDiscount is 5); equal or inverted bounds show a toast and return without sending a
        // request.
        if (indexRaise == 4 && raiseLow >= raiseHigh) {
            "自定义的最低提成应小于最高提成".toast()
            return
        }
        minRate = 0
        maxRate = 100

        if (indexDiscount == 5 && discountLow >= discountHigh) {
            "自定义的最低折扣应小于最高折扣".toast()
            return
        }
        minDiscount = 0
        maxDiscount = 10
        // Page returns to 1 so the filtered response replaces the list instead of appending, and
        // the new list may load more even if the last one reached its end.
        page = 1
        view!!.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(false)

        // Closes the drawer before requesting, so the filtered list is visible as the reply lands.
        view!!.findViewById<DrawerLayout>(R.id.drawer).closeDrawer(view!!.findViewById<LinearLayout>(R.id.llDrawer))
        request()
    }

    private fun setRbListeners() {
        // Radio clicks go through checkRgDevice, so both buttons and clientType stay consistent.
        view!!.findViewById<RadioButton>(R.id.rbDeviceAndroid).setOnClickListener { checkRgDevice(1) }
        view!!.findViewById<RadioButton>(R.id.rbDeviceIOS).setOnClickListener { checkRgDevice(2) }
    }

    /**
     * Clears the device and genre choices without sending a request; the callers decide whether to
     * reload.
     */
    private fun resetDrawer() {
        isRest = true

        indexDevice = 0
        checkRgDevice(0)

        drawerAdapter?.chooseId = -1
        genreId = -1

        isRest = false
    }

    private fun checkRgDevice(i: Int) {
        indexDevice = i

        clientType = i.toString()
        // An index of 0 unchecks both buttons.
        view!!.findViewById<RadioButton>(R.id.rbDeviceAndroid).isChecked = i == 1
        view!!.findViewById<RadioButton>(R.id.rbDeviceIOS).isChecked = i == 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameEvent(event: GameListEvent) {
        // Only replies tagged 6 belong to this list. A non-empty reply on page 1 replaces the
        // items, for example after a refresh or commit, while later pages append. An empty reply
        // clears the list on page 1 and marks the end, so load-more stops.
        if (event.fragment == 6) {
            val data = event.data ?: mutableListOf()
            if (!data.isEmpty()) {
                if (page == 1) {
                    gameAdapter?.clear()
                    gameAdapter?.addAll(data)
                } else {
                    gameAdapter?.addAll(data)
                }
                gameAdapter?.notifyDataSetChanged()
            } else {
                if (page == 1) {
                    gameAdapter!!.clear()
                }
                view!!.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(true)
            }
            // Ends the refresh or load-more indicator for the page that was requested.
            view!!.findViewById<LRecyclerView>(R.id.lRlv).refreshComplete(page)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_offline
    }


    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means replies posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchGameEvent(event: SearchGameListEvent) {
        // Uses the page reported by the event rather than searchPage to decide between replacing
        // and appending. An empty reply clears the list on page 1, marks the end and shows a
        // toast.
        if (event.fragment != 6) return
        val data = event.data ?: mutableListOf()
        val page = event.page
        if (!data.isEmpty()) {
            if (page == 1) {
                adapter!!.setAll(data)
            } else {
                adapter!!.addAll(data)
            }
        } else {
            if (page == 1) {
                adapter!!.clear()
            }
            searchView!!.setNoMore(true)
            "没有更多游戏了".toast()
        }
        searchView!!.refreshComplete(page)
    }


}
