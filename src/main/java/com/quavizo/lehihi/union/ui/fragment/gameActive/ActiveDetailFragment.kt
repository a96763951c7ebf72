/*
 * Shows one game activity in detail, using the activity id that other code stored in Hawk under
 * ACTIVE_DETAIL_ID. initData asks the function manager for that activity's detail. The reply comes
 * back as an AVDetailEvent, which fills the title and the web view. onStart and onStop register
 * and unregister the fragment with EventBus. The share button opens ShareDlg with a listener that
 * holds the article id and a title filled in once the detail arrives.
 */
package com.quavizo.lehihi.union.ui.fragment.gameActive

import android.annotation.SuppressLint
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.AVDetailEvent
import com.quavizo.lehihi.union.interf.impl.ArticleShareListenerImpl
import com.quavizo.lehihi.union.model.funcParams.AVDetailParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.ShareDlg
import kotlinx.android.synthetic.main.fragment_active_detail.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class ActiveDetailFragment : BaseFragment() {
    var listener: ArticleShareListenerImpl? = null
    var articleId = ""
    var title = ""
    override fun initData() {
        // "0" is the default when the key is absent, so a missing id and a stored "0" are treated
        // the same.
        val indexId = Hawk.get<String>(HawkKeys.ACTIVE_DETAIL_ID,"0")
        if(indexId=="0"){
            toast("活动不存在！")
            pop()
            return
        }
        articleId = indexId
        // Only the request is sent here; the page fills in when an AVDetailEvent reaches
        // onAVDetailEvent.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDetailParams(1,indexId.toInt()))
    }
    override fun initView() {
        // The listener takes articleId and title as they are now; its articleTitle is overwritten
        // later in onAVDetailEvent.
        listener = ArticleShareListenerImpl(activity!!, articleId, title)
        view!!.apply {
            iBtnBack.setOnClickListener {
                pop()
            }
            iBtnShare.setOnClickListener {
                ShareDlg.showShareDlg(context,listener!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVDetailEvent(event: AVDetailEvent){
        // Only events whose fragment value is 1 are handled; any other value is ignored.
        when(event.fragment){
            1 -> {
                val data = event.data
                val info = data?.info
                // A null data or info falls back to an empty title, so the share listener and the
                // text view never get null.
                listener!!.articleTitle = info?.title ?: ""
                view!!.tv1.text = info?.title ?: ""
                // Loaded as it is, not as a data URL, so a "#" or "%" in the content stays text.
                view!!.web.loadDataWithBaseURL(null, info?.content ?: "", "text/html", "UTF-8", null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered, because it is registered
        // only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_detail
    }
}
