/*
 * Shows a paged list in an LRecyclerView, with all of its state kept on one shared fragment
 * object. Requests go out through mFunctionManager with the current page, pageCount, dateType and
 * time range. Results come back later as a TotalDataEvent on the main thread, and are received
 * only between onStart and onStop. Pull-to-refresh and search restart at page 1, while load-more
 * advances the page. The event handler then uses page to decide whether to replace or append rows.
 */
package com.quavizo.lehihi.union.ui.fragment.data

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.TotalDataEvent
import com.quavizo.lehihi.union.model.funcParams.SearchTotalDataParams
import com.quavizo.lehihi.union.model.funcParams.TotalDataParams
import com.quavizo.lehihi.union.ui.adapter.DataCollectAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_data_list_total.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
object TotalDataFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_list_total
    }

    /**
     * Current page, starting at 1. onTotalDataEvent reads it to choose between replacing and
     * appending rows.
     */
    var page: Int = 1

    var adapter: DataCollectAdapter? = null

    override fun initData() {
        request()
    }

    val pageCount: String = "12"
    /**
     * Pull-to-refresh restores these defaults: dateType goes back to "3" and both times become
     * empty. search reuses whatever values they hold.
     */
    var dateType: String = "3"
    var startTime: String = ""
    var endTime: String = ""

    /**
     * Sends the page and filters set at call time. The result arrives through onTotalDataEvent,
     * not as a return value.
     */
    fun request() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                TotalDataParams(page.toString(),
                        pageCount,
                        dateType,
                        startTime,
                        endTime
                )
        )
    }

    override fun initView() {
        adapter = DataCollectAdapter(context!!, ArrayList(0))
        var lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        var viewFooter = View.inflate(context, R.layout.layout_data_footer, null)
        lRecyclerViewAdapter.addFooterView(viewFooter)

        view!!.run {


            lRlv.layoutManager = LinearLayoutManager(this.context!!)
            lRlv.setHasFixedSize(true)

            lRlv.itemAnimator = DefaultItemAnimator()
            lRlv.adapter = lRecyclerViewAdapter
            lRlv.setLoadMoreEnabled(true)
            lRlv.pullRefreshEnabled = true
            lRlv.setEmptyView(ivEmpty)

            lRlv.setOnRefreshListener {
                page = 1
                dateType = "3"
                startTime = ""
                endTime = ""
                clearData()
                // Load-more must be re-enabled here because an empty page sets noMore to true.
                lRlv.noMore = false
                request()
            }

            lRlv.setOnLoadMoreListener {
                // Incremented before the request, so a second page is asked for as page 2 and its
                // rows are appended.
                page++
                request()
            }

            ivTop.setOnClickListener {
                lRlv.smoothScrollToPosition(0)
            }

            lRlv.setLScrollListener(object : LRecyclerView.LScrollListener {
                override fun onScrollUp() {

                }

                override fun onScrollDown() {

                }

                override fun onScrolled(distanceX: Int, distanceY: Int) {
                    // The back-to-top button shows only when the reported vertical distance
                    // exceeds 3000. For example, 3200 shows it and 2500 hides it.
                    if (distanceY > 3000) {
                        ivTop.visibility = View.VISIBLE
                    } else {
                        ivTop.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(state: Int) {

                }

            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTotalDataEvent(event: TotalDataEvent) {
        var data = event.list
        // A null list becomes empty, which on page 1 leaves the list empty and lets ivEmpty show.
        data = data ?: ArrayList()
        // Read when the event is delivered, so the result is handled by the page value current at
        // that moment.
        val lastPage = page
        // Page 1 replaces the rows and later pages append.
        adapter!!.run {
            if (lastPage == 1) clear()
            addAll(data)
            notifyDataSetChanged()
        }
        view!!.run {
            // An empty page marks the list as having no more pages.
            lRlv.noMore = data.isEmpty()
            lRlv.refreshComplete(lastPage)
        }
    }


    override fun onStart() {
        super.onStart()
        // Registration follows the started state, so results delivered while stopped do not reach
        // onTotalDataEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    var isSearch: Boolean = false

    /**
     * Resets to page 1 so the result replaces the rows. It keeps the current dateType and time
     * range and adds tgid.
     */
    fun search(tgid: String) {
        page = 1
        isSearch = true
        mFunctionManager.invokeFunHN(
            FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
            SearchTotalDataParams(page.toString(),
                pageCount,
                dateType,
                tgid,
                startTime,
                endTime
            )

        )
    }

    /**
     * Empties the adapter and redraws it. Pull-to-refresh calls this before requesting page 1
     * again.
     */
    fun clearData() {
        adapter!!.run {
            clear()
            notifyDataSetChanged()
        }
    }
}
