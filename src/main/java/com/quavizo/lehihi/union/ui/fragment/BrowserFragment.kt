/*
 * Shows a web page whose URL is read from Hawk under BROWSER_URL, with a back button and a share
 * button. initData stores the URL in mUrl, or shows a toast and calls pop() when it is empty.
 * initView then wraps mUrl in an ArticleShareListenerImpl, sends the share button to ShareDlg, and
 * sets up and loads the WebView. The chrome client keeps the listener's articleTitle matched to
 * the title the page reports, and downloads are handed to another app through a VIEW intent.
 */
package com.quavizo.lehihi.union.ui.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.interf.impl.ArticleShareListenerImpl
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.ShareDlg

@SuppressLint("StaticFieldLeak", "ValidFragment")
class BrowserFragment : BaseFragment() {

    /**
     * Created in initView. The share button and setBrowserTitle both dereference it with !!, so
     * they need initView to have run first.
     */
    var listener: ArticleShareListenerImpl? = null

    /**
     * Passed as the starting title to the share listener. Nothing in this class assigns it, so it
     * stays empty unless it is set from outside before initView runs.
     */
    var title: String = ""

    var mUrl: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_browser
    }

    override fun initData() {
        // The default is an empty string when the key is missing, which leads into the early-exit
        // branch below.
        val url: String = Hawk.get(HawkKeys.BROWSER_URL, "")
        if (url.isEmpty()) {
            toast("暂无内容")
            pop()
            return
        }
        mUrl = url
    }

    override fun initView() {

        view!!.run {

            listener =
                ArticleShareListenerImpl(activity!!, "", this@BrowserFragment.title, mUrl)

            findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
                pop()
            }

            findViewById<ImageButton>(R.id.iBtnShare).setOnClickListener {
                ShareDlg.showShareDlg(context, listener!!)
            }

            findViewById<TextView>(R.id.tv1).text = ""

            val mWebView = findViewById<WebView>(R.id.web)
            initWebView(mWebView)
            findViewById<WebView>(R.id.web).loadUrl(mUrl)

        }

    }

    private fun initWebView(mWebView: WebView) {
        mWebView.isDrawingCacheEnabled = true
        mWebView.webChromeClient = GameWebChromeClient()
        mWebView.webViewClient = WebViewClient()
        mWebView.setDownloadListener(MyWebViewDownLoadListener())

        val webSettings = mWebView.settings
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true

        webSettings.setAppCacheEnabled(true)
        webSettings.setSavePassword(false)
        webSettings.setSaveFormData(false)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Pages are loaded from the network instead of the cache, while DOM storage and databases
        // are still turned on.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    inner class GameWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(
            view: WebView,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Each title the page reports replaces the share listener's title, so a later share
            // uses the most recent one.
            setBrowserTitle(title)
        }
    }

    private fun setBrowserTitle(title: String) {
        listener!!.articleTitle = title
    }


    // Downloads are handed over to an external app
    private inner class MyWebViewDownLoadListener : DownloadListener {

        override fun onDownloadStart(
            url: String, userAgent: String,
            contentDisposition: String, mimetype: String,
            contentLength: Long
        ) {
            // Every download link, whatever its MIME type or size, is opened with ACTION_VIEW. If
            // no app can handle it, a toast is shown instead of the exception being thrown.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                toast("没有可以打开下载的应用")
            }
        }
    }

}
