/*
 * Shows two promotion links, a download link and a registration link, each with its own QR code,
 * and lets the user switch between them with two tabs. initData reads both URLs from Hawk, and
 * initView then builds both QR bitmaps and wires the share, copy, save and invite-card buttons.
 * Each of those handlers checks isDownUrl when clicked to pick the matching link or listener.
 * checkedText sets isDownUrl and swaps tab styling and QR visibility, and initView ends by
 * selecting the download tab. Because this is an object, one instance keeps these fields across
 * uses.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.interf.impl.ShareListenerImpl
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.ClipboardUtils
import com.quavizo.lehihi.union.utils.ZxingUtil

import kotlinx.android.synthetic.main.fragment_sub_promote.view.*

@SuppressLint("ValidFragment", "StaticFieldLeak")
object SubPromoteFragment : BaseFragment() {

    // Filled by initView from ZxingUtil.zxing; btnSave force-unwraps the one matching the selected
    // tab.
    var bitmapDownUrl: Bitmap? = null
    var bitmapRegUrl: Bitmap? = null
    var downUrl: String = ""
    var regUrl: String = ""

    // initView reads these URLs for the QR codes, so they must be loaded before it runs.
    override fun initData() {
        downUrl = Hawk.get<String>(HawkKeys.PROMOTE_DOWN_URL)
        regUrl = Hawk.get<String>(HawkKeys.PROMOTE_REG_URL)
    }

    override fun initView() {
        // Both listeners are built once, and each handler picks one by isDownUrl at click time, so
        // sharing follows the tab currently selected.
        val downListener = ShareListenerImpl(activity!!, 3)
        val regListener = ShareListenerImpl(activity!!, 4)
        view!!.tvWx.setOnClickListener {
            if (isDownUrl) {
                downListener.wx()
            } else {
                regListener.wx()
            }
        }
        view!!.tvQQ.setOnClickListener {
            if (isDownUrl) {
                downListener.qq()
            } else {
                regListener.qq()
            }
        }
        view!!.tvPyq.setOnClickListener {
            if (isDownUrl) {
                downListener.pyq()
            } else {
                regListener.pyq()
            }
        }
        view!!.tvQzone.setOnClickListener {
            if (isDownUrl) {
                downListener.qzone()
            } else {
                regListener.qzone()
            }
        }

        view!!.tvCopy.setOnClickListener {
            ClipboardUtils.copy(if (isDownUrl) {
                downUrl
            } else {
                regUrl
            })
        }

        view!!.btnLehihi.setOnClickListener {
            replaceFragment(PromoteFragment,false)
        }

        // Type 2 selects the download tab and 1 the registration tab; checkedText treats any value
        // other than 1 as download.
        view!!.tvDownUrl.setOnClickListener { checkedText(2) }
        view!!.tvRegUrl.setOnClickListener { checkedText(1) }

        // Each call is given its target image view, and the returned bitmap is kept for btnSave.
        bitmapDownUrl = ZxingUtil.zxing(view!!.ivQRDown, activity!!, downUrl)
        bitmapRegUrl = ZxingUtil.zxing(view!!.ivQRReg, activity!!, regUrl)
        view!!.btnSave.setOnClickListener {
            ZxingUtil.saveZxing(if (isDownUrl) {
                bitmapDownUrl!!
            } else {
                bitmapRegUrl!!
            })
        }
        view!!.tvInvitedCard.setOnClickListener {
            // The selected link is stored under INVITED_LETTER_URL before routing to the
            // invited-card target.
            Hawk.put(HawkKeys.INVITED_LETTER_URL, if (isDownUrl) {
                downUrl
            } else {
                regUrl
            })
            mFunctionManager.invokeFunHN(
                    FunctionNames.INTERFACE_ROUTER_OUT,
                    FragmentMap.createInvitedCardFragmentTarget
            )
        }
        // checkedText(2) below keeps the tip hidden; only selecting the registration tab shows it
        // again.
        view!!.trUrl.visibility = View.GONE
        view!!.tvTip1.visibility = View.GONE
        checkedText(2)
    }

    // Starts false, but initView's final checkedText(2) sets it to true.
    var isDownUrl: Boolean = false

    fun checkedText(type: Int) {
        // For example, checkedText(1) bolds tvRegUrl, gives it colour text3, shows the tip and
        // ivQRReg, and sets isDownUrl false; the else branch mirrors this for tvDownUrl.
        if (type == 1) {
            view?.findViewById<TextView>(R.id.tvDownUrl)?.paint?.isFakeBoldText = false
            view?.findViewById<TextView>(R.id.tvRegUrl)?.paint?.isFakeBoldText = true
            // 下载注册
            view!!.tvDownUrl.setTextColor(resources.getColor(R.color.text6))
            // 用户注册
            view!!.tvRegUrl.setTextColor(resources.getColor(R.color.text3))
            // 提示文字
            view!!.tvTip1.visibility = View.VISIBLE
            // 二维码
            view!!.ivQRDown.visibility = View.GONE
            view!!.ivQRReg.visibility = View.VISIBLE

            isDownUrl = false
        } else {
            view?.findViewById<TextView>(R.id.tvDownUrl)?.paint?.isFakeBoldText = true
            view?.findViewById<TextView>(R.id.tvRegUrl)?.paint?.isFakeBoldText = false
            // 下载注册
            view!!.tvDownUrl.setTextColor(resources.getColor(R.color.text3))
            // 用户注册
            view!!.tvRegUrl.setTextColor(resources.getColor(R.color.text6))
            // 提示文字
            view!!.tvTip1.visibility = View.GONE
            // 二维码
            view!!.ivQRDown.visibility = View.VISIBLE
            view!!.ivQRReg.visibility = View.GONE
            isDownUrl = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_promote
    }
}
