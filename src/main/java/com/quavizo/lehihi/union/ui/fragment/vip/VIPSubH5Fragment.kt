/*
 * Shows a paged, pull-to-refresh list of AVBean rows for requests with gameType 3 and typeId 2.
 * Each request goes out through mFunctionManager. Rows come back as AVEvent messages on EventBus,
 * which onAVEvent filters by the same gameType and typeId before filling the adapter. The page
 * field is shared by both paths: load-more raises it, refresh resets it to 1, and every request
 * sends its current value. onAVEvent can only run between onStart and onStop, while the fragment
 * is registered.
 */
package com.quavizo.lehihi.union.ui.fragment.vip

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.AVEvent
import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.ui.adapter.VIPListAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class VIPSubH5Fragment : BaseFragment() {
    override fun initData() {
        request()
    }

    private fun request() {
        // The request sends whatever page holds at call time, so callers set page before calling.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDataParams(gameType = 3, typeId = 2,
                page = page))
    }

    var adapter: VIPListAdapter? = null
    /**
     * Page of the latest request. It starts at 1, grows by one per load-more and goes back to 1 on
     * refresh.
     */
    var page = 1
    override fun initView() {
        // The adapter starts empty; rows are added only in onAVEvent.
        adapter = VIPListAdapter(context!!, ArrayList())

        //----------------LRecyclerView----------------//
        var footerView: View = View.inflate(context, R.layout.layout_custom_footer, null)
        // The footer is attached to this wrapping adapter, not to VIPListAdapter, and the wrapper
        // is what the list is given.
        val lHeaderViewAdapter = LRecyclerViewAdapter(adapter!!)

        lHeaderViewAdapter.addFooterView(footerView)

        // view!! throws if initView runs before the layout is inflated, so it must be called after
        // the fragment's view exists.
        val rootView = view!!
        rootView.findViewById<LRecyclerView>(R.id.lRlv).layoutManager = LinearLayoutManager(rootView.context!!)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()
        rootView.findViewById<LRecyclerView>(R.id.lRlv).adapter = lHeaderViewAdapter

        rootView.findViewById<LRecyclerView>(R.id.lRlv).setLoadMoreEnabled(true)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setPullRefreshEnabled(true)
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setEmptyView(rootView.findViewById<ImageView>(R.id.ivEmpty))

        rootView.findViewById<LRecyclerView>(R.id.lRlv).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Page advances before the request. For example, after page 1 has loaded,
                // load-more sends page 2.
                page++
                request()
            }
        })
        rootView.findViewById<LRecyclerView>(R.id.lRlv).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Restarting at page 1 makes onAVEvent replace the rows rather than append to
                // them.
                page = 1
                request()
            }
        })



        rootView.findViewById<ImageView>(R.id.ivTop).setOnClickListener {
            rootView.findViewById<LRecyclerView>(R.id.lRlv).smoothScrollToPosition(0)
        }

        rootView.findViewById<LRecyclerView>(R.id.lRlv).setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // The back-to-top button shows once distanceY exceeds 3000 and hides at 3000 or
                // less.
                if (distanceY > 3000) {
                    rootView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<ImageView>(R.id.ivTop).visibility = View.GONE
                }
            }

            override fun onScrollDown() {

            }

            override fun onScrollUp() {

            }

            override fun onScrollStateChanged(state: Int) {

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVEvent(event: AVEvent) {

        val mParams = event.params
        // Every registered subscriber receives every AVEvent, so these checks drop results meant
        // for other lists, such as the offline list's gameType 4.
        if (mParams.typeId != 2) return
        if (mParams.gameType != 3) return

        // A null data field throws here.
        val list: List<AVBean> = event.data!!

        if (list.isNotEmpty()) {

            // The page in the event's params decides placement: page 1 replaces all rows, and any
            // later page appends.
            if (mParams.page == 1) {
                adapter!!.setAll(list)
            } else {
                adapter!!.addAll(list)
            }
        } else {
            // An empty page stops load-more. An empty page 1, as after a refresh, also empties
            // the list.
            if (mParams.page == 1) adapter!!.setAll(list)
            view!!.findViewById<LRecyclerView>(R.id.lRlv).setNoMore(true)
        }

        // Ends the list's refresh or load-more state with the page field.
        view!!.findViewById<LRecyclerView>(R.id.lRlv).refreshComplete(page)
    }

    override fun onStart() {
        super.onStart()
        // onAVEvent only runs while registered. Results posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        // The layout must contain lRlv, ivEmpty and ivTop, which initView looks up by id.
        return R.layout.fragment_vip_sub_h5
    }
}
