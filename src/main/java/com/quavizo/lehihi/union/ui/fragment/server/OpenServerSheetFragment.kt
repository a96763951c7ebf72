/*
 * Shows lists of server entries in nine combinations: a game type, picked with three tabs, and a
 * time type, picked with a radio group. Each combination gets a lazily created content adapter
 * wrapped in an LRecyclerViewAdapter, plus its own page counter. A switch attaches that wrapper to
 * the single LRecyclerView and requests data only when the adapter is empty. Requests go out
 * through mFunctionManager with ServerDataParams, and answers come back as ServerEvent over
 * EventBus while the fragment is started. onServerEvent routes each answer by its params,
 * replacing the list on page 1 and appending otherwise, and scrolling collapses or expands an
 * ExpandLayout header.
 */
package com.quavizo.lehihi.union.ui.fragment.server

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.ServerEvent
import com.quavizo.lehihi.union.interf.impl.ShareListenerImpl
import com.quavizo.lehihi.union.model.funcParams.ServerDataParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.adapter.BtServerAdapter
import com.quavizo.lehihi.union.ui.adapter.DiscountServerAdapter
import com.quavizo.lehihi.union.ui.adapter.H5ServerAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.ShareDlg
import com.quavizo.lehihi.union.ui.widget.ExpandLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * All handlers dispatch on two fields, gameType and timeType, which together name the list on
 * screen. Each of the nine pairs has a content adapter, a wrapper and a page counter, and the
 * pair's adapter must exist before an answer for it arrives.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class OpenServerSheetFragment : BaseFragment() {
    /**
     * The layout supplies every view looked up by id below: tab, rgTime, lRlv, expandLayout,
     * ivEmpty, iBtnAdd, iBtnBack and ll.
     */
    override fun getLayoutId(): Int = R.layout.fragment_open_server_sheet


    /**
     * Content adapters, one per pair. gameType 2 uses DiscountServerAdapter, 1 uses
     * BtServerAdapter and 3 uses H5ServerAdapter, and the third constructor argument always equals
     * the pair's timeType. Only todayDiscountAdapter is made in initView; the others stay null
     * until their pair is first shown, and each keeps its rows when the user switches away.
     */
    var todayDiscountAdapter: DiscountServerAdapter? = null
    var tomorrowDiscountAdapter: DiscountServerAdapter? = null
    var historyDiscountAdapter: DiscountServerAdapter? = null
    var todayBtAdapter: BtServerAdapter? = null
    var tomorrowBtAdapter: BtServerAdapter? = null
    var historyBtAdapter: BtServerAdapter? = null
    var todayH5Adapter: H5ServerAdapter? = null
    var tomorrowH5Adapter: H5ServerAdapter? = null
    var historyH5Adapter: H5ServerAdapter? = null

    /**
     * Wrappers of the same-named content adapters, each with its own footer view. The
     * LRecyclerView is only ever given one of these wrappers, never a content adapter directly.
     */
    var lTodayDiscountAdapter: LRecyclerViewAdapter? = null
    var lTomorrowDiscountAdapter: LRecyclerViewAdapter? = null
    var lHistoryDiscountAdapter: LRecyclerViewAdapter? = null
    var lTodayBtAdapter: LRecyclerViewAdapter? = null
    var lTomorrowBtAdapter: LRecyclerViewAdapter? = null
    var lHistoryBtAdapter: LRecyclerViewAdapter? = null
    var lTodayH5Adapter: LRecyclerViewAdapter? = null
    var lTomorrowH5Adapter: LRecyclerViewAdapter? = null
    var lHistoryH5Adapter: LRecyclerViewAdapter? = null

    /**
     * Besides the add button, this sends the first request for the default pair (gameType 2,
     * timeType 1). onServerEvent dereferences todayDiscountAdapter for that answer, so the adapter
     * created in initView has to exist by the time the answer arrives.
     */
    override fun initData() {
        // When checkFunctions is true the add button stays hidden. Otherwise a click calls
        // addFunctions and hides the button only if that call returns true.
        if (MainPresenter.checkFunctions(FunctionNames.OPENSERVER_ID)) {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.GONE
        } else {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.VISIBLE
            // Inside onClick the parameter is named v, so view still means the fragment's root
            // view; renaming the parameter to view would make it shadow the fragment property.
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val added = MainPresenter.addFunctions(FunctionNames.OPENSERVER_ID)
                    view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = if (added) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            })
        }

        // With the default fields this fetches the first page of the today discount list, the same
        // pair that initView attaches to the list.
        request()
    }

    /**
     * page is the number actually sent. page1 to page9 are per-pair counters at index (timeType -
     * 1) * 3 + gameType - 1: page1..page3 are timeType 1 with gameType 1..3, page4..page6 are
     * timeType 2, and page7..page9 are timeType 3. A refresh sets a counter to 1, a load-more
     * raises it by one, and a pair switch leaves it unchanged.
     */
    var page = 1
    /**
     * This page size goes as the fourth ServerDataParams argument with every request.
     */
    var pageCount = 15
    var page1 = 1
    var page2 = 1
    var page3 = 1
    var page4 = 1
    var page5 = 1
    var page6 = 1
    var page7 = 1
    var page8 = 1
    var page9 = 1
    /**
     * gameType 1, 2 and 3 come from tab positions 1, 0 and 2. timeType 1, 2 and 3 come from
     * rbToday, rbTomorrow and rbHistory. The defaults match the first tab and the today branch.
     */
    var gameType = 2
    var timeType = 1

    /**
     * Every request sends the current pair's own counter, copied into `page` first, so a tab or
     * time switch asks for that pair's page and not the one the last refresh or load-more set.
     */
    private fun request() {
        // Example: with timeType 2 and gameType 3 the index is (2 - 1) * 3 + 3 - 1 = 5, which
        // picks page6. A value outside 1..3 would pick a wrong slot or throw
        // ArrayIndexOutOfBoundsException, but the handlers here only ever assign 1, 2 or 3.
        page = arrayOf(page1, page2, page3, page4, page5, page6, page7, page8, page9)[(timeType - 1) * 3 + gameType - 1]
        // Nothing is returned here; the data arrives later in onServerEvent. That handler routes
        // by the event's own params rather than by these fields, so a switch made while this
        // request is pending does not change which list receives the answer.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, ServerDataParams(gameType, timeType, page, pageCount))
    }

    /**
     * state holds the last scroll state given to the listener. startPosition and endPosition hold
     * the first and the latest dy seen since the last reset, and -1 means not yet set.
     */
    var state = 0
    var startPosition = -1
    var endPosition = -1
    /**
     * Builds the default list, the share and back buttons, the three tabs, the time radio group,
     * and the list's refresh, load-more and scroll listeners.
     */
    override fun initView() {
        todayDiscountAdapter = DiscountServerAdapter(context!!, ArrayList(), 1)
        lTodayDiscountAdapter = LRecyclerViewAdapter(todayDiscountAdapter)
        // Each wrapper gets a freshly inflated footer; no footer View instance is shared between
        // wrappers.
        val footer = View.inflate(context, R.layout.layout_custom_footer, null)
        lTodayDiscountAdapter!!.addFooterView(footer)

        // The root is captured once, and every listener below looks up its views on this same
        // root.
        val rootView = view!!

        rootView.findViewById<LinearLayout>(R.id.ll).setOnClickListener {
            // activity!! is read when the user clicks, so this needs the fragment to be attached
            // at that moment.
            ShareDlg.showShareDlg(rootView.context, ShareListenerImpl(activity!!, 1))
        }

        rootView.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The back button only pops this fragment; the adapters and counters are not
                // reset.
                pop()
            }
        })

        // The tab labels are custom TextViews held in locals, so the tab listener can restyle
        // them. A selected label is #333333 bold and an unselected one is #666666 normal.
        // tvDiscount1 starts in the selected style by hand, because no listener exists yet when
        // the first tab is selected.
        val tvDiscount1 = TextView(rootView.context)
        tvDiscount1.text = "折扣游戏"
        tvDiscount1.textSize = 16f
        tvDiscount1.setTextColor(Color.parseColor("#333333"))
        tvDiscount1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        val tvDiscount2 = TextView(rootView.context)
        tvDiscount2.text = "BT游戏"
        tvDiscount2.textSize = 16f
        tvDiscount2.setTextColor(Color.parseColor("#666666"))
        tvDiscount2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        val tvDiscount3 = TextView(rootView.context)
        tvDiscount3.text = "H5游戏"
        tvDiscount3.textSize = 16f
        tvDiscount3.setTextColor(Color.parseColor("#666666"))
        tvDiscount3.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        // Passing true selects the first tab. The listener is added only afterwards, so
        // onTabSelected does not fire for this selection, and the matching wrapper is attached by
        // hand near the end of initView.
        rootView.findViewById<TabLayout>(R.id.tab).addTab(rootView.findViewById<TabLayout>(R.id.tab).newTab().setCustomView(tvDiscount1), true)
        rootView.findViewById<TabLayout>(R.id.tab).addTab(rootView.findViewById<TabLayout>(R.id.tab).newTab().setCustomView(tvDiscount2), false)
        rootView.findViewById<TabLayout>(R.id.tab).addTab(rootView.findViewById<TabLayout>(R.id.tab).newTab().setCustomView(tvDiscount3), false)
        // Maps tab position to gameType (0 to 2, 1 to 1, 2 to 3) and keeps timeType. For the
        // target pair it creates the adapter and wrapper if null, requests only if the adapter is
        // empty, then attaches the wrapper. Example: selecting position 1 while timeType is 3
        // creates historyBtAdapter with argument 3, and because it is empty request() sends page7.
        rootView.findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The no-more state belongs to the list left behind, so the new one can load more.
                rootView.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(false)
                when (tab!!.position) {
                    0 -> {

                        // gameType must change before the request below, since request() reads it
                        // both to pick the counter and to build the params.
                        gameType = 2
                        tvDiscount1.setTextColor(Color.parseColor("#333333"))
                        tvDiscount1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        when (timeType) {
                            1 -> {
                                // This null check is what guarantees the adapter exists before
                                // request() goes out, which onServerEvent's !! on this adapter
                                // depends on.
                                if (todayDiscountAdapter == null) {
                                    todayDiscountAdapter = DiscountServerAdapter(rootView.context, ArrayList(), 1)
                                    lTodayDiscountAdapter = LRecyclerViewAdapter(todayDiscountAdapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lTodayDiscountAdapter!!.addFooterView(footer)
                                }
                                // Only an empty adapter triggers a fetch, so returning to a pair
                                // that has already loaded shows its rows and page counter as they
                                // were. The answer arrives later through EventBus, so attaching
                                // the wrapper after the call does not race with it.
                                if (todayDiscountAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayDiscountAdapter
                            }
                            2 -> {
                                if (tomorrowDiscountAdapter == null) {
                                    tomorrowDiscountAdapter = DiscountServerAdapter(rootView.context, ArrayList(), 2)
                                    lTomorrowDiscountAdapter = LRecyclerViewAdapter(tomorrowDiscountAdapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lTomorrowDiscountAdapter!!.addFooterView(footer)
                                }
                                if (tomorrowDiscountAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTomorrowDiscountAdapter
                            }
                            3 -> {
                                if (historyDiscountAdapter == null) {
                                    historyDiscountAdapter = DiscountServerAdapter(rootView.context, ArrayList(), 3)
                                    lHistoryDiscountAdapter = LRecyclerViewAdapter(historyDiscountAdapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lHistoryDiscountAdapter!!.addFooterView(footer)
                                }
                                if (historyDiscountAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHistoryDiscountAdapter
                            }
                        }
                    }
                    1 -> {

                        gameType = 1
                        tvDiscount2.setTextColor(Color.parseColor("#333333"))
                        tvDiscount2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        when (timeType) {
                            1 -> {
                                if (todayBtAdapter == null) {
                                    todayBtAdapter = BtServerAdapter(rootView.context, ArrayList(), 1)
                                    lTodayBtAdapter = LRecyclerViewAdapter(todayBtAdapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lTodayBtAdapter!!.addFooterView(footer)
                                }
                                if (todayBtAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayBtAdapter
                            }
                            2 -> {
                                if (tomorrowBtAdapter == null) {
                                    tomorrowBtAdapter = BtServerAdapter(rootView.context, ArrayList(), 2)
                                    lTomorrowBtAdapter = LRecyclerViewAdapter(tomorrowBtAdapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lTomorrowBtAdapter!!.addFooterView(footer)
                                }
                                if (tomorrowBtAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTomorrowBtAdapter
                            }
                            3 -> {
                                if (historyBtAdapter == null) {
                                    historyBtAdapter = BtServerAdapter(rootView.context, ArrayList(), 3)
                                    lHistoryBtAdapter = LRecyclerViewAdapter(historyBtAdapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lHistoryBtAdapter!!.addFooterView(footer)
                                }
                                if (historyBtAdapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHistoryBtAdapter
                            }
                        }
                    }
                    2 -> {

                        gameType = 3
                        tvDiscount3.setTextColor(Color.parseColor("#333333"))
                        tvDiscount3.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        when (timeType) {
                            1 -> {
                                if (todayH5Adapter == null) {
                                    todayH5Adapter = H5ServerAdapter(rootView.context, ArrayList(), 1)
                                    lTodayH5Adapter = LRecyclerViewAdapter(todayH5Adapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lTodayH5Adapter!!.addFooterView(footer)
                                }
                                if (todayH5Adapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayH5Adapter
                            }
                            2 -> {
                                if (tomorrowH5Adapter == null) {
                                    tomorrowH5Adapter = H5ServerAdapter(rootView.context, ArrayList(), 2)
                                    lTomorrowH5Adapter = LRecyclerViewAdapter(tomorrowH5Adapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lTomorrowH5Adapter!!.addFooterView(footer)
                                }
                                if (tomorrowH5Adapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTomorrowH5Adapter
                            }
                            3 -> {
                                if (historyH5Adapter == null) {
                                    historyH5Adapter = H5ServerAdapter(rootView.context, ArrayList(), 3)
                                    lHistoryH5Adapter = LRecyclerViewAdapter(historyH5Adapter)
                                    val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                    lHistoryH5Adapter!!.addFooterView(footer)
                                }
                                if (historyH5Adapter!!.isEmpty()) {
                                    request()
                                }
                                rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHistoryH5Adapter
                            }
                        }
                    }
                }
            }

            // Restores the plain style on the label of the tab being left, so at most one label is
            // bold at a time.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                when (tab!!.position) {
                    0 -> {
                        tvDiscount1.setTextColor(Color.parseColor("#666666"))
                        tvDiscount1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    1 -> {
                        tvDiscount2.setTextColor(Color.parseColor("#666666"))
                        tvDiscount2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    2 -> {
                        tvDiscount3.setTextColor(Color.parseColor("#666666"))
                        tvDiscount3.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }

            // Tapping the current tab again does nothing: there is no refresh and no request.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // The same steps as the tab listener, with the roles swapped: timeType follows the checked
        // button and gameType is kept. Here the inner when is ordered by gameType 1, 2, 3, not by
        // tab position. A checkedId outside the three, such as the -1 that RadioGroup reports
        // after clearCheck, changes nothing except the no-more flag.
        rootView.findViewById<RadioGroup>(R.id.rgTime).setOnCheckedChangeListener { group, checkedId ->
            rootView.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(false)
            when (checkedId) {
                R.id.rbToday -> {

                    // timeType must be set before the request below, because request() reads it to
                    // choose the counter and to fill the params.
                    timeType = 1
                    when (gameType) {
                        1 -> {
                            if (todayBtAdapter == null) {
                                todayBtAdapter = BtServerAdapter(rootView.context, ArrayList(), 1)
                                lTodayBtAdapter = LRecyclerViewAdapter(todayBtAdapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lTodayBtAdapter!!.addFooterView(footer)
                            }
                            if (todayBtAdapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayBtAdapter
                        }
                        2 -> {
                            if (todayDiscountAdapter == null) {
                                todayDiscountAdapter = DiscountServerAdapter(rootView.context, ArrayList(), 1)
                                lTodayDiscountAdapter = LRecyclerViewAdapter(todayDiscountAdapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lTodayDiscountAdapter!!.addFooterView(footer)
                            }
                            if (todayDiscountAdapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayDiscountAdapter
                        }
                        3 -> {
                            if (todayH5Adapter == null) {
                                todayH5Adapter = H5ServerAdapter(rootView.context, ArrayList(), 1)
                                lTodayH5Adapter = LRecyclerViewAdapter(todayH5Adapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lTodayH5Adapter!!.addFooterView(footer)
                            }
                            if (todayH5Adapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayH5Adapter
                        }
                    }
                }
                R.id.rbTomorrow -> {

                    timeType = 2
                    when (gameType) {
                        1 -> {
                            if (tomorrowBtAdapter == null) {
                                tomorrowBtAdapter = BtServerAdapter(rootView.context, ArrayList(), 2)
                                lTomorrowBtAdapter = LRecyclerViewAdapter(tomorrowBtAdapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lTomorrowBtAdapter!!.addFooterView(footer)
                            }
                            if (tomorrowBtAdapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTomorrowBtAdapter
                        }
                        2 -> {
                            if (tomorrowDiscountAdapter == null) {
                                tomorrowDiscountAdapter = DiscountServerAdapter(rootView.context, ArrayList(), 2)
                                lTomorrowDiscountAdapter = LRecyclerViewAdapter(tomorrowDiscountAdapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lTomorrowDiscountAdapter!!.addFooterView(footer)
                            }
                            if (tomorrowDiscountAdapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTomorrowDiscountAdapter
                        }
                        3 -> {
                            if (tomorrowH5Adapter == null) {
                                tomorrowH5Adapter = H5ServerAdapter(rootView.context, ArrayList(), 2)
                                lTomorrowH5Adapter = LRecyclerViewAdapter(tomorrowH5Adapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lTomorrowH5Adapter!!.addFooterView(footer)
                            }
                            if (tomorrowH5Adapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTomorrowH5Adapter
                        }
                    }
                }
                R.id.rbHistory -> {

                    timeType = 3
                    when (gameType) {
                        1 -> {
                            if (historyBtAdapter == null) {
                                historyBtAdapter = BtServerAdapter(rootView.context, ArrayList(), 3)
                                lHistoryBtAdapter = LRecyclerViewAdapter(historyBtAdapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lHistoryBtAdapter!!.addFooterView(footer)
                            }
                            if (historyBtAdapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHistoryBtAdapter
                        }
                        2 -> {
                            if (historyDiscountAdapter == null) {
                                historyDiscountAdapter = DiscountServerAdapter(rootView.context, ArrayList(), 3)
                                lHistoryDiscountAdapter = LRecyclerViewAdapter(historyDiscountAdapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lHistoryDiscountAdapter!!.addFooterView(footer)
                            }
                            if (historyDiscountAdapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHistoryDiscountAdapter
                        }
                        3 -> {
                            if (historyH5Adapter == null) {
                                historyH5Adapter = H5ServerAdapter(rootView.context, ArrayList(), 3)
                                lHistoryH5Adapter = LRecyclerViewAdapter(historyH5Adapter)
                                val footer = View.inflate(rootView.context, R.layout.layout_custom_footer, null)
                                lHistoryH5Adapter!!.addFooterView(footer)
                            }
                            if (historyH5Adapter!!.isEmpty()) {
                                request()
                            }
                            rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHistoryH5Adapter
                        }
                    }
                }
            }
        }



        // One LRecyclerView shows all nine lists in turn; switching swaps the wrapper, and these
        // settings stay in place.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).layoutManager = LinearLayoutManager(rootView.context)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)

        // The today discount wrapper made at the start of initView matches the default gameType
        // and timeType and the preselected first tab.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lTodayDiscountAdapter
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setPullRefreshEnabled(true)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setLoadMoreEnabled(true)
        // ivEmpty is handed to the list as its empty view.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setEmptyView(rootView.findViewById<ImageView>(R.id.ivEmpty))
        // On pull-to-refresh the header opens and the current pair's counter returns to 1.
        // Example: with timeType 3 and gameType 2, page8 becomes 1. request() then reads the same
        // slot again, so the page assignments here are overwritten with the same value. The page-1
        // answer replaces the adapter's contents through setAll.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setOnRefreshListener {
            // The completion callback is empty; expanding simply makes sure the header is visible
            // after a refresh.
            rootView.findViewById<ExpandLayout>(R.id.expandLayout).expand {

            }
            when (timeType) {
                1 -> {
                    when (gameType) {
                        1 -> {
                            page1 = 1
                            page = page1
                        }
                        2 -> {
                            page2 = 1
                            page = page2
                        }
                        3 -> {
                            page3 = 1
                            page = page3
                        }
                    }
                }
                2 -> {
                    when (gameType) {
                        1 -> {
                            page4 = 1
                            page = page4
                        }
                        2 -> {
                            page5 = 1
                            page = page5
                        }
                        3 -> {
                            page6 = 1
                            page = page6
                        }
                    }
                }
                3 -> {
                    when (gameType) {
                        1 -> {
                            page7 = 1
                            page = page7
                        }
                        2 -> {
                            page8 = 1
                            page = page8
                        }
                        3 -> {
                            page9 = 1
                            page = page9
                        }
                    }
                }
            }
            request()
        }
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setOnLoadMoreListener(object : OnLoadMoreListener {
            // Raises the current pair's counter before asking for that page. Example: tomorrow
            // discount (page5) at 2 becomes 3, and the answer is appended by addAll. Only a
            // refresh sets a counter back to 1.
            override fun onLoadMore() {
                when (timeType) {
                    1 -> {
                        when (gameType) {
                            1 -> {
                                page1++
                                page = page1
                            }
                            2 -> {
                                page2++
                                page = page2
                            }
                            3 -> {
                                page3++
                                page = page3
                            }
                        }
                    }
                    2 -> {
                        when (gameType) {
                            1 -> {
                                page4++
                                page = page4
                            }
                            2 -> {
                                page5++
                                page = page5
                            }
                            3 -> {
                                page6++
                                page = page6
                            }
                        }
                    }
                    3 -> {
                        when (gameType) {
                            1 -> {
                                page7++
                                page = page7
                            }
                            2 -> {
                                page8++
                                page = page8
                            }
                            3 -> {
                                page9++
                                page = page9
                            }
                        }
                    }
                }
                request()
            }

        })
        // Opens or hides the header based on how far dy has moved within one gesture. When the
        // state is not 0, it measures the latest dy minus the first dy against 98 dp in pixels. A
        // rise of at least that much collapses an expanded header; a fall of at least that much
        // expands a collapsed one. After either move both markers reset, so the next onScrolled
        // starts a new baseline.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrollDown() {

            }

            override fun onScrollUp() {

            }

            override fun onScrolled(dx: Int, dy: Int) {

                if (startPosition == -1) {
                    startPosition = dy
                }
                endPosition = dy

                // When the state is 0 the markers are still recorded, but the header is left
                // alone.
                if (state == 0) {

                } else {
                    // Example: at a density of 3, dp2px(98f) gives about 294 px. If start is 10
                    // and end is 310, the difference of 300 is at least 294, so an expanded header
                    // collapses. If the header is already collapsed the markers are not reset, and
                    // later events keep measuring from the old start.
                    if (endPosition - startPosition >= ConvertUtils.dp2px(98f)) {
                        if (rootView.findViewById<ExpandLayout>(R.id.expandLayout).isExpanded) {
                            rootView.findViewById<ExpandLayout>(R.id.expandLayout).collapse {

                            }

                            startPosition = -1
                            endPosition = -1
                        }

                    } else if (startPosition - endPosition >= ConvertUtils.dp2px(98f)) {
                        if (!rootView.findViewById<ExpandLayout>(R.id.expandLayout).isExpanded) {
                            rootView.findViewById<ExpandLayout>(R.id.expandLayout).expand {

                            }

                            startPosition = -1
                            endPosition = -1
                        }
                    }
                }
            }

            // A state of 0 clears both markers, so each new gesture measures from its own first
            // dy.
            override fun onScrollStateChanged(newState: Int) {
                state = newState
                if (state == 0) {
                    startPosition = -1
                    endPosition = -1
                }
            }

        })
    }

    /**
     * EventBus calls this on the main thread, which the view calls below require. It is delivered
     * only while the fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerEvent(event: ServerEvent) {
        // params carry the pair and the page this answer belongs to. The local page shadows the
        // field of the same name.
        val params = event.params
        val page = params.page
        val data = event.data
        // An empty result marks the list as having no more items. A later page leaves the
        // adapter's contents as they were; an empty first page, as after a refresh, goes on below
        // and empties its adapter.
        if (data.isEmpty()) {
            // this.page is the field, holding the last page any request() set, possibly for
            // another pair, not the answer's own page.
            view!!.findViewById<LRecyclerView>(R.id.lRlv).refreshComplete(this.page)
            view!!.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(true)
            if (page != 1) return
        }
        // Routes by the answer's own timeType and gameType, using the same pairing as the page
        // counters, so the data reaches its pair's adapter even if another list is on screen. Page
        // 1 replaces the adapter's contents and a later page appends. Example: timeType 2,
        // gameType 1, page 3 calls tomorrowBtAdapter.addAll. Each branch uses !!, so the pair's
        // adapter must already exist.
        when (params.timeType) {
            1 -> {
                when (params.gameType) {
                    1 -> {
                        if (page == 1) {
                            todayBtAdapter!!.setAll(data)
                        } else {
                            todayBtAdapter!!.addAll(data)
                        }
                    }
                    2 -> {
                        if (page == 1) {
                            todayDiscountAdapter!!.setAll(data)
                        } else {
                            todayDiscountAdapter!!.addAll(data)
                        }
                    }
                    3 -> {
                        if (page == 1) {
                            todayH5Adapter!!.setAll(data)
                        } else {
                            todayH5Adapter!!.addAll(data)
                        }
                    }
                }
            }
            2 -> {
                when (params.gameType) {
                    1 -> {
                        if (page == 1) {
                            tomorrowBtAdapter!!.setAll(data)
                        } else {
                            tomorrowBtAdapter!!.addAll(data)
                        }
                    }
                    2 -> {
                        if (page == 1) {
                            tomorrowDiscountAdapter!!.setAll(data)
                        } else {
                            tomorrowDiscountAdapter!!.addAll(data)
                        }
                    }
                    3 -> {
                        if (page == 1) {
                            tomorrowH5Adapter!!.setAll(data)
                        } else {
                            tomorrowH5Adapter!!.addAll(data)
                        }
                    }
                }
            }
            3 -> {
                when (params.gameType) {
                    1 -> {
                        if (page == 1) {
                            historyBtAdapter!!.setAll(data)
                        } else {
                            historyBtAdapter!!.addAll(data)
                        }
                    }
                    2 -> {
                        if (page == 1) {
                            historyDiscountAdapter!!.setAll(data)
                        } else {
                            historyDiscountAdapter!!.addAll(data)
                        }
                    }
                    3 -> {
                        if (page == 1) {
                            historyH5Adapter!!.setAll(data)
                        } else {
                            historyH5Adapter!!.addAll(data)
                        }
                    }
                }
            }
        }
        // Ends the refresh or load-more indicator once the data is in. For an empty first page
        // this runs after the earlier refreshComplete call as well.
        view!!.findViewById<LRecyclerView>(R.id.lRlv).refreshComplete(1)
    }

    override fun onStart() {
        super.onStart()
        // Responses reach onServerEvent only from here until onStop. A response posted while the
        // fragment is stopped is not delivered here, and the adapter for that pair keeps its old
        // contents.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Registering and unregistering in matching callbacks keeps the fragment from calling
        // register twice, which EventBus rejects for a subscriber that is already registered.
        EventBus.getDefault().unregister(this)
    }
}
