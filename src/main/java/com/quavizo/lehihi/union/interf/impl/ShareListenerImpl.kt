/*
 * Shares a web link card to WeChat chat, WeChat Moments, QQ or QZone through UMeng, or copies the
 * link to the clipboard. The title, link and per-platform descriptions are lazy properties read
 * from Hawk storage on first use, and the title and descriptions have built-in text as a fallback.
 * The type given at construction picks which title and link keys are read. Each share method
 * builds a new UMWeb with the title, the app icon as thumbnail and that platform's description,
 * then passes it to a ShareAction tied to the activity. The shared shareListener reports each
 * result as a toast.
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
import com.quavizo.lehihi.union.interf.ShareListener
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.ClipboardUtils
import com.quavizo.lehihi.union.utils.log.L

/**
 * type selects the title and link. For example, the default 0 takes its title from HawkKeys.SHARE_TITLE
 * and its link from HawkKeys.SHARE_URL.
 */
class ShareListenerImpl(var activity: Activity, type: Int = 0) : ShareListener {

    /**
     * Only types 1 and 2 have fixed titles. Types 3 and 4 fall to else, so type 3 shares the
     * PROMOTE_DOWN_URL link under the stored SHARE_TITLE text.
     */
    val title: String by lazy {
        when (type) {
            1 -> {
                "最新游戏开服信息"
            }
            2 -> {
                "最火热游戏推荐"
            }
            else -> Hawk.get(HawkKeys.SHARE_TITLE, "☞中国最专业的手游福利平台！")
        }
    }
    /**
     * Read once per instance because of lazy, so later writes to this key are not seen by an
     * existing object. The same holds for the other descriptions.
     */
    val qqDescription: String by lazy {
        Hawk.get(HawkKeys.SHARE_DESCRIPTION_QQ, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    val qzoneDescription: String by lazy {
        Hawk.get(HawkKeys.SHARE_DESCRIPTION_QZONE, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    val wxDescription: String by lazy {
        Hawk.get(HawkKeys.SHARE_DESCRIPTION_WX, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    val pyqDescription: String by lazy {
        Hawk.get(HawkKeys.SHARE_DESCRIPTION_PYQ, "手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    /**
     * Types 1 to 4 each read their own key, and any other value uses HawkKeys.SHARE_URL.
     */
    val url: String by lazy {
        // Evaluated once, so copy and every share method on one instance use the same link.
        when (type) {
            1 -> {
                Hawk.get<String>(HawkKeys.SHARE_SERVER_URL)
            }
            2 -> {
                Hawk.get<String>(HawkKeys.SHARE_RECOMMEND_URL)
            }
            3 -> Hawk.get<String>(HawkKeys.PROMOTE_DOWN_URL)
            4 -> Hawk.get<String>(HawkKeys.PROMOTE_REG_URL)
            else -> Hawk.get<String>(HawkKeys.SHARE_URL)
        }

    }

    override fun wx() {
        L.e("wx")
        // A new UMWeb on each call keeps one platform's description from carrying over to another.
        val web = UMWeb(url)
        web.title = title//标题

        // The thumbnail is loaded through the application context, not the activity.
        web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))  //缩略图

        web.description = wxDescription //描述

        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).withMedia(web).share()
    }

    override fun qq() {
        L.e("qq")
        val web = UMWeb(url)
        web.title = title//标题

        web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))  //缩略图

        web.description = qqDescription //描述

        ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener).withMedia(web).share()
    }

    /**
     * Copies the link without going through ShareAction, so shareListener shows no toast for it.
     */
    override fun copy() {
        L.e("copy")
        ClipboardUtils.copy(url)
    }

    override fun pyq() {
        L.e("pyq")
        val web = UMWeb(url)
        web.title = title//标题

        web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))  //缩略图

        web.description = pyqDescription //描述

        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).withMedia(web).share()
    }

    override fun qzone() {
        L.e("qzone")
        val web = UMWeb(url)
        web.title = title//标题

        web.setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))  //缩略图

        web.description = qzoneDescription //描述

        ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener).withMedia(web).share()
    }

    /**
     * Initialized while the object is constructed, so it exists before any share method can pass
     * it to setCallback.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            "分享成功了！".toast()
        }

        // When the message is null, String.plus appends the text "null" to the failure prefix.
        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            "分享失败！".plus(throwable!!.message).toast()
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            "取消分享！".toast()
        }
    }


}
