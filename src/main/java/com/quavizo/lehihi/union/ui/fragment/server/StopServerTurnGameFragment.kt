/*
 * Shows a paged, pull-to-refresh list of type-3 entries, requested through mFunctionManager with
 * AVDataParams and filled in from EventBus replies. request() sends the current page: load-more
 * raises page, refresh resets it to 1, and onAVEvent replaces the rows for page 1 and appends them
 * for later pages. The search dialog sends its own page-1 request with a game name, and
 * onSearchAvEvent puts those results into the dialog's adapter. Replies are received only between
 * onStart and onStop, while the fragment is registered.
 */
package com.quavizo.lehihi.union.ui.fragment.server

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.AVEvent
import com.quavizo.lehihi.union.event.SearchAVEvent
import com.quavizo.lehihi.union.interf.SearchArticleListener
import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.adapter.SearchArticleAdapter
import com.quavizo.lehihi.union.ui.adapter.StopServerTurnGameAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg
import kotlinx.android.synthetic.main.fragment_stop_server_turn_game.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 停转游列表
 */

@SuppressLint("ValidFragment", "StaticFieldLeak")
class StopServerTurnGameFragment : BaseFragment() {
    /**
     * Next page to ask for; it starts at 1 and is shared by request() and refreshComplete.
     */
    var page = 1
    /**
     * Set only when the search dialog opens; onSearchAvEvent dereferences it with !!.
     */
    var searchAdapter: SearchArticleAdapter? = null
    var adapter: StopServerTurnGameAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_stop_server_turn_game

    override fun initData() {
        //是否已添加该功能
        if (MainPresenter.checkFunctions(FunctionNames.STOPSERVER_ID)) {
            view!!.iBtnAdd.visibility = View.GONE
        } else {
            view!!.iBtnAdd.visibility = View.VISIBLE
            view!!.iBtnAdd.setOnClickListener {
                // The button hides only if addFunctions reports success, so a failed add leaves it
                // visible for another try.
                val added = MainPresenter.addFunctions(FunctionNames.STOPSERVER_ID)
                view!!.iBtnAdd.visibility = if (added) View.GONE else View.VISIBLE
            }
        }

        request()
    }

    private fun request() {
        // The second argument, 3, is the typeId that onAVEvent filters replies by.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDataParams(1, 3, page))
    }

    override fun initView() {
        view!!.apply {
            lRlv.layoutManager = LinearLayoutManager(context)
            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.setHasFixedSize(true)
            // Starts empty; the LRecyclerViewAdapter wrapper shows whatever onAVEvent later sets
            // or adds.
            adapter = StopServerTurnGameAdapter(context, arrayListOf<AVBean>())
            lRlv.adapter = LRecyclerViewAdapter(adapter)
            lRlv.setLoadMoreEnabled(true)
            lRlv.setPullRefreshEnabled(true)
            lRlv.setEmptyView(ivEmpty)
            // The page is raised before the request, so on page 2 the next request asks for page
            // 3.
            lRlv.setOnLoadMoreListener {
                page++
                request()
            }
            lRlv.setOnRefreshListener {
                // Resetting to 1 makes the reply go through setAll and replace the old rows.
                page = 1
                request()
            }

            //返回顶部按钮
            ivTop.setOnClickListener {
                lRlv.smoothScrollToPosition(0)
            }

            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // The back-to-top button shows only while the reported vertical distance is
                    // above 3000.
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

                override fun onScrollStateChanged(state: Int) {

                }

            })

            //搜索游戏
            iBtnSearch.setOnClickListener {
                searchAdapter = SearchDlg.showArticleDlg(context, object : SearchArticleListener {
                    override fun search(gameName: String) {
                        // Search always asks for page 1 with the typed name and leaves the page
                        // field unchanged.
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDataParams(1, 3, 1, gameName))
                    }
                })
            }

            //返回
            iBtnBack.setOnClickListener {
                pop()
            }
        }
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
        // Replies for other typeIds are dropped, so they never reach this list.
        if (params.typeId != 3) return
        val data = event.data
        if (data!!.isNotEmpty()) {
            // The page carried in the reply's params, not the page field, decides whether rows are
            // replaced or appended.
            if (params.page == 1) {
                adapter!!.setAll(data)
            } else {
                adapter!!.addAll(data)
            }
        } else {
            // An empty reply stops further load-more; an empty page 1, as after a refresh, also
            // empties the rows.
            if (params.page == 1) adapter!!.setAll(data)
            view!!.lRlv.setNoMore(true)
        }
        // The current page field is passed in to end the refresh or load-more indicator.
        view!!.lRlv.refreshComplete(page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchAvEvent(event: SearchAVEvent) {
        if (event.params.typeId != 3) return
        val data = event.data

        // A null or empty result both clear the dialog's list and show a not-found toast.
        if (data != null && data.isNotEmpty()) {
            searchAdapter!!.setAll(data)
        } else {
            searchAdapter!!.clear()
            toast("没有搜索到停服信息")
        }
    }
}
