/*
 * Shows a game recommendation screen whose one list switches among six cached lists, one for each
 * pair of game category (radio group, gameType 1 to 3) and order (tab, sortType 1 or 2). Tab and
 * radio callbacks store the pair, build that pair's footer-wrapped adapter on first use, call
 * request() only while its list is empty, and attach it to lRlv. request() hands the pair and page
 * to mFunctionManager. The reply comes back as a GameRecommendEvent on the main thread and is
 * routed by the params it carries, not by the current selection. A scroll listener collapses or
 * expands the header as the list moves.
 */
package com.quavizo.lehihi.union.ui.fragment.gameRecommend

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.interf.impl.ShareListenerImpl
import com.quavizo.lehihi.union.model.funcParams.GameRecommendEvent
import com.quavizo.lehihi.union.model.funcParams.GameRecommendParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.adapter.GameRecommendHotAdapter
import com.quavizo.lehihi.union.ui.adapter.GameRecommendNewAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.ShareDlg
import kotlinx.android.synthetic.main.fragment_game_recommend.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the six adapter pairs and the current selection. Adapters persist across tab and category
 * switches, so a list fetched once is shown again without a new request.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class GameRecommendFragment : BaseFragment() {

    /**
     * Last scroll state from onScrollStateChanged. It starts at 0, the value of SCROLL_STATE_IDLE,
     * so onScrolled does nothing until a drag or fling reports a non-idle state.
     */
    var state = 0
    /**
     * dy of the first onScrolled callback since the last reset; -1 means nothing is recorded yet.
     * It is reset on idle and after each collapse or expand.
     */
    var startPosition = -1
    /**
     * dy of the latest onScrolled callback, compared against startPosition.
     */
    var endPosition = -1
    /**
     * Lists for sortType 1 (first tab); Discount, Bt and H5 hold gameType 2, 1 and 3. Each stays
     * null until first shown, and each L-wrapper carries the footer added when it was built.
     */
    var newDiscountAdapter: GameRecommendNewAdapter? =null
    var lNewDiscountAdapter: LRecyclerViewAdapter? = null
    var newBtAdapter: GameRecommendNewAdapter? =null
    var lNewBtAdapter: LRecyclerViewAdapter? = null
    var newH5Adapter: GameRecommendNewAdapter? =null
    var lNewH5Adapter: LRecyclerViewAdapter? = null
    /**
     * Same scheme for sortType 2 (second tab), using the hot adapter type.
     */
    var hotDiscountAdapter: GameRecommendHotAdapter? =null
    var lHotDiscountAdapter: LRecyclerViewAdapter? = null
    var hotBtAdapter: GameRecommendHotAdapter? =null
    var lHotBtAdapter: LRecyclerViewAdapter? = null
    var hotH5Adapter: GameRecommendHotAdapter? =null
    var lHotH5Adapter: LRecyclerViewAdapter? = null

    /**
     * Category sent in requests: 1 for rbBt, 2 for rbDiscount, 3 for rbH5. The default 2 matches
     * the list attached in initView.
     */
    var gameType = 2
    /**
     * Order sent in requests: the selected tab position plus one.
     */
    var sortType = 1
    /**
     * Page sent in requests. Nothing here changes it and load-more is off, so every request asks
     * for page 1.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_recommend
    }

    /**
     * Builds the default list and wires the share and back buttons, tabs, category group and list.
     * It must run before initData, because the first reply is written into newDiscountAdapter,
     * created here.
     */
    override fun initView() {

        // Created up front because initData's first request uses gameType 2 and sortType 1, and
        // onGameRecommendEvent dereferences the matching adapter with !!.
        newDiscountAdapter = GameRecommendNewAdapter(context!!, arrayListOf())
        lNewDiscountAdapter = LRecyclerViewAdapter(newDiscountAdapter)
        val footerView = View.inflate(context, R.layout.layout_custom_footer, null)
        lNewDiscountAdapter!!.addFooterView(footerView)

        val rootView = view!!
        rootView.ll.setOnClickListener {
            ShareDlg.showShareDlg(rootView.context, ShareListenerImpl(activity!!, 2))
        }
        rootView.iBtnBack.setOnClickListener {
            pop()
        }
        // Custom tab views let the selected tab show bold in #333333 and the other normal in
        // #666666; the listener below swaps these styles.
        val tab1 = TextView(rootView.context).apply {
            text = "新游推荐"
            textSize = 16f
            setTextColor(Color.parseColor("#333333"))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        val tab2 = TextView(rootView.context).apply {
            text = "热门游戏"
            textSize = 16f
            setTextColor(Color.parseColor("#666666"))
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        // The first tab is selected before the listener is attached, so this initial selection
        // triggers no request; initData sends the first one.
        rootView.tab.addTab(rootView.tab.newTab().setCustomView(tab1), true)
        rootView.tab.addTab(rootView.tab.newTab().setCustomView(tab2), false)
        rootView.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Only restyles the tab being left; the list swap happens in onTabSelected.
                when (tab!!.position) {
                    0 -> {
                        tab1.setTextColor(Color.parseColor("#666666"))
                        tab1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    1 -> {
                        tab2.setTextColor(Color.parseColor("#666666"))
                        tab2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Example: selecting the second tab (position 1) sets sortType 2, so later radio
                // changes pick the hot adapters.
                sortType = tab!!.position + 1
                when (tab.position) {
                    0 -> {
                        tab1.setTextColor(Color.parseColor("#333333"))
                        tab1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // Picks the adapter for the current category and creates it on first use.
                        // An already filled adapter is attached without a new request.
                        when (gameType) {
                            1 -> {
                                if (newBtAdapter == null) {
                                    newBtAdapter = GameRecommendNewAdapter(rootView.context!!, arrayListOf())
                                    lNewBtAdapter = LRecyclerViewAdapter(newBtAdapter)
                                    val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lNewBtAdapter!!.addFooterView(footerView)
                                }
                                // request() reads the sortType set above and the current gameType,
                                // so the reply is routed to this same adapter.
                                if (newBtAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.lRlv.adapter = lNewBtAdapter
                            }
                            2 -> {
                                if (newDiscountAdapter == null) {
                                    newDiscountAdapter = GameRecommendNewAdapter(rootView.context!!, arrayListOf())
                                    lNewDiscountAdapter = LRecyclerViewAdapter(newDiscountAdapter)
                                    val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lNewDiscountAdapter!!.addFooterView(footerView)
                                }
                                if (newDiscountAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.lRlv.adapter = lNewDiscountAdapter
                            }
                            3 -> {
                                if (newH5Adapter == null) {
                                    newH5Adapter = GameRecommendNewAdapter(rootView.context!!, arrayListOf())
                                    lNewH5Adapter = LRecyclerViewAdapter(newH5Adapter)
                                    val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lNewH5Adapter!!.addFooterView(footerView)
                                }
                                if (newH5Adapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.lRlv.adapter = lNewH5Adapter
                            }
                        }
                    }
                    // Mirrors the first-tab branch, using the hot adapters.
                    1 -> {
                        tab2.setTextColor(Color.parseColor("#333333"))
                        tab2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        when (gameType) {
                            1 -> {
                                if (hotBtAdapter == null) {
                                    hotBtAdapter = GameRecommendHotAdapter(rootView.context!!, arrayListOf())
                                    lHotBtAdapter = LRecyclerViewAdapter(hotBtAdapter)
                                    val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lHotBtAdapter!!.addFooterView(footerView)
                                }
                                if (hotBtAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.lRlv.adapter = lHotBtAdapter
                            }
                            2 -> {
                                if (hotDiscountAdapter == null) {
                                    hotDiscountAdapter = GameRecommendHotAdapter(rootView.context!!, arrayListOf())
                                    lHotDiscountAdapter = LRecyclerViewAdapter(hotDiscountAdapter)
                                    val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lHotDiscountAdapter!!.addFooterView(footerView)
                                }
                                if (hotDiscountAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.lRlv.adapter = lHotDiscountAdapter
                            }
                            3 -> {
                                if (hotH5Adapter == null) {
                                    hotH5Adapter = GameRecommendHotAdapter(rootView.context!!, arrayListOf())
                                    lHotH5Adapter = LRecyclerViewAdapter(hotH5Adapter)
                                    val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lHotH5Adapter!!.addFooterView(footerView)
                                }
                                if (hotH5Adapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.lRlv.adapter = lHotH5Adapter
                            }
                        }
                    }
                }
            }
        })
        // A category change keeps the current order: sortType 2 selects the hot adapter and any
        // other value the new one. Example: with the second tab selected, checking rbH5 sets
        // gameType 3 and shows lHotH5Adapter, fetching it if empty.
        rootView.rg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbBt) {
                gameType = 1
                if(sortType == 2){
                    if (hotBtAdapter == null) {
                        hotBtAdapter = GameRecommendHotAdapter(rootView.context!!, arrayListOf())
                        lHotBtAdapter = LRecyclerViewAdapter(hotBtAdapter)
                        val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                        lHotBtAdapter!!.addFooterView(footerView)
                    }
                    if (hotBtAdapter!!.isEmpty()) {
                        request()
                    }
                    rootView.lRlv.adapter = lHotBtAdapter
                }else{
                    if (newBtAdapter == null) {
                        newBtAdapter = GameRecommendNewAdapter(rootView.context!!, arrayListOf())
                        lNewBtAdapter = LRecyclerViewAdapter(newBtAdapter)
                        val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                        lNewBtAdapter!!.addFooterView(footerView)
                    }
                    if (newBtAdapter!!.isEmpty()) {
                        request()
                    }
                    rootView.lRlv.adapter = lNewBtAdapter
                }
            } else if (checkedId == R.id.rbDiscount) {
                gameType = 2
                if(sortType == 2){
                    if (hotDiscountAdapter == null) {
                        hotDiscountAdapter = GameRecommendHotAdapter(rootView.context!!, arrayListOf())
                        lHotDiscountAdapter = LRecyclerViewAdapter(hotDiscountAdapter)
                        val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                        lHotDiscountAdapter!!.addFooterView(footerView)
                    }
                    if (hotDiscountAdapter!!.isEmpty()) {
                        request()
                    }
                    rootView.lRlv.adapter = lHotDiscountAdapter
                }else{
                    if (newDiscountAdapter == null) {
                        newDiscountAdapter = GameRecommendNewAdapter(rootView.context!!, arrayListOf())
                        lNewDiscountAdapter = LRecyclerViewAdapter(newDiscountAdapter)
                        val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                        lNewDiscountAdapter!!.addFooterView(footerView)
                    }
                    if (newDiscountAdapter!!.isEmpty()) {
                        request()
                    }
                    rootView.lRlv.adapter = lNewDiscountAdapter
                }
            } else if (checkedId == R.id.rbH5) {
                gameType = 3
                if(sortType == 2){
                    if (hotH5Adapter == null) {
                        hotH5Adapter = GameRecommendHotAdapter(rootView.context!!, arrayListOf())
                        lHotH5Adapter = LRecyclerViewAdapter(hotH5Adapter)
                        val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                        lHotH5Adapter!!.addFooterView(footerView)
                    }
                    if (hotH5Adapter!!.isEmpty()) {
                        request()
                    }
                    rootView.lRlv.adapter = lHotH5Adapter
                }else{
                    if (newH5Adapter == null) {
                        newH5Adapter = GameRecommendNewAdapter(rootView.context!!, arrayListOf())
                        lNewH5Adapter = LRecyclerViewAdapter(newH5Adapter)
                        val footerView = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                        lNewH5Adapter!!.addFooterView(footerView)
                    }
                    if (newH5Adapter!!.isEmpty()) {
                        request()
                    }
                    rootView.lRlv.adapter = lNewH5Adapter
                }
            }
        }

        rootView.lRlv.layoutManager = LinearLayoutManager(rootView.context!!)
        rootView.lRlv.itemAnimator = DefaultItemAnimator()
        rootView.lRlv.setHasFixedSize(true)
        // Default list, matching gameType 2 and sortType 1.
        rootView.lRlv.adapter = lNewDiscountAdapter
        rootView.lRlv.setPullRefreshEnabled(true)
        // Load-more stays off because each reply carries the whole list for page 1.
        rootView.lRlv.setLoadMoreEnabled(false)
        rootView.lRlv.setEmptyView(rootView.ivEmpty)
        // Pull-to-refresh expands the header first, then re-fetches the selected pair. The spinner
        // stops in onGameRecommendEvent through refreshComplete.
        rootView.lRlv.setOnRefreshListener {
            rootView.expandLayout.expand {}
            request()
        }
        rootView.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrollDown() {

            }

            override fun onScrollUp() {

            }

            // While scrolling, collapse the header after 98dp downwards and expand it after 98dp upwards
            override fun onScrolled(dx: Int, dy: Int) {
                // The comparisons use per-callback dy values, not running totals. Trace with
                // dp2px(98f) = 294 px at density 3: a first dy of 5, then a dy of 300, gives 295 ≥
                // 294, so an expanded header collapses and both markers reset. A first dy of 300,
                // then -5, gives 305 and expands a collapsed header.
                if (startPosition == -1) {
                    startPosition = dy
                }
                endPosition = dy
                // Ignored while idle; state comes from onScrollStateChanged.
                if (state != SCROLL_STATE_IDLE) {
                    if (endPosition - startPosition >= ConvertUtils.dp2px(98f)) {
                        // Markers reset only when the header actually changes. While it stays
                        // expanded, later callbacks keep comparing against the same first dy.
                        if (rootView.expandLayout.isExpanded) {
                            rootView.expandLayout.collapse {}
                            startPosition = -1
                            endPosition = -1
                        }
                    } else if (startPosition - endPosition >= ConvertUtils.dp2px(98f)) {
                        if (!rootView.expandLayout.isExpanded) {
                            rootView.expandLayout.expand {}
                            startPosition = -1
                            endPosition = -1
                        }
                    }
                }
            }

            override fun onScrollStateChanged(newState: Int) {
                state = newState
                // Once scrolling stops, the next gesture starts a fresh measurement.
                if (newState == SCROLL_STATE_IDLE) {
                    startPosition = -1
                    endPosition = -1
                }
            }

        })

    }

    /**
     * Resets the scroll markers and the selection to their defaults, sets up the add button, then
     * sends the first request.
     */
    override fun initData() {
        state = 0
        startPosition = -1
        endPosition = -1
        gameType = 2
        sortType = 1
        if (MainPresenter.checkFunctions(FunctionNames.RECOMMEND_ID)) {
            // The add button is hidden when checkFunctions already holds. After a click it
            // stays visible only if addFunctions returns false.
            view!!.iBtnAdd.visibility = View.GONE
        } else {
            view!!.iBtnAdd.visibility = View.VISIBLE
            view!!.iBtnAdd.setOnClickListener {
                val added = MainPresenter.addFunctions(FunctionNames.RECOMMEND_ID)
                view!!.iBtnAdd.visibility = if (added) View.GONE else View.VISIBLE
            }
        }
        request()
    }

    /**
     * Sends the current gameType, sortType and page through mFunctionManager. Nothing returns
     * here; the data arrives later as a GameRecommendEvent. The adapter for the current pair must
     * already exist, because the handler dereferences it.
     */
    fun request(){
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, GameRecommendParams(gameType, sortType, page))
    }


    /**
     * Runs on the main thread, so adapter and list calls happen on the UI thread. It routes by the
     * params echoed in the event, so a reply for a list the user has since left still fills that
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRecommendEvent(event: GameRecommendEvent) {
        val data = event.data
        val params = event.params
        // An empty reply empties its list too (the whole list comes in one reply), and the refresh
        // still completes.
        if (params.sortType == 1) {
            when (params.gameType) {
                1 -> newBtAdapter!!.setAll(data)
                2 -> newDiscountAdapter!!.setAll(data)
                3 -> newH5Adapter!!.setAll(data)
            }
        } else {
            when (params.gameType) {
                1 -> hotBtAdapter!!.setAll(data)
                2 -> hotDiscountAdapter!!.setAll(data)
                3 -> hotH5Adapter!!.setAll(data)
            }
        }
        // Stops the pull-refresh indicator and marks the list as having no more pages, in line
        // with the disabled load-more.
        view!!.lRlv.refreshComplete(1)
        view!!.lRlv.setNoMore(true)
    }

    /**
     * Registering here and unregistering in onStop means events posted while the fragment is
     * stopped are not handled by it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
