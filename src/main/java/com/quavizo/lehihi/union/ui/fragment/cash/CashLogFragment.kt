/*
 * Shows a paged, pull-to-refresh list of withdrawal records. initData requests page number page
 * with pageCount rows through mFunctionManager. Rows are applied only when a CashLogEvent reaches
 * onCashLogEvent, which is subscribed on EventBus between onStart and onStop. Refresh resets page
 * to 1, and load-more increments it before requesting. The handler uses that same page value to
 * decide whether to replace the rows or append to them.
 */
package com.quavizo.lehihi.union.ui.fragment.cash

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.CashLogEvent
import com.quavizo.lehihi.union.model.bean.cash.CashLogBean
import com.quavizo.lehihi.union.model.funcParams.CashListParams
import com.quavizo.lehihi.union.ui.adapter.CashLogAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class CashLogFragment : BaseFragment() {

    /**
     * This is nullable but dereferenced with !! in onCashLogEvent, so an event must not arrive
     * before initView creates the adapter.
     */
    var adapter: CashLogAdapter? = null
    private val mData: List<CashLogBean> = arrayListOf()

    /**
     * This is the page size sent with each request, and also the threshold below which a reply
     * counts as the last page; page starts at 1.
     */
    var pageCount = 12
    var page = 1

    override fun initData() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, CashListParams(page, pageCount))
    }

    override fun initView() {
        adapter = CashLogAdapter(context!!, mData)
        val lAdapter = LRecyclerViewAdapter(adapter)

        lAdapter.addFooterView(View.inflate(getContext(), R.layout.layout_custom_footer, null))

        val rootView = view!!

        rootView.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }

        rootView.findViewById<LRecyclerView>(R.id.lRlv).layoutManager = LinearLayoutManager(rootView.context)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()

        rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lAdapter

        rootView.findViewById<ImageView>(R.id.ivTop).setOnClickListener {
            rootView.findViewById<LRecyclerView>(R.id.lRlv).smoothScrollToPosition(0)
        }

        // Reopens load-more if an earlier short or empty page closed it, then fetches again from
        // page 1.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setOnRefreshListener {
            page = 1
            rootView.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(false)
            initData()
        }

        // page is advanced before the request, so the reply is treated as a later page and
        // appended.
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setOnLoadMoreListener {
            page++
            initData()
        }

        rootView.findViewById<LRecyclerView>(R.id.lRlv).setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrollUp() {

            }

            override fun onScrollDown() {
            }

            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // The back-to-top button shows only while distanceY exceeds 3000: a value of 3001
                // shows it and 3000 hides it.
                if (distanceY > 3000) {
                    rootView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<ImageView>(R.id.ivTop).visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(state: Int) {

            }
        })

        rootView.findViewById<LRecyclerView>(R.id.lRlv).setEmptyView(rootView.findViewById(R.id.ivEmpty))
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setPullRefreshEnabled(true)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setLoadMoreEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // This is a plain non-sticky subscription, so a CashLogEvent posted while the fragment is
        // stopped is not delivered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashLogEvent(event: CashLogEvent) {
        // A null list is handled the same as an empty one.
        val list: List<CashLogBean> = event.list ?: mutableListOf()
        if (list.isEmpty()) {
            // an empty later page must not wipe the rows already loaded
            if (page == 1) {
                adapter!!.clear()
            }
            view!!.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(true)

        } else {
            if (page == 1) {
                adapter!!.clear()
            }
            adapter!!.addAll(list)
            // With pageCount 12, a reply of 7 rows ends paging at once. A full reply of 12 leaves
            // load-more on, so the next request may come back empty and end paging then.
            if (list.size < pageCount) {
                view!!.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(true)
            }
        }
        // Ends the refresh or load-more indicator on both paths, before the adapter is told to
        // redraw.
        view!!.findViewById<LRecyclerView>(R.id.lRlv).refreshComplete(page)
        adapter!!.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cash_log
    }

}
