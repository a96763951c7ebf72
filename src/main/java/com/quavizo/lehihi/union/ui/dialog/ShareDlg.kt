/*
 * Shows a share dialog built with DialogPlus from the dlg_share layout, and sends each of its five
 * share options to one method of the given ShareListener. The dialog is created and shown first,
 * and then click handlers are attached to views in the holder's inflated layout. Every handler
 * calls its listener method and then dismisses the dialog.
 */
package com.quavizo.lehihi.union.ui.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.interf.ShareListener

object ShareDlg {

    /**
     * Margins are given in dp and turned into pixels in left, top, right, bottom order, so
     * 12/0/12/20 dp leaves gaps at the sides and below. The dialog is cancelable, and cancelling
     * it calls no listener method.
     */
    fun showShareDlg(context: Context, listener: ShareListener) {
        //viewHolder with layout source
        val holder = ViewHolder(R.layout.dlg_share)
        //dialogPlus
        val dlg = DialogPlus.newDialog(context)
            .setMargin(
                ConvertUtils.dp2px(12F), ConvertUtils.dp2px(0F), ConvertUtils.dp2px(
                    12F
                ), ConvertUtils.dp2px(20F)
            )
            .setCancelable(true)
            .setContentHolder(holder)
            .setBackgroundColorResId(R.color.transparent)
            .create()
        dlg.show()

        val view = holder.inflatedView

        view.findViewById<TextView>(R.id.tvShareCopy)
            .setOnClickListener {
                listener.copy()
                dlg.dismiss()
            }

        view.findViewById<TextView>(R.id.tvShareWx)
            .setOnClickListener {
                listener.wx()
                dlg.dismiss()
            }

        view.findViewById<TextView>(R.id.tvShareQQ)
            .setOnClickListener {
                listener.qq()
                dlg.dismiss()
            }

        view.findViewById<TextView>(R.id.tvShareQzone)
            .setOnClickListener {
                listener.qzone()
                dlg.dismiss()
            }

        view.findViewById<TextView>(R.id.tvSharePyq)
            .setOnClickListener {
                listener.pyq()
                dlg.dismiss()
            }
    }

}
