/*
 * Shares an article link. Each platform method builds a Umeng ShareAction carrying a web link with
 * the article title, a platform-specific description and the app icon, and copy puts the link on
 * the clipboard. Texts come from Hawk on first access, falling back to built-in defaults. One
 * UMShareListener reports the outcome of every share with a toast.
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
 * As a data class, equality, hashCode and copy use only the four constructor properties; the var
 * copies below are separate fields, so changing one does not change the other.
 */
data class ArticleShareListenerImpl(var mActivity: Activity, var mId: String, var mTitle: String, var mUrl:String = "") : ShareListener {
    /**
     * url reads givenUrl lazily, only on first use, so changing givenUrl after any share or copy has
     * no effect.
     */
    var activity = mActivity
    var indexId = mId
    var articleTitle = mTitle
    var givenUrl = mUrl
    /**
     * Read from Hawk once, on first access; if nothing is stored under the key, the given default
     * string is returned.
     */
    val title by lazy {
        Hawk
                .get(HawkKeys.SHARE_TITLE,"☞中国最专业的手游福利平台！")
    }
    /**
     * Every platform has its own Hawk key but the same fallback text, so the descriptions only
     * differ once values are saved under those keys.
     */
    private val qqDescription by lazy {
        Hawk
                .get(HawkKeys.SHARE_DESCRIPTION_QQ,"手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    private val qZoneDescription by lazy {
        Hawk
                .get(HawkKeys.SHARE_DESCRIPTION_QZONE,"手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    private val wxDescription by lazy {
        Hawk
                .get(HawkKeys.SHARE_DESCRIPTION_WX,"手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    private val pyqDescription by lazy {
        Hawk
                .get(HawkKeys.SHARE_DESCRIPTION_PYQ,"手游福利，上线即送满VIP，无限元宝，充值3折起，5千款手游任选！")
    }
    // Without a given URL, the stored share link is used
    val url by lazy {
        when {
            // Only an empty string counts as missing: given "" the stored article link is used,
            // and given any other text that text is used as is.
            givenUrl.isEmpty() -> Hawk.get<String>(HawkKeys.SHARE_ARTICLE_URL)
            else -> givenUrl
        }
    }
    /**
     * Shared by all four share calls; onStart does nothing, so a toast appears only when a share
     * succeeds, is cancelled or fails.
     */
    private val shareListener = object: UMShareListener{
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

    override fun wx() {
        L.e("wx")
        // The WeChat chat share uses the current activity field and, because articleTitle is read
        // on each call, any title change made before sharing.
        ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withMedia(UMWeb(url).apply {
                    setTitle(articleTitle)
                    setDescription(wxDescription)
                    setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
                }).share()
    }

    override fun qq() {
        L.e("qq")
        // Same chain as wx, differing only in platform and description.
        ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .withMedia(UMWeb(url).apply {
                    setTitle(articleTitle)
                    setDescription(qqDescription)
                    setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
                }).share()
    }

    override fun copy() {
        L.e("copy")
        // Copies the resolved link, so this alone also triggers the one-time url lookup.
        ClipboardUtils.copy(url)
    }

    override fun pyq() {
        // WEIXIN_CIRCLE targets WeChat Moments, using the pyq description.
        L.e("pyq")
        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(UMWeb(url).apply {
                    setTitle(articleTitle)
                    setDescription(pyqDescription)
                    setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
                }).share()
    }

    override fun qzone() {
        L.e("qzone")
        // QZONE share, using the qZone description.
        ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .withMedia(UMWeb(url).apply {
                    setTitle(articleTitle)
                    setDescription(qZoneDescription)
                    setThumb(UMImage(App.context, R.mipmap.ic_share_icon_app))
                }).share()
    }

}
