/*
 * Shows a paged, pull-to-refresh list of AVBean items. Requests go out through mFunctionManager,
 * and the results come back later as AVEvent posts on EventBus, which onAVEvent filters and
 * applies to the adapter. The page field links the two sides: refresh resets it to 1 and load-more
 * advances it. A reply for page 1 replaces the list, and later pages append to it. Replies reach
 * the fragment only between onStart and onStop, while it is registered on the bus.
 */
package com.quavizo.lehihi.union.ui.fragment.gameActive

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.AVEvent
import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.ui.adapter.ActiveAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_active_sub_bt.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class ActiveSubBtFragment : BaseFragment() {

    /**
     * Next page to request. Load-more increments it before requesting, so after the first page the
     * next call asks for page 2.
     */
    var page = 1
    /**
     * Set in initView. onAVEvent uses it with !!, so a reply must not arrive before the view is
     * built.
     */
    var adapter: ActiveAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_sub_bt
    }

    override fun initData() {
        request()
    }


    private fun request() {
        // The result is not returned here; it arrives later as an AVEvent handled by onAVEvent.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDataParams(1, 1, page))
    }

    override fun initView() {
        adapter = ActiveAdapter(context!!, arrayListOf<AVBean>())
        val footerView = View.inflate(context, R.layout.layout_custom_footer, null)
        // Wraps the list adapter so that the custom footer can be shown after the items.
        val lAdapter = LRecyclerViewAdapter(adapter)
        lAdapter.addFooterView(footerView)

        view!!.apply {
            lRlv.layoutManager = LinearLayoutManager(context!!)
            lRlv.setHasFixedSize(true)
            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.adapter = lAdapter
            lRlv.setLoadMoreEnabled(true)
            lRlv.setPullRefreshEnabled(true)
            lRlv.setEmptyView(ivEmpty)
            lRlv.setOnLoadMoreListener {
                page++
                request()
            }
            lRlv.setOnRefreshListener {
                page = 1
                request()
            }



            ivTop.setOnClickListener {
                lRlv.smoothScrollToPosition(0)
            }
            // Show the back-to-top button only after scrolling far down
            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrollUp() {}
                override fun onScrollDown() {}
                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // Example: a distanceY of 3001 shows the button, while 3000 or less hides it.
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(state: Int) {}
            })
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVEvent(event: AVEvent) {
        val params = event.params
        // Other lists receive the same event type, so only replies with typeId 1 and gameType 1
        // are applied here.
        if (params.typeId != 1) {
            return
        }
        if (params.gameType != 1) {
            return
        }

        val data = event.data
        if (data!!.isNotEmpty()) {
            if (params.page == 1) {
                adapter!!.setAll(data)
            } else {
                adapter!!.addAll(data)
            }
        } else {
            // An empty first page, as after a refresh, also empties the list.
            if (params.page == 1) adapter!!.setAll(data)
            // Marks the list as having no more pages once a reply comes back empty.
            view!!.lRlv.setNoMore(true)
        }
        // Ends the refresh or load-more indicator in both branches, passing the fragment's current
        // page rather than the reply's.
        view!!.lRlv.refreshComplete(page)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the calls paired, since EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
