/*
 * Shows a paged, pull-to-refresh list of registration records under sticky per-day headers.
 * Requests go out through mFunctionManager using the filter fields held on this singleton. Results
 * arrive later as a RegisterDataEvent on the main thread, and only between onStart and onStop. The
 * page counter decides whether incoming rows replace or extend the adapter's list, and the headers
 * are rebuilt from the whole list after every response. initView must run before any event or
 * clearData call, because those dereference the adapter with !!.
 */
package com.quavizo.lehihi.union.ui.fragment.data

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.event.RegisterDataEvent
import com.quavizo.lehihi.union.model.bean.data.RegisterHeaderBean
import com.quavizo.lehihi.union.model.funcParams.DataRegisterParams
import com.quavizo.lehihi.union.model.funcParams.SearchDataRegisterParams
import com.quavizo.lehihi.union.ui.adapter.DataRegisterAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.stick.StickyHeaderDecoration
import com.quavizo.lehihi.union.utils.DateUtils
import kotlinx.android.synthetic.main.fragment_data_list_register.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
object RegisterDataFragment : BaseFragment() {

    /**
     * Set to 1 by reset and refresh, and to 3 by search.
     */
    var state = 1

    var page: Int = 1
    /**
     * Page size, sent as a string on every request.
     */
    val pageCount: String = "12"

    var deviceFrom: Int = 0
    /**
     * The default "3" uses no explicit range; search switches it to "5" with a start and end time.
     */
    var dateType: String = "3"
    var startTime: String = ""
    var endTime: String = ""
    var username: String = ""
    var tgid: String = ""

    /**
     * Resets every filter to its default before the first request, so each init starts from page
     * 1, unfiltered.
     */
    override fun initData() {
        state = 1
        dateType = "3"
        page = 1
        deviceFrom = 0
        startTime = ""
        endTime = ""
        username = ""
        tgid = ""
        request()
    }

    fun request() {
        // Nothing is returned here; the rows come back through onRegisterDataEvent.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                DataRegisterParams(page.toString(), pageCount, dateType, startTime, endTime, deviceFrom, tgid, username))
    }

    var registerAdapter: DataRegisterAdapter? = null
    var decorRegister: StickyHeaderDecoration? = null

    override fun initView() {
        registerAdapter = DataRegisterAdapter(context!!, LayoutInflater.from(context))
        // The wrapper lets the footer be added, while the decoration reads its headers from the
        // same inner adapter.
        val wrapAdapter = LRecyclerViewAdapter(registerAdapter!!)
        decorRegister = StickyHeaderDecoration(registerAdapter!!)
        wrapAdapter.addFooterView(View.inflate(context, R.layout.layout_data_footer, null))
        view!!.lRlv.layoutManager = LinearLayoutManager(view!!.context)
        view!!.lRlv.setHasFixedSize(true)
        view!!.lRlv.itemAnimator = DefaultItemAnimator()
        view!!.lRlv.adapter = wrapAdapter
        view!!.lRlv.addItemDecoration(decorRegister!!)
        view!!.ivTop.setOnClickListener { _ ->
            view!!.lRlv.smoothScrollToPosition(0)
        }

        view!!.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrollUp() {
            }

            override fun onScrollDown() {
            }

            // show the back-to-top button only after scrolling far enough down
            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // For example, 3500 shows the button and 2000 hides it again.
                if (distanceY > 3000) {
                    view!!.ivTop.visibility = View.VISIBLE
                } else {
                    view!!.ivTop.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(state: Int) {
            }
        })

        view!!.lRlv.setPullRefreshEnabled(true)
        view!!.lRlv.setLoadMoreEnabled(true)
        view!!.lRlv.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Because page is now above 1, the response is appended to the existing rows.
                page++
                request()
            }
        })

        view!!.lRlv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Clears the same fields as initData, so pulling to refresh after a search returns
                // to the default list.
                state = 1
                page = 1
                dateType = "3"
                startTime = ""
                endTime = ""
                deviceFrom = 0
                username = ""
                tgid = ""

                clearData()
                view!!.lRlv.setNoMore(false)
                request()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registration follows start and stop, so events posted while stopped never reach this
        // object.
        EventBus.getDefault().register(this@RegisterDataFragment)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this@RegisterDataFragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterDataEvent(event: RegisterDataEvent) {
        // A null list is handled the same as an empty one.
        val list = event.list ?: ArrayList()

        if (list.isNotEmpty()) {
            // For example, page 1 with 12 rows replaces the list, and page 2 with 5 rows brings it
            // to 17. An empty page 1 clears old rows, and any empty page stops load-more.
            if (page == 1) {
                registerAdapter!!.mData.clear()
                registerAdapter!!.mData.addAll(list)
            } else {
                registerAdapter!!.mData.addAll(list)
            }
            registerAdapter?.notifyDataSetChanged()
        } else {
            if (page == 1) {
                registerAdapter!!.mData.clear()
            }
            view!!.lRlv.setNoMore(true)
        }

        // the sticky headers: one per registration day, with its count
        registerAdapter!!.mHeaderData = registerAdapter!!.mData.groupBy { it.regtime.toTimeStr("yyyy-MM-dd") }.map { RegisterHeaderBean(it.key, it.value.size) }.toMutableList()
        // Runs on every response, with or without rows, so the refresh or load indicator always
        // finishes.
        view!!.lRlv.refreshComplete(page)
        // Notifies after the headers are rebuilt, so the decoration draws the new counts.
        registerAdapter!!.notifyDataSetChanged()
    }

    fun search(tgid: String, appAccount: String) {
        // Sets the search filters, clears the list and sends SearchDataRegisterParams. Later
        // load-more pages go through request(), which builds DataRegisterParams from these stored
        // fields.
        state = 3
        page = 1
        dateType = "5"
        startTime = DateUtils.getLastThirdMonthDateStart()
        endTime = DateUtils.getNow()
        username = appAccount
        this.tgid = tgid
        clearData()
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                SearchDataRegisterParams(page.toString(),pageCount, dateType, tgid, appAccount, startTime, endTime))
    }

    /**
     * Also empties the headers, so no sticky header is drawn until the next response.
     */
    fun clearData(){
        registerAdapter!!.mData.clear()
        registerAdapter!!.mHeaderData.clear()
        registerAdapter!!.notifyDataSetChanged()
        // The new list may load more even if the last one reached its end.
        view?.lRlv?.setNoMore(false)
    }

    /**
     * This layout supplies lRlv and ivTop, which initView and the event handler use.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_data_list_register
    }
}
