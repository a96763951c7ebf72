/*
 * Reads the stored message id from Hawk, asks mFunctionManager for that message, and shows the
 * title and HTML body when the answer comes back as a NoticeDetailEvent. A stored id of "0" closes
 * the screen without sending a request. The share listener is built in initView with the current
 * articleId and an empty title, and onNoticeDetailEvent fills in the title later. Events are only
 * received between onStart and onStop.
 */
package com.quavizo.lehihi.union.ui.fragment.message

import android.annotation.SuppressLint

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.NoticeDetailEvent
import com.quavizo.lehihi.union.interf.impl.ArticleShareListenerImpl
import com.quavizo.lehihi.union.model.funcParams.IDParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.ShareDlg
import kotlinx.android.synthetic.main.fragment_message_detail.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment","StaticFieldLeak")
/**
 * A simple [Fragment] subclass.
 *
 */
class MessageDetailFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_message_detail
    }

    var articleId = ""
    var title = ""

    override fun initData() {
        // "0" is the default for a missing key, so a missing key and a stored "0" both count as no
        // message.
        val indexId = Hawk.get(HawkKeys.MESSAGE_DETAIL_ID,"0")
        if(indexId == "0"){
            toast("消息不存在！")
            pop()
            return
        }
        articleId = indexId
        // Nothing is returned here; the content arrives later through onNoticeDetailEvent.
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,IDParams(2,articleId))
    }

    var listener: ArticleShareListenerImpl? = null

    override fun initView() {
        // The handler below calls listener!!, so an event that arrives before initView has run
        // would throw.
        listener = ArticleShareListenerImpl(activity!!,articleId,title)
        val rootView = view!!

        view!!.iBtnBack.setOnClickListener {
            pop()
        }
        view!!.iBtnShare.setOnClickListener {
            ShareDlg.showShareDlg(rootView.context,listener!!)
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeDetailEvent(event: NoticeDetailEvent){
        if(event.type == 2){
            event.info.let {
                listener!!.articleTitle = it.title
                view!!.tv1.text = it.title
                // The body is an HTML string, not a URL, so it is loaded with a null base URL.
                view!!.web.loadDataWithBaseURL(null, it.content, "text/html", "UTF-8", null)
            }

        }
    }



    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart/onStop, so replies that arrive while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
