/*
 * Builds an invitation card for sharing. It scales a bundled background drawable, draws a QR code
 * of the stored invitation link, and merges the two into one bitmap. That bitmap is shown on
 * screen, saved by the save button, and handed to the WeChat, QQ and Moments share buttons.
 * initData loads the link from Hawk and leaves the page if the link is blank. initView encodes
 * whatever `url` holds when it runs.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.interf.impl.ShareImageListenerImpl
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.BitmapUtils
import com.quavizo.lehihi.union.utils.ZxingUtil

import kotlinx.android.synthetic.main.fragment_create_invited_card.view.*

/**
 * 绘制邀请函
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class CreateInvitedCardFragment() : BaseFragment(){
    var url : String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_invited_card
    }

    override fun initView() {
        view!!.iBtnBack.setOnClickListener {
            pop()
        }

        // Scaling by 1 / density cancels the screen density. For example, density 3.0 gives a
        // factor of 0.333, so a 1080-pixel-wide background becomes 360 pixels wide.
        val density = resources.displayMetrics.density.toDouble()

        val bd: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_invitation_letter)
        val matrix = Matrix()
        val bdScale = 1.0 / density
        matrix.postScale(bdScale.toFloat(), bdScale.toFloat())
        val dstbd = Bitmap.createBitmap(bd, 0, 0, bd.width, bd.height, matrix, true)

        // The QR code is a fixed 393 by 393 pixels whatever the screen density. It encodes the
        // current value of `url`.
        val createQRImage = BitmapUtils.createQRImage(context, url, (393 * 1.0).toInt(), (393 * 1.0).toInt(), false)
        val saveBitmap = BitmapUtils.mergeBitmap(dstbd, createQRImage)// 保存邀请卡

        view!!.tvShareSave.setOnClickListener {
            ZxingUtil.saveBitmap(saveBitmap)
        }
        view!!.iv.setImageBitmap(saveBitmap)

        // A single share helper holds the merged bitmap, and all three share buttons use it.
        val shareImageListenerImpl = ShareImageListenerImpl(activity!!, saveBitmap)
        view!!.tvShareWx.setOnClickListener {
            shareImageListenerImpl.wx()
        }
        view!!.tvShareQQ.setOnClickListener {
            shareImageListenerImpl.qq()
        }
        view!!.tvSharePyq.setOnClickListener {
            shareImageListenerImpl.pyq()
        }
    }

    override fun initData() {
        // If the key is absent, the value falls back to an empty string, and the check below
        // catches it.
        url = Hawk.get<String>(HawkKeys.INVITED_LETTER_URL,"")

        if(url.isEmpty()){
            toast("链接数据异常")
            pop()
        }
    }
}
