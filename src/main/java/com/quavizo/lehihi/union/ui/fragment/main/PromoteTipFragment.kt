/*
 * Displays a promotion notice and lets the user share it. initData reads the stored id from Hawk
 * and sends a request through the function manager. The answer arrives as a NoticeDetailEvent,
 * which fills the title and the WebView. The subscriber is registered only between onStart and
 * onStop, so events posted while the fragment is stopped are not received.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.NoticeDetailEvent
import com.quavizo.lehihi.union.interf.impl.ArticleShareListenerImpl
import com.quavizo.lehihi.union.model.funcParams.IDParams
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.ShareDlg
import com.quavizo.lehihi.union.utils.log.L

import kotlinx.android.synthetic.main.fragment_promote_tip.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class PromoteTipFragment : BaseFragment() {

    /**
     * Set from storage in initData and passed to the share listener in initView.
     */
    var articleId = ""
    var title = ""

    /**
     * Stays null until initView. The event handler dereferences it, so the event must arrive after
     * initView has run.
     */
    var listener: ArticleShareListenerImpl? = null

    override fun initData() {
        val id = Hawk.get(HawkKeys.PROMOTE_TIP_ID, "-1")
        // "-1" is the default when nothing is stored. In that case no request is sent and
        // articleId keeps its current value.
        if (id != "-1") {
            articleId = id
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, IDParams(1, id))
        } else
            L.e("文章ID数据保存异常")
    }

    override fun initView() {
        // Uses articleId and title as they are at view creation. The title is updated later
        // from the event.
        listener = ArticleShareListenerImpl(activity!!, articleId, title)
        val view = view!!
        view.iBtnBack.setOnClickListener { pop() }
        view.iBtnShare.setOnClickListener {
            ShareDlg.showShareDlg(view.context, listener!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeDetailEvent(event: NoticeDetailEvent) {
        // Events of any other type are ignored. Type 1 is the same number that initData passes to
        // IDParams.
        if (event.type != 1) return
        val info = event.info
        // Updates the title held by the share listener, so shares made after this use the loaded
        // title.
        listener!!.articleTitle = info.title
        view!!.tv1.text = info.title
        // The article body is HTML rendered with a null base URL, so relative links in it have
        // nothing to resolve against.
        view!!.web.loadDataWithBaseURL(null, info.content, "text/html", "UTF-8", null)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_promote_tip
    }

}
