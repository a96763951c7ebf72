/*
 * Shows a paged, pull-to-refresh list of rows held by a VIPListAdapter, wrapped in an
 * LRecyclerViewAdapter with a custom footer. The refresh and load-more listeners set the shared
 * page counter and then call request, which sends that page to mFunctionManager. Rows change only
 * in onAVEvent, which accepts an AVEvent only when its params carry typeId 1 and gameType 3. A
 * reply for page 1 replaces the rows, and a reply for a later page appends to them. The fragment
 * listens on the EventBus only between onStart and onStop, so replies posted while it is stopped
 * never reach the list.
 */
package com.quavizo.lehihi.union.ui.fragment.gameActive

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
import kotlinx.android.synthetic.main.fragment_active_sub_h5.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class ActiveSubH5Fragment : BaseFragment() {

    /**
     * Refresh sets this to 1 and load-more raises it by one; refreshComplete receives this value,
     * not the page carried in the reply.
     */
    var page: Int = 1

    /**
     * Created in initView; onAVEvent uses it with !!, so it needs initView to have run before any
     * matching event arrives.
     */
    var adapter: VIPListAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_active_sub_h5

    override fun initView() {
        adapter = VIPListAdapter(context!!, mutableListOf())
        val loadMoreView = View.inflate(context, R.layout.layout_custom_footer, null)
        val mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        mLRecyclerViewAdapter.addFooterView(loadMoreView)
        view!!.run {
            lRlv.run {
                layoutManager = LinearLayoutManager(this@run.context!!)
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                adapter = mLRecyclerViewAdapter
                setLoadMoreEnabled(true)
                setPullRefreshEnabled(true)
                setEmptyView(ivEmpty)

                setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // The counter is raised before the request, so the reply carries page 2 or
                        // higher and onAVEvent appends it with addAll.
                        page++
                        request()
                    }
                })

                setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh() {
                        // Going back to 1 sends the reply through setAll, so it replaces the old
                        // rows instead of adding to them.
                        page = 1
                        request()
                    }

                })
            }

            ivTop.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    lRlv.smoothScrollToPosition(0)
                }

            })

            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrollStateChanged(state: Int) {

                }

                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // The back-to-top button stays visible only while the reported distanceY is
                    // above 3000: 3500 shows it, and 2000 hides it.
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
                    }
                }

                override fun onScrollUp() {

                }

                override fun onScrollDown() {

                }

            })

        }
    }

    override fun initData() {
        request()
    }

    private fun request() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDataParams(3, 1, page))
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVEvent(event: AVEvent) {
        val params = event.params
        // Both checks must pass; for example, typeId 1 with gameType 4 returns here, so replies
        // meant for other lists on the bus are ignored.
        if (params.typeId != 1) return
        if (params.gameType != 3) return
        val resultData = event.data!!

        if (resultData.isNotEmpty()) {
            if (params.page == 1) {
                adapter!!.setAll(resultData)
            } else {
                adapter!!.addAll(resultData)
            }
        } else {
            // An empty reply ends paging; an empty first page, as after a refresh, also empties
            // the list.
            if (params.page == 1) adapter!!.setAll(resultData)
            view!!.lRlv.setNoMore(true)
        }
        // This runs for both empty and non-empty replies, so the refresh or load-more indicator
        // always ends.
        view!!.lRlv.refreshComplete(page)
    }
}
