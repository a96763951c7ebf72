/*
 * Shares one bitmap as an image to WeChat chat, WeChat Moments or QQ through UMeng's ShareAction,
 * as the ShareListener for those targets. The UMImage is built once at construction from the
 * activity and bitmap. Each share call sets its title and hands it, with the activity, to a new
 * ShareAction. Every outcome goes to the one private shareListener, which shows a toast on
 * success, failure or cancel.
 */
package com.quavizo.lehihi.union.interf.impl

import android.app.Activity
import android.graphics.Bitmap

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.quavizo.lehihi.union.interf.ShareListener
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

class ShareImageListenerImpl(activity: Activity, bitmap: Bitmap) : ShareListener {

    /**
     * Created once and reused by every share call, so the title each call sets lands on this same
     * object.
     */
    val shareBitMap: UMImage

    val mActivity: Activity

    init {
        shareBitMap = UMImage(activity, bitmap)
        mActivity = activity
    }

    override fun wx() {
        shareBitMap.title = "易推App"
        L.e("wx")
        ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).withMedia(shareBitMap).share()
    }

    override fun qq() {
        shareBitMap.title = "易推App"
        L.e("qq")
        ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener).withMedia(shareBitMap).share()
    }

    override fun qzone() {

    }

    override fun copy() {

    }

    override fun pyq() {
        shareBitMap.title = "易推App"
        L.e("pyq")
        ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).withMedia(shareBitMap).share()
    }

    /**
     * Initialized during construction, so it is ready before any share method can run.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            "分享成功了！".toast()
        }

        // String.plus on a null message appends the text "null" after the failure prefix.
        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            "分享失败！".plus(throwable!!.message).toast()
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            "取消分享！".toast()
        }
    }

}
