/*
 * Shows game activities on four swipeable pages, one per kind, with a radio group kept in step
 * with the ViewPager. Selecting a page records a matching gameType code, and checking a radio
 * button moves the pager. A search dialog sends a name query through the function manager and
 * returns an adapter. Results arrive as SearchAVEvent while the fragment is started and fill that
 * adapter. The add button registers ACTIVE_ID with MainPresenter and is hidden once the function
 * is present.
 */
package com.quavizo.lehihi.union.ui.fragment.gameActive

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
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
import kotlinx.android.synthetic.main.fragment_active_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class ActiveListFragment : BaseFragment() {
    /**
     * Starts at 2, the code onPageSelected gives page 0, so the first page's type is set before
     * any swipe.
     */
    var gameType:Int = 2
    var page:Int = 1
    /**
     * Set only when the search dialog is opened; onSearchAvEvent writes results into it.
     */
    var adapter : SearchArticleAdapter? = null
    override fun initData() {
        // If ACTIVE_ID is already among the functions, the add button is hidden and gets no click
        // handler.
        if(MainPresenter.checkFunctions(FunctionNames.ACTIVE_ID)){
            view!!.iBtnAdd.visibility = View.GONE
        }else{
            view!!.iBtnAdd.visibility = View.VISIBLE
            view!!.iBtnAdd.setOnClickListener {
                // The result of addFunctions decides visibility: on success the button hides, on
                // failure it stays visible so the user can tap again.
                val added = MainPresenter.addFunctions(FunctionNames.ACTIVE_ID)
                view!!.iBtnAdd.visibility = if(added){
                    View.GONE
                }else {
                    View.VISIBLE
                }
            }

        }
    }

    private fun request(){
        // Sends the current gameType, a fixed 1 and the current page; gameType follows the
        // selected pager page.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,AVDataParams(gameType,1,page))
    }
    override fun initView() {
        view!!.apply {
            iBtnBack.setOnClickListener {
                pop()
            }
            iBtnSearch.setOnClickListener {
                // The dialog's adapter is kept so that search results arriving later by event can
                // be shown in the dialog's list.
                adapter =SearchDlg.showArticleDlg(context,object : SearchArticleListener{
                    override fun search(gameName: String) {
                        // The search always uses type 1 and page 1 with the typed name, and
                        // onSearchAvEvent accepts only replies whose typeId is 1.
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,AVDataParams(1,1,1,gameName))
                    }
                })
            }
            // Pages are built on demand by position; with a count of 4 the else branch is never
            // reached through getCount.
            vp.adapter = object : FragmentPagerAdapter(childFragmentManager){
                override fun getItem(position: Int): Fragment {
                    when(position){
                        0 -> {
                            return ActiveSubDiscountFragment()
                        }
                        1 -> {
                            return ActiveSubBtFragment()
                        }
                        2 -> {
                            return ActiveSubH5Fragment()
                        }
                        3 -> {
                            return ActiveSubOfflineFragment()
                        }
                        else -> {
                            return ActiveSubDiscountFragment()
                        }
                    }
                }

                override fun getCount(): Int {
                    return 4
                }
            }
            vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
                // Page positions map to type codes 0→2, 1→1, 2→3, 3→4; for example, swiping to
                // position 2 sets gameType 3 and checks rbH5.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when(position){
                        0 -> {
                            gameType = 2
                            rbDiscount.isChecked = true
                        }
                        1 -> {
                            gameType = 1
                            rbBt.isChecked = true
                        }
                        2 -> {
                            gameType = 3
                            rbH5.isChecked = true
                        }
                        3 -> {
                            gameType = 4
                            rbOffline.isChecked = true
                        }
                    }
                }
            })

            // Checking a button sets currentItem, which triggers onPageSelected and checks the
            // same button again; the loop stops there because the pager and the group already
            // agree.
            rg.setOnCheckedChangeListener { radioGroup, i ->
                when(i){
                    R.id.rbDiscount -> {
                        vp.currentItem = 0
                    }
                    R.id.rbBt -> {
                        vp.currentItem = 1
                    }
                    R.id.rbH5 -> {
                        vp.currentItem = 2
                    }
                    R.id.rbOffline -> {
                        vp.currentItem = 3
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchAvEvent(event: SearchAVEvent){
        // Replies for other type ids are ignored, so only this fragment's name search reaches the
        // dialog adapter.
        if(event.params.typeId!=1){
            return
        }
        val data = event.data
        // A non-empty result replaces the list; a null or empty result clears it and shows a
        // toast.
        if(data!=null&&data.size>0){
            adapter!!.setAll(data)
        }else{
            adapter!!.clear()
            toast("没有搜索到游戏活动")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so search replies reach only a started
        // fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_list
    }
}
