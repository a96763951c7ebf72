/*
 * Shows a back-navigable screen with a vertical LRecyclerView of rows from GameCardDetailAdapter,
 * and can open a centred DialogPlus popup with the dlg_game_card_detail layout. BaseFragment
 * drives it: getLayoutId supplies the layout, then initView wires the back button and the list;
 * initData does nothing.
 */
package com.quavizo.lehihi.union.ui.fragment.gameCard

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.widget.ImageButton
import com.blankj.utilcode.util.ConvertUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.adapter.GameCardDetailAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment

@SuppressLint("StaticFieldLeak", "ValidFragment")
class GameCardDetailFragment : BaseFragment() {
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_card_detail
    }

    override fun initView() {
        view!!.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
            pop()
        }
        val mRlv = view!!.findViewById<LRecyclerView>(R.id.lRlv)
        mRlv.layoutManager = LinearLayoutManager(view!!.context)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()

        // The adapter receives twelve entries.
        val mList = mutableListOf<String>("", "", "", "", "", "", "", "", "", "", "", "")
        val mAdapter = GameCardDetailAdapter(view!!.context, mList)
        // The LRecyclerView gets the adapter wrapped in LRecyclerViewAdapter, not
        // GameCardDetailAdapter itself.
        view!!.findViewById<LRecyclerView>(R.id.lRlv).adapter = LRecyclerViewAdapter(mAdapter)
    }

    fun showContentDetailDlg() {
        // Each call builds and shows a new dialog. It is centred on a transparent background with
        // 45 dp side margins and no top or bottom margin, and dp2px turns those dp into pixels for
        // the screen's density.
        DialogPlus.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(ConvertUtils.dp2px(45f), 0, ConvertUtils.dp2px(45f), 0)
                .setContentHolder(ViewHolder(R.layout.dlg_game_card_detail))
                .create()
                .show()

    }

}
