/*
 * Shows a paged list of AVBean items through VIPListAdapter, fetching pages via mFunctionManager
 * and receiving them asynchronously as AVEvent posts on EventBus. The shared page field drives
 * both sides: refresh sets it to 1 and load-more raises it before each request. In onAVEvent, page
 * 1 replaces the adapter contents and later pages are appended. An empty reply ends paging.
 * Subscription lasts only from onStart to onStop.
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
import com.quavizo.lehihi.union.ui.adapter.VIPListAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_active_sub_discount.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class ActiveSubDiscountFragment : BaseFragment() {

    /**
     * Page for the next request. Example: after page 1, one load-more sets it to 2 and requests
     * page 2; a refresh puts it back to 1.
     */
    var page = 1
    /**
     * Created in initView and dereferenced with !! in onAVEvent, so view setup must come before
     * any reply.
     */
    var adapter: VIPListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_sub_discount
    }

    override fun initData() {
        request()
    }


    private fun request() {
        // Fire-and-forget call; the matching page comes back through onAVEvent.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDataParams(2, 1, page))
    }

    override fun initView() {
        adapter = VIPListAdapter(context!!, arrayListOf<AVBean>())
        val footerView = View.inflate(context, R.layout.layout_custom_footer, null)
        // The wrapper adapter adds footer support around VIPListAdapter.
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
                    // Example: at 3001 the button appears, and at 3000 or below it is hidden.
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
        // The same AVEvent type also serves other lists, so only typeId 1 with gameType 2 is
        // accepted here.
        if (params.typeId != 1) {
            return
        }
        if (params.gameType != 2) {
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
            // An empty reply flags the list as having no further pages.
            view!!.lRlv.setNoMore(true)
        }
        // Runs on every accepted reply to stop the refresh or load-more indicator, using the
        // fragment's page field.
        view!!.lRlv.refreshComplete(page)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so a restart does not register the fragment twice,
        // which EventBus refuses.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
