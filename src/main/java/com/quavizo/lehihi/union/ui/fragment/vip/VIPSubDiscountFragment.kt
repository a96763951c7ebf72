/*
 * Shows the paged, pull-to-refresh discount list of VIP items, with the same flow as the BT list
 * but a different request and filter. request sends the shared page counter through
 * mFunctionManager, and the matching AVEvent comes back on the main thread through EventBus.
 * onAVEvent replaces the rows on page 1 and appends them on later pages. Events are received only
 * between onStart and onStop.
 */
package com.quavizo.lehihi.union.ui.fragment.vip

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.AVEvent
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.ui.adapter.VIPListAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_vip_sub_discount.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class VIPSubDiscountFragment : BaseFragment() {
    /**
     * Page that the next request sends: load-more increments it and refresh resets it to 1.
     */
    var page = 1
    /**
     * Set in initView and used with !! in onAVEvent, so the view must exist before results are
     * delivered.
     */
    var adapter: VIPListAdapter? = null
    override fun initData() {
        request()
    }

    private fun request() {
        // Passes 2, 2 and the page; onAVEvent keeps only results with typeId 2 and gameType 2,
        // unlike the BT list's gameType 1.
        val dataParams = AVDataParams(2, 2, page)
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, dataParams)
    }

    override fun initView() {
        adapter = VIPListAdapter(context!!,  ArrayList())
        val footView = View.inflate(context, R.layout.layout_custom_footer, null)
        // Wrapping VIPListAdapter lets the footer view live outside the data rows that setAll and
        // addAll change.
        val lRvAdapter = LRecyclerViewAdapter(adapter)
        lRvAdapter.addFooterView(footView)
        with(view!!) {
            lRlv.layoutManager = LinearLayoutManager(context!!)
            lRlv.setHasFixedSize(true)
            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.adapter = lRvAdapter
            lRlv.setLoadMoreEnabled(true)
            lRlv.setPullRefreshEnabled(true)
            lRlv.setEmptyView(ivEmpty)
            lRlv.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // Incremented before request reads it, so after the first page the next
                    // load-more sends 2, then 3.
                    page++
                    request()
                }

            })
            lRlv.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    request()
                }

            })
            ivTop.setOnClickListener {
                lRlv.smoothScrollToPosition(0)
            }
            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrollUp() {
                }

                // Show the back-to-top button only after scrolling far enough down
                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // The button appears only when distanceY is above 3000; a value of exactly
                    // 3000 still hides it.
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
                    }
                }

                override fun onScrollDown() {
                }

                override fun onScrollStateChanged(state: Int) {
                }

            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVEvent(event: AVEvent) {
        // Only handle results for the list this fragment requested
        if (event.params.typeId != 2) {
            return
        }
        if (event.params.gameType != 2) {
            return
        }
        val data = event.data!!
        if (data.isNotEmpty()) {
            // A first page replaces the list to avoid duplicates after refresh; any other page
            // extends it.
            if (event.params.page == 1) {
                adapter!!.setAll(data)
            } else {
                adapter!!.addAll(data)
            }
        } else {
            // An empty page marks the list as having no more pages to load; an empty first page,
            // as after a refresh, also empties the list.
            if (event.params.page == 1) adapter!!.setAll(data)
            view!!.lRlv.setNoMore(true)
        }
        // Called whether the page had rows or not, so the loading indicator always ends with the
        // current page value.
        view!!.lRlv.refreshComplete(page)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop; AVEvents posted outside that window are not
        // received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_sub_discount
    }
}
