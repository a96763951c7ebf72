/*
 * Sends a web link to one of four social platforms through the UMeng share SDK, or copies it to
 * the clipboard. Each of wx, qq, pyq and qzone builds a UMWeb from the caller's url and title,
 * picks a thumbnail, attaches the fixed description, and hands it to a ShareAction bound to the
 * stored activity. All four use one shared listener, which turns success, cancel and error into
 * toasts.
 */
package com.quavizo.lehihi.union.interf.impl

import android.app.Activity

import com.orhanobut.hawk.Hawk
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.ClipboardUtils
import com.quavizo.lehihi.union.utils.log.L

/**
 * activity is a var, so each ShareAction uses whatever activity it holds when that share method
 * runs.
 */
class SimpleShareListenerImpl(var activity:Activity){

    /**
     * Lazy, so Hawk is read on first access and the value is then kept for this instance; the
     * literal is returned when the key is absent.
     */
    val title: String by lazy { Hawk.get(HawkKeys.SHARE_TITLE, "☞中国最专业的手游福利平台！") }
    val qqDescription: String by lazy { Hawk.get(HawkKeys.SHARE_DESCRIPTION_QQ, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！") }
    val qzoneDescription: String by lazy { Hawk.get(HawkKeys.SHARE_DESCRIPTION_QZONE, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！") }
    val wxDescription: String by lazy { Hawk.get(HawkKeys.SHARE_DESCRIPTION_WX, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！") }
    val pyqDescription: String by lazy { Hawk.get(HawkKeys.SHARE_DESCRIPTION_PYQ, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！") }


    /**
     * Every share method sets this fixed text as the link description.
     */
    val description: String = "示例平台福利，上线送满VIP，无限元宝，充值3折起，5千款手游任选！"


    /**
     * One listener object serves all four platforms, and its toasts do not say which platform
     * reported.
     */
    private val shareListener = object :UMShareListener{
        override fun onResult(platform: SHARE_MEDIA?) {
            toast("分享成功了！")
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            toast("取消分享！")
        }

        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            toast("分享失败！${throwable!!.message}")
        }

        override fun onStart(platform: SHARE_MEDIA?) {
        }
    }

    //微信
    fun wx(url: String, title: String, icon: String = "") {
        L.e("wx")
        val web = UMWeb(url)
        web.title = title
        // An empty icon, the default, falls back to the bundled app icon resource; any other
        // string is passed to UMImage as given.
        if (icon.isEmpty()) {
            web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
        } else {
            web.setThumb(UMImage(App.context, icon))
        }
        web.description = description
        // share() only starts the SDK flow; the outcome arrives later through shareListener, not
        // as a return value.
        ShareAction(activity)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .setCallback(shareListener)
            .withMedia(web)
            .share()
    }

    //qq
    fun qq(url: String, title: String, icon: String = "") {
        L.e("qq")
        val web = UMWeb(url)
        web.title = title
        if (icon.isEmpty()) {
            web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
        } else {
            web.setThumb(UMImage(App.context, icon))
        }
        web.description = description
        ShareAction(activity)
            .setPlatform(SHARE_MEDIA.QQ)
            .setCallback(shareListener)
            .withMedia(web)
            .share()
    }

    //复制
    fun copy(url: String) {
        L.e("copy")
        // Only the raw url is copied; no title, thumbnail or listener is involved.
        ClipboardUtils.copy(url)
    }

    //朋友圈
    fun pyq(url: String, title: String, icon: String = "") {
        L.e("pyq")
        val web = UMWeb(url)
        web.title = title
        if (icon.isEmpty()) {
            web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
        } else {
            web.setThumb(UMImage(App.context, icon))
        }
        web.description = description
        // Differs from wx only in this platform constant, so the same link, thumbnail and
        // description go to the circle feed.
        ShareAction(activity)
            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(shareListener)
            .withMedia(web)
            .share()
    }

    //qqkongjian
    fun qzone(url: String, title: String, icon: String = "") {
        L.e("qzone")
        val web = UMWeb(url)
        web.title = title
        if (icon.isEmpty()) {
            web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
        } else {
            web.setThumb(UMImage(App.context, icon))
        }
        web.description = description
        ShareAction(activity)
            .setPlatform(SHARE_MEDIA.QZONE)
            .setCallback(shareListener)
            .withMedia(web)
            .share()
    }
}
