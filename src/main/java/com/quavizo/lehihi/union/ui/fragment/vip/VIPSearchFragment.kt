/*
 * Hosts a four-page ViewPager of VIP game lists kept in sync with a RadioGroup, plus a search
 * dialog and a button that adds the VIP function through MainPresenter. A search sends an
 * AVDataParams request through mFunctionManager. The reply comes back as a SearchAVEvent on the
 * main thread and fills the adapter returned by SearchDlg.showArticleDlg. Events are received only
 * while the fragment is started, between the EventBus register and unregister calls.
 */
package com.quavizo.lehihi.union.ui.fragment.vip

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.SearchAVEvent
import com.quavizo.lehihi.union.interf.SearchArticleListener
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.adapter.SearchArticleAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class VIPSearchFragment : BaseFragment() {
    var page: Int = 1
    var gameType: Int = 2

    var adapter: SearchArticleAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_search
    }

    override fun initData() {
        // The add button is shown only while checkFunctions reports the VIP function absent. A tap
        // hides it only when addFunctions returns true, so a failed add leaves it visible for
        // another try.
        if (MainPresenter.checkFunctions(FunctionNames.VIP_ID)) {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.GONE
        } else {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    val added = MainPresenter.addFunctions(FunctionNames.VIP_ID)
                    this.visibility = if (added) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun initView() {
        view!!.apply {
            findViewById<ImageButton>(R.id.iBtnSearch).setOnClickListener {
                // This adapter is the fragment's field, because the View receiver has no such
                // property. onSearchAVEvent dereferences it with !!, so a typeId 2 result that
                // arrives before the dialog has been opened throws.
                adapter = SearchDlg.showArticleDlg(context, object : SearchArticleListener {
                    override fun search(gameName: String) {
                        mFunctionManager.invokeFunHN(
                            FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                            AVDataParams(1, 2, 1, gameName)
                        )
                    }
                })
            }
            findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }
            findViewById<ViewPager>(R.id.vp).apply {
                // Inside the ViewPager apply block, this adapter resolves to ViewPager.adapter,
                // the innermost receiver, and not to the fragment's SearchArticleAdapter field.
                adapter = object : FragmentPagerAdapter(childFragmentManager) {
                    // FragmentPagerAdapter calls getItem only for pages it has not yet created,
                    // and getCount limits positions to 0 through 3.
                    override fun getItem(position: Int): Fragment {
                        return when (position) {
                            0 -> VIPSubDiscountFragment()
                            1 -> VIPSubBtFragment()
                            2 -> VIPSubH5Fragment()
                            3 -> VIPSubOfflineFragment()
                            else -> VIPSubDiscountFragment()
                        }
                    }

                    override fun getCount(): Int {
                        return 4
                    }
                }
            }

            findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The page index sets gameType: page 0 gives 2, page 1 gives 1, page 2 gives 3
                    // and page 3 gives 4. The matching radio button is checked at the same time.
                    when (position) {
                        0 -> {
                            gameType = 2
                            findViewById<RadioButton>(R.id.rbDiscount).isChecked = true
                        }
                        1 -> {
                            gameType = 1
                            findViewById<RadioButton>(R.id.rbBt).isChecked = true
                        }
                        2 -> {
                            gameType = 3
                            findViewById<RadioButton>(R.id.rbH5).isChecked = true
                        }
                        3 -> {
                            gameType = 4
                            findViewById<RadioButton>(R.id.rbOffline).isChecked = true
                        }
                    }
                }
            })
            // Checking a radio button moves the pager, and its onPageSelected then checks the same
            // button. Because that button is already checked, the group fires no further change,
            // so the two listeners do not loop.
            findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rbDiscount -> {
                        findViewById<ViewPager>(R.id.vp).currentItem = 0
                    }
                    R.id.rbBt -> {
                        findViewById<ViewPager>(R.id.vp).currentItem = 1
                    }
                    R.id.rbH5 -> {
                        findViewById<ViewPager>(R.id.vp).currentItem = 2
                    }
                    R.id.rbOffline -> {
                        findViewById<ViewPager>(R.id.vp).currentItem = 3
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchAVEvent(event: SearchAVEvent) {
        // Only results whose params.typeId is 2 are handled here.
        if (event.params.typeId != 2) return
        event.data.apply {
            // Null or empty data clears the list and shows a toast; any other data replaces the
            // rows through setAll.
            if (this != null && this.isNotEmpty()) {
                adapter!!.setAll(this)
            } else {
                adapter!!.clear()
                "没有搜索到VIP表".toast()
            }
        }
    }

    /**
     * Registering in onStart and unregistering in onStop keeps the calls paired, so the fragment
     * is never registered twice.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
