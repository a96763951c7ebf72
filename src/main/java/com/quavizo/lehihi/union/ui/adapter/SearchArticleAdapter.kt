/*
 * Lists search results for articles by title, inside a DialogPlus that the caller hands over
 * through bindDialog. A click saves the article url in Hawk under BROWSER_URL, routes to the
 * active-detail target and then closes and forgets the dialog. bindDialog must therefore run
 * before the first click, and again before any later click.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_search_normal.view.*

class SearchArticleAdapter(mContext: Context, mDatas: MutableList<AVBean>) : BaseRecycleViewAdapter<AVBean>(mContext, mDatas) {
    override fun getItemLayoutId() = R.layout.item_search_normal

    // Holds the dialog that shows this list; it is null until bindDialog runs and again after each
    // click.
    var dlg: DialogPlus? = null

    override fun convert(holder: ViewHolder, t: AVBean) {
        holder.itemView.run {
            tvName.text = t.title
            setOnClickListener {
                Hawk.put(HawkKeys.BROWSER_URL, t.url)
                FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.activeDetailFragmentTarget)
                // The !! throws if no dialog is bound at click time, for example on a second click
                // before bindDialog is called again.
                dlg!!.dismiss()
                // Dropping the reference means the dismissed dialog is no longer held by the
                // adapter.
                dlg = null
            }
        }
       
    }

    fun bindDialog(articlDlg: DialogPlus) {
        dlg = articlDlg
    }
}
