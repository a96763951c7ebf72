/*
 * Shows one VIP article. It reads the article id saved in Hawk, requests its details through
 * mFunctionManager, and fills the title and web view when an AVDetailEvent with fragment 2 arrives
 * on the main thread. The share button uses a listener built from the id, and that listener's
 * title is replaced once the details arrive. The fragment is subscribed to EventBus only between
 * onStart and onStop, so replies delivered while it is stopped are not received here.
 */
package com.quavizo.lehihi.union.ui.fragment.vip

import android.annotation.SuppressLint
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView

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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
class VIPDetailFragment : BaseFragment() {

    var listener: ArticleShareListenerImpl? = null
    var articleId: String = ""
    var title: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_detail
    }

    override fun initData() {
        // The "0" default covers a missing key, so the screen shows a toast and closes before any
        // request is sent.
        val indexId = Hawk.get<String>(HawkKeys.VIP_DETAIL_ID, "0")
        if (indexId == "0") {
            "文章不存在！".toast()
            pop()
            return
        }
        articleId = indexId

        // toInt needs a decimal string; any other stored value throws NumberFormatException here.
        mFunctionManager.invokeFunHN(
            FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
            AVDetailParams(2, indexId.toInt())
        )
    }

    override fun initView() {
        // The listener takes articleId and title as they are when this runs; onAVDetailEvent fills
        // in articleTitle later.
        listener = ArticleShareListenerImpl(activity!!, articleId, title)
        view!!.apply {
            findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener { pop() }
            findViewById<ImageButton>(R.id.iBtnShare).setOnClickListener({ ShareDlg.showShareDlg(context, listener!!) })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVDetailEvent(event: AVDetailEvent) {
        if (event.fragment != 2) return
        // apply also runs when data or info is null, with this being null, so the title and page
        // are set to empty strings.
        event.data?.info.apply info@{
            listener!!.articleTitle = this?.title ?: ""
            view!!.apply {
                findViewById<TextView>(R.id.tv1).text = this@info?.title ?: ""
                findViewById<WebView>(R.id.web).loadDataWithBaseURL(null, this@info?.content ?: "", "text/html", "UTF-8", null)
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
}
