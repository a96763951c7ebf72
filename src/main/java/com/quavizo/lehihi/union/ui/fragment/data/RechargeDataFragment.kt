/*
 * Shows a paged list of recharge records, grouped under sticky per-day headers, inside a singleton
 * fragment that holds the query state (page, date range and filters) in its fields. initData,
 * pull-to-refresh and search set those fields and send a request through mFunctionManager, and
 * load-more only advances the page. Results come back later as a RechargeDataEvent on the main
 * thread, and only while the fragment is between onStart and onStop. The handler replaces the rows
 * on page 1 and appends them on later pages, then rebuilds the headers and ends the refresh.
 */
package com.quavizo.lehihi.union.ui.fragment.data

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.RechargeDataEvent
import com.quavizo.lehihi.union.model.bean.data.RechargeBean
import com.quavizo.lehihi.union.model.bean.data.RechargeHeaderBean
import com.quavizo.lehihi.union.model.funcParams.DataRechargeParams
import com.quavizo.lehihi.union.model.funcParams.SearchDataRechargeParams
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.adapter.DataRechargeAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.stick.StickyHeaderDecoration
import com.quavizo.lehihi.union.utils.DateUtils

import kotlinx.android.synthetic.main.fragment_data_list_recharge.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
object RechargeDataFragment : BaseFragment() {

    /**
     * Set to 1 by initData and refresh, and to 3 by search.
     */
    var state = 1

    /**
     * One-based page number; on page 1 incoming rows replace the list, and on any higher page they
     * are appended.
     */
    var page = 1
    val pageCount = "12"
    /**
     * Is "3" after a reset or refresh and "5" after search, and is sent as it stands with every
     * request.
     */
    var dateType = "3"
    var startTime = ""
    var endTime = ""
    var game_type = 0 //游戏分类id
    var gamename = "" //游戏名称
    var username = ""//游戏账号
    var tgid = ""

    var rechargeAdapter: DataRechargeAdapter? = null
    var decorRecharge: StickyHeaderDecoration? = null

    /**
     * Resets every query field to its defaults and fetches page 1; old rows stay until the reply
     * arrives, and the handler then replaces them because page is 1.
     */
    override fun initData() {
        state = 1
        dateType = "3"
        page = 1
        game_type = 0 //游戏分类id
        startTime = ""
        endTime = ""
        gamename = "" //游戏名称
        username = ""//游戏账号
        tgid = ""
        request()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_list_recharge
    }

    /**
     * Sends the current field values; nothing is returned here, and the rows arrive through
     * onRechargeDataEvent.
     */
    fun request() {
        mFunctionManager.invokeFunHN(
                FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                DataRechargeParams(
                        page.toString(),
                        pageCount,
                        dateType,
                        startTime,
                        endTime,
                        game_type,
                        gamename,
                        username,
                        tgid
                )
        )
    }

    override fun initView() {

        // Needs an attached fragment, because context!! throws otherwise.
        rechargeAdapter = DataRechargeAdapter(context!!, LayoutInflater.from(context))
        val rechargeListAdapter = LRecyclerViewAdapter(rechargeAdapter!!)
        // The decoration draws from the adapter's header list, so mHeaderData must be rebuilt
        // whenever mData changes.
        decorRecharge = StickyHeaderDecoration(rechargeAdapter!!)

        var footerView = View.inflate(context, R.layout.layout_data_footer, null)
        rechargeListAdapter.addFooterView(footerView)

        view!!.run {
            lRlv.layoutManager = LinearLayoutManager(context!!)
            lRlv.setHasFixedSize(true)
            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.adapter = rechargeListAdapter
            lRlv.addItemDecoration(decorRecharge!!, 0)

            lRlv.setPullRefreshEnabled(true)
            lRlv.setLoadMoreEnabled(true)

            // Applies the same defaults as initData, but also empties the list and clears the
            // no-more flag before requesting page 1.
            lRlv.setOnRefreshListener {
                state = 1
                page = 1
                dateType = "3"
                game_type = 0
                startTime = ""
                endTime = ""
                gamename = ""
                username = ""
                tgid = ""
                clearData()
                lRlv.setNoMore(false)
                request()
            }

            // Advances the page before requesting it, so a reply with rows is appended below the
            // current ones.
            lRlv.setOnLoadMoreListener {
                page++
                request()
            }

            ivTop.setOnClickListener {
                lRlv.smoothScrollToPosition(0)
            }

            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrollUp() {

                }

                override fun onScrollDown() {

                }

                // The back-to-top button shows only above 3000: 3001 shows it, while 3000 hides
                // it.
                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(state: Int) {

                }

            })

        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribes only while started, so replies that arrive after onStop do not reach this
        // handler.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeDataEvent(event: RechargeDataEvent) {

        // Turns null or empty data into an empty list, so both take the no-data branch below.
        var data = event.data.let {
            if (it.isNullOrEmpty()) {
                arrayListOf<RechargeBean>()
            } else {
                event.data
            }
        }

        if (!data.isNullOrEmpty()) {
            if (this.page == 1) {
                //下拉刷新
                rechargeAdapter!!.mData.clear()
                rechargeAdapter!!.mData.addAll(data)
            } else {
                //加载更多
                rechargeAdapter!!.mData.addAll(data)
            }
            rechargeAdapter?.notifyDataSetChanged()
        } else {
            // An empty page 1 clears the list, and any empty page marks the end so that load-more
            // stops.
            if (this.page == 1) {
                //下拉刷新后无数据
                rechargeAdapter!!.mData.clear()
            }
            view!!.lRlv.setNoMore(true)
        }

        // the sticky headers: one per recharge day, with its paid and commission sums and count
        rechargeAdapter!!.mHeaderData = rechargeAdapter!!.mData.groupBy { it.logtime.toTimeStr("yyyy-MM-dd") }.map { (day, rows) ->
            RechargeHeaderBean(day, rows.sumOf { it.rmb_total.toBigDecimal() }.toString(), rows.sumOf { it.cps_fee.toBigDecimal() }.toString(), rows.size)
        }.toMutableList()
        view!!.lRlv.refreshComplete(RegisterDataFragment.page)
        view!!.lRlv.refreshComplete(this.page)
        // Repaints after the headers are rebuilt; for example, two rows on one day with rmb_total
        // 10.5 and 4.5 give a header sum of 15.0 with a count of 2.
        rechargeAdapter!!.notifyDataSetChanged()
    }

    /**
     - 方法名称: search
     - 方法描述: 搜索框查询
     */
    fun search(tgid: String, appAccount: String, gameName: String) {
        // Search stores its filters and a range from DateUtils.getLastThirdMonthDateStart() to
        // now, so a later load-more through request() pages through the same filtered window.
        state = 3
        page = 1
        dateType = "5"
        startTime = DateUtils.getLastThirdMonthDateStart()
        endTime = DateUtils.getNow()
        this.gamename = gameName
        this.tgid = tgid
        this.username = appAccount
        // Empties the old rows and headers before the search reply arrives.
        clearData()
        mFunctionManager.invokeFunHN(
                FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                SearchDataRechargeParams(
                        page.toString(),
                        pageCount,
                        dateType,
                        tgid,
                        appAccount,
                        gameName,
                        startTime,
                        endTime
                )
        )
    }

    /**
     * Clears the rows and the headers together, so the sticky decoration never reads headers for
     * rows that are gone.
     */
    fun clearData() {
        rechargeAdapter!!.mData.clear()
        rechargeAdapter!!.mHeaderData.clear()
        rechargeAdapter!!.notifyDataSetChanged()
        // The new list may load more even if the last one reached its end.
        view?.lRlv?.setNoMore(false)
    }

}
