package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.MessageEvent
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo
import com.quavizo.lehihi.union.model.funcParams.MessageParams
import com.quavizo.lehihi.union.ui.adapter.PromoteTipAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_func_sub_tip.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 子功能相关推广提示
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
object FuncSubTipFragment : BaseFragment() {
    var adapter: PromoteTipAdapter? = null
    /**
     * This is an empty starting list given to the adapter. Rows are filled later through the
     * adapter's setAll and addAll.
     */
    val mData: List<NewsInfo> = ArrayList<NewsInfo>(0)
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_func_sub_tip
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The object keeps the last page: a new view asks for the first page again.
        page = 1
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        adapter = PromoteTipAdapter(context!!, mData)
        val headerAndFooterWrapper = LRecyclerViewAdapter(adapter)
        // The wrapper adds the custom footer under the adapter's rows.
        headerAndFooterWrapper.addFooterView(View.inflate(context,R.layout.layout_custom_footer,null))
        with(view!!) {
            lRlv.layoutManager = LinearLayoutManager(context)
            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.setHasFixedSize(true)
            lRlv.adapter = headerAndFooterWrapper;
            lRlv.setLoadMoreEnabled(true)
            lRlv.setPullRefreshEnabled(true)
            lRlv.setEmptyView(ivEmpty)

            lRlv.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // The counter advances before the request, so a list showing page 2 asks for
                    // page 3.
                    page++
                    initData()
                }
            })
            lRlv.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

            })

            ivTop.setOnClickListener {
                lRlv.smoothScrollToPosition(0);
            }
            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // The back-to-top button appears only after more than 3000 pixels of vertical
                    // scroll. At or below that, it stays hidden.
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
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

    }

    override fun initData() {
        // The request carries type 2 and the current page. The handler below acts only on events
        // whose type is 2.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, MessageParams(type = 2, page = page))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

        if (event.type == 2) {
            val list = event.list
            if (list.isNotEmpty()) {
                // `adapter` stays null until initView has run, and events arriving before then are
                // not shown.
                if (adapter != null) {
                    // Page 1, from the first load or a pull refresh, replaces all rows. Any later
                    // page appends, so loading page 3 adds after the rows from pages 1 and 2.
                    if (event.page == 1 ) {
                        adapter!!.setAll(list)
                    } else {
                        adapter!!.addAll(list)
                    }
                }
            } else {
                // An empty page means the end is reached, so stop loading more; an empty first page
                // also clears the list.
                if (event.page == 1) adapter?.setAll(list)
                view!!.lRlv.setNoMore(true)
            }
        }

        // This ends the pull-refresh or load-more spinner and passes the fragment's current page.
        view!!.lRlv.refreshComplete(page)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means events sent while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
