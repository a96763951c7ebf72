/*
 * A screen with two pages of games in a ViewPager, a tab indicator, a side drawer of filters
 * (device radio buttons and a genre grid) and a search dialog. The drawer's choices are held in
 * clientType and genreId, and commit copies them into whichever sub-fragment is showing, as
 * isStopGame says, and has it reload from page 1. Search goes through a dialog whose callbacks set
 * searchGameName and searchPage and call searchRequest. Results come back as SearchGameListEvent
 * on EventBus, received between onStart and onStop, and fill the dialog's adapter. Being an
 * object, it keeps all of this state across views.
 */
package com.quavizo.lehihi.union.ui.fragment.game.all

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.interf.SearchGameListener
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.SearchGameListEvent
import com.quavizo.lehihi.union.ui.adapter.GameTypeAdapter
import com.quavizo.lehihi.union.ui.adapter.SearchGameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg
import com.quavizo.lehihi.union.ui.manager.SyGridLayoutManager
import com.quavizo.lehihi.union.ui.widget.magicIndicator.titles.BoldTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 全部游戏
 */

@SuppressLint("ValidFragment", "StaticFieldLeak")
object AllGameFragment : BaseFragment() {
    /**
     * The device choice: 0 after a reset, 1 for the Android button, 2 for the iOS button.
     * checkRgDevice keeps clientType equal to its string.
     */
    private var indexDevice: Int = 0

    /**
     * A one-shot flag. onResume passes it to both sub-fragments, jumps to the first page if it is
     * true, and then clears it.
     */
    var isFromeHome = false

    /**
     * True while the second page is selected. It is set by the page listener, and commit reads it
     * to pick which sub-fragment gets the filters.
     */
    var isStopGame = false

    /**
     * Search page number. A new search or a refresh sets it to 1, and load more adds one before
     * each request.
     */
    var searchPage = 1
    var searchGameName = ""
    /**
     * The dialog's list from bindView and the adapter returned by showGameDlg. onSearchGameEvent
     * dereferences both with !!, so they must be set before any result arrives.
     */
    var searchView:LRecyclerView?=null
    var adapter: SearchGameAdapter? = null

    /**
     * The first argument is -1, which is the same value onSearchGameEvent requires in
     * event.fragment. The page size is passed as the string "20".
     */
    internal fun searchRequest() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                GameParams(-1, searchPage.toString(), "20", searchGameName, "0", "", "", "", "", "", "", 0))
    }

    override fun initView() {
        val view = view!!
        // Locking the drawer closed stops it from being swiped open, so only the buttons below
        // open or close it.
        view.findViewById<DrawerLayout>(R.id.drawer)
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Both pages are the shared singleton sub-fragments: position 0 is SubAllGameFragment and
        // any other position is SubStopGameFragment. The count of 2 must match the navigator's
        // count.
        view.findViewById<ViewPager>(R.id.vp).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> SubAllGameFragment
                    else -> SubStopGameFragment
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }

        val commonNavigator = CommonNavigator(view.context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = BoldTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.textSize = 16f
                // Index 0 is the all-games tab and any other index is the second tab. Tapping a
                // title selects that page.
                simplePagerTitleView.text = if (index == 0) "全部游戏" else "禁推游戏"
                simplePagerTitleView.setOnClickListener { view.findViewById<ViewPager>(R.id.vp).setCurrentItem(index) }
                return simplePagerTitleView

            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor("#ff8f19"))
                return indicator
            }

            override fun getCount(): Int = 2
        }
        view.findViewById<MagicIndicator>(R.id.tab).navigator = commonNavigator
        // Binding keeps the indicator in step with swipes as well as with taps on the titles.
        ViewPagerHelper.bind(view.findViewById<MagicIndicator>(R.id.tab), view.findViewById<ViewPager>(R.id.vp))

        view.findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Filters are reset first so that choices made for one page do not carry over to the
            // other. isStopGame is then updated, and the newly shown sub-fragment's choose is
            // called.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                resetDrawer()
                isStopGame = position == 1
                when (position) {
                    0 -> SubAllGameFragment.choose()
                    else -> SubStopGameFragment.choose()
                }
            }
        })

        view.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }
        view.findViewById<ImageButton>(R.id.iBtnPreparation).setOnClickListener {
            view.findViewById<DrawerLayout>(R.id.drawer)
                    .openDrawer(view.findViewById<LinearLayout>(R.id.llDrawer))
        }
        view.findViewById<ImageButton>(R.id.iBtnDrawerToogle).setOnClickListener {
            view.findViewById<DrawerLayout>(R.id.drawer)
                    .closeDrawer(view.findViewById<LinearLayout>(R.id.llDrawer))
        }
        // Closing the drawer here makes the screen start with it shut.
        view.findViewById<DrawerLayout>(R.id.drawer).closeDrawer(view.findViewById<LinearLayout>(R.id.llDrawer))

        view.findViewById<ImageButton>(R.id.iBtnSearch).setOnClickListener {
            adapter = SearchDlg.showGameDlg(view.context,object : SearchGameListener {
                override fun bindView(rlv: LRecyclerView) {
                    searchView = rlv
                }

                // The parameter shadows the field, so the qualified this is needed to store it.
                override fun search(searchGameName: String) {
                    this@AllGameFragment.searchGameName = searchGameName
                    searchPage = 1
                    searchRequest()
                }

                // The incremented searchPage travels with the request, and onSearchGameEvent uses
                // the returned page to decide between replacing and appending.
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

        // Reset clears the filters without reloading. Confirm applies them and closes the drawer.
        view.findViewById<Button>(R.id.btnReSet).setOnClickListener { resetDrawer() }
        view.findViewById<Button>(R.id.btnSure).setOnClickListener { commit() }

        setRbListeners()
        // The genre grid has three columns.
        view.findViewById<RecyclerView>(R.id.rlv).layoutManager = SyGridLayoutManager(view.context!!, 3)
        view.findViewById<RecyclerView>(R.id.rlv)
                .setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.rlv).itemAnimator = DefaultItemAnimator()

        // The genre list is read from Hawk storage. If nothing is stored, it falls back to an
        // empty list.
        drawerAdapter = GameTypeAdapter(view.context,Hawk.get(HawkKeys.GAME_GENRE_LIST) ?: ArrayList())
        drawerAdapter!!.listener = object :
                GameTypeAdapter.GenreChangeListener {
            // Picking a genre only records it. Nothing is requested until commit.
            override fun onGenreChange(choosId: Int) {
                genreId = choosId
            }
        }
        view.findViewById<RecyclerView>(R.id.rlv).adapter = drawerAdapter
        // Starts on the first page.
        view.findViewById<ViewPager>(R.id.vp).currentItem = 0
    }

    override fun initData() {
    }

    /**
     * The flag is copied into the sub-fragments before super.onResume so they see it during their
     * own resume.
     */
    override fun onResume() {
        SubAllGameFragment.isFromeHome = isFromeHome
        SubStopGameFragment.isFromeHome = isFromeHome
        super.onResume()
        if (isFromeHome) {
            view!!.findViewById<ViewPager>(R.id.vp)
                    .setCurrentItem(0)
        }
        isFromeHome = false
    }

    /**
     * The pending device choice as a string: "0" after a reset, or "1" or "2" from the radio
     * buttons.
     */
    var clientType = "0"

    /**
     * The pending genre, which is -1 after a reset.
     */
    var genreId = -1

    var gamename = ""

    var page = 1


    /**
     * Only the visible page is changed. Its page is set to 1 so the reload replaces the list
     * instead of continuing the old one.
     */
    internal fun commit() {
        if (isStopGame) {
            SubStopGameFragment.clientType = clientType
            SubStopGameFragment.genreId = genreId
            SubStopGameFragment.page = 1
            // The new filters start a new list, which may load more even if the last one reached its end.
            SubStopGameFragment.view?.findViewById<LRecyclerView>(R.id.lRlv)?.setNoMore(false)
            SubStopGameFragment.request()
        } else {
            SubAllGameFragment.clientType = clientType
            SubAllGameFragment.genreId = genreId
            SubAllGameFragment.page = 1
            SubAllGameFragment.view?.findViewById<LRecyclerView>(R.id.lRlv)?.setNoMore(false)
            SubAllGameFragment.request()
        }
        // The drawer is closed once the filters have been handed over.
        view!!.findViewById<DrawerLayout>(R.id.drawer)
                .closeDrawer(view!!.findViewById<LinearLayout>(R.id.llDrawer))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_game
    }


    private fun setRbListeners() {
        // Click listeners are used instead of a group listener, and checkRgDevice sets both
        // checked states itself, so at most one button shows as checked.
        view!!.findViewById<RadioButton>(R.id.rbDeviceAndroid).setOnClickListener { checkRgDevice(1) }
        view!!.findViewById<RadioButton>(R.id.rbDeviceIOS).setOnClickListener { checkRgDevice(2) }
    }

    var isRest = false
    /**
     * Clears the stored filters of both sub-fragments and of the drawer, but requests nothing.
     * Each list keeps its current contents until its next request.
     */
    fun resetDrawer() {
        SubAllGameFragment.genreId = -1
        SubAllGameFragment.clientType = "0"

        SubStopGameFragment.genreId = -1
        SubStopGameFragment.clientType = "0"

        indexDevice = 0
        // Index 0 unchecks both buttons and sets clientType to "0".
        checkRgDevice(indexDevice)
        drawerAdapter?.chooseId = -1
        genreId = -1
        isRest = false
    }

    var drawerAdapter: GameTypeAdapter? = null

    /**
     * For example, checkRgDevice(2) sets clientType to "2", unchecks Android and checks iOS.
     */
    internal fun checkRgDevice(i: Int) {
        indexDevice = i
        clientType = indexDevice.toString()
        view!!.findViewById<RadioButton>(R.id.rbDeviceAndroid).isChecked = indexDevice == 1
        view!!.findViewById<RadioButton>(R.id.rbDeviceIOS).isChecked = indexDevice == 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchGameEvent(event: SearchGameListEvent) {
        // Only events tagged -1, the value searchRequest sends, are treated as search results.
        if (event.fragment == -1) {
            var data = event.data
            if (data == null) {
                data = ArrayList()
            }
            val page = event.page
            // Data on page 1 replaces the list, and data on a later page is appended. An empty
            // page 1 clears the list. An empty page 3 keeps pages 1 and 2, stops further load
            // more, and shows the toast.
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
                toast("没有更多游戏了")
            }
            // Called on every path so the list's loading state always ends.
            searchView!!.refreshComplete(page)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the fragment is started, so results that arrive after
        // onStop are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
