package com.quavizo.lehihi.union.ui.fragment.server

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
import kotlinx.android.synthetic.main.fragment_stop_server_turn_game_detail.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 停转服查看详情
 */

@SuppressLint("ValidFragment", "StaticFieldLeak")
class StopServerDetailFragment : BaseFragment() {


    var title = ""
    var articleId = ""
    var listener: ArticleShareListenerImpl? = null

    override fun getLayoutId(): Int = R.layout.fragment_stop_server_turn_game_detail

    override fun initData() {
        // A stored id of "0", which is also the default when the key is absent, means there is no
        // article to show, so the screen closes before any request is made.
        val indexId = Hawk.get(HawkKeys.STOPSERVER_DETAIL_ID, "0")

        if (indexId == "0") {
            toast("文章不存在！")
            pop()
            return
        }
        // Kept so the share listener built in initView receives this article id.
        articleId = indexId
        //获取文章详情
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, AVDetailParams(3, indexId.toInt()))
    }

    override fun initView() {
        // The listener captures articleId and title as they are now; the title is replaced later
        // through articleTitle once details arrive.
        listener = ArticleShareListenerImpl(activity!!, articleId, title)

        view!!.apply {
            //返回
            iBtnBack.setOnClickListener {
                pop()
            }
            //分享
            iBtnShare.setOnClickListener {
                ShareDlg.showShareDlg(context, listener!!)
            }
        }
    }

    //获取详情 回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVDetailEvent(event: AVDetailEvent) {
        // Detail events are shared between screens, and only those tagged 3 belong to this one.
        if (event.fragment != 3) return
        val data = event.data
        val info = data?.info

        listener!!.articleTitle = info?.title ?: ""

        view!!.tv1.text = info?.title ?: ""
        // Loaded as it is, not as a data URL, so a "#" or "%" in the content stays text; the
        // charset makes non-ASCII article content decode as UTF-8.
        view!!.web.loadDataWithBaseURL(null, info?.content ?: "", "text/html", "UTF-8", null)
    }

    override fun onStart() {
        super.onStart()
        // The subscription exists only between onStart and onStop, so replies that arrive while
        // the screen is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
