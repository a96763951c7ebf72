/*
 * Shows a paged message list in an LRecyclerView. initData asks mFunctionManager for the page in
 * `page`, and results arrive as MessageEvent objects. For type 1, onMessageEvent replaces the list
 * on page 1 and appends on later pages. Pull-to-refresh sets page back to 1 and load-more
 * increments it, and both then call initData. An empty page switches off further load-more. The
 * all-read action marks the items read locally and then sends ReadMessageParams(true). Events are
 * only handled while the fragment is between onStart and onStop.
 */
package com.quavizo.lehihi.union.ui.fragment.message

import android.annotation.SuppressLint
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
import com.quavizo.lehihi.union.model.funcParams.ReadMessageParams
import com.quavizo.lehihi.union.ui.adapter.MessageAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_message.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment","StaticFieldLeak")
/**
 * A simple [Fragment] subclass.
 *
 */
class MessageFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    /**
     * This is the page number for the next request, and onMessageEvent and refreshComplete also
     * read it.
     */
    var page = 1

    override fun initData() {
        // No result is returned here; the page arrives later through onMessageEvent.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,MessageParams(1,page))
    }

    override fun initView() {
        val rootView = view!!

        // The adapter starts with an empty list and is filled only by onMessageEvent.
        adapter = MessageAdapter(
            view!!.context,
            ArrayList<NewsInfo>()
        )

        view!!.iBtnBack.setOnClickListener {
            pop()
        }
        // The wrapper lets the list take the footer view added below, in addition to the message
        // rows.
        val mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)

        val footView = View.inflate(view!!.context, R.layout.layout_custom_footer,null)

        mLRecyclerViewAdapter.addFooterView(footView)

        view!!.lRlv.setLayoutManager(LinearLayoutManager(view!!.context))
        view!!.lRlv.setHasFixedSize(true)
        view!!.lRlv.adapter = mLRecyclerViewAdapter

        view!!.lRlv.setLoadMoreEnabled(true)
        view!!.lRlv.setPullRefreshEnabled(true)
        // ivEmpty stands in for the list whenever the adapter has no items.
        view!!.lRlv.setEmptyView(view!!.ivEmpty)

        view!!.lRlv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Going back to 1 makes onMessageEvent replace the list instead of appending to
                // it.
                page = 1
                initData()
            }
        })

        view!!.lRlv.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore() {
                // The page is raised before the request, so after pages 1 and 2 have loaded, the
                // next load-more asks for page 3.
                page++
                initData()
            }
        })
        view!!.ivTop.setOnClickListener {
            rootView.lRlv.smoothScrollToPosition(0)
        }
        view!!.lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
            override fun onScrolled(distanceX: Int, distanceY: Int) {
                // The back-to-top button is shown only when the reported vertical scroll distance
                // is above 3000.
                if (distanceY > 3000) {
                    rootView.ivTop.visibility = View.VISIBLE
                } else {
                    rootView.ivTop.visibility = View.GONE
                }

            }

            override fun onScrollUp() {

            }

            override fun onScrollDown() {


            }

            override fun onScrollStateChanged(state: Int) {
            }
        })

        view!!.tvAllRead.visibility = View.GONE
        view!!.tvAllRead.setOnClickListener {
            // With nothing listed, no request is sent.
            if(adapter!!.isEmpty())return@setOnClickListener
            adapter!!.readAll()
            // The items are marked read locally before the server request, without waiting for a
            // reply.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, ReadMessageParams(true))
        }

    }

    var adapter: MessageAdapter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent){
        if(event.type == 1){
            if(event.list.isNotEmpty()){
                // A non-empty result that arrives before initView has created the adapter is
                // dropped.
                if(adapter != null ){
                    if(event.page == 1){
                        adapter!!.setAll(event.list)
                    }else{
                        adapter!!.addAll(event.list)
                    }
                }

            }else{
                // An empty page disables further load-more; an empty first page empties the list.
                if (event.page == 1) adapter?.setAll(event.list)
                // After an empty page, load-more stays off, as nothing in this class turns it back
                // on.
                view!!.lRlv.setNoMore(true)

            }
        }
        // This runs for events of every type, and the current page count is passed along.
        view!!.lRlv.refreshComplete(page)
    }


    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
