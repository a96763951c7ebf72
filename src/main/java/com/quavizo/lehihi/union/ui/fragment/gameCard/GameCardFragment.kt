/*
 * Shows a four-column grid of cards and lets the user add the function identified by
 * FunctionNames.CARD_ID through MainPresenter, or open the log screen. initData sets the add
 * button's visibility from MainPresenter.checkFunctions, and initView wires the back button, the
 * log button and the grid. Both use view!!, so BaseFragment must call them only after the
 * fragment's view exists.
 */
package com.quavizo.lehihi.union.ui.fragment.gameCard

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageButton
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.adapter.GameCardAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment

@SuppressLint("StaticFieldLeak", "ValidFragment")
class GameCardFragment : BaseFragment() {
    override fun initData() {
        // When the function is already registered, the add button is hidden and gets no click
        // listener.
        if (MainPresenter.checkFunctions(FunctionNames.CARD_ID)) {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.GONE
        } else {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.VISIBLE
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).setOnClickListener {
                // If addFunctions returns false, the button stays visible so the user can tap it
                // again.
                val added = MainPresenter.addFunctions(FunctionNames.CARD_ID)
                view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = if (added) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_card
    }

    override fun initView() {
        view!!.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
            pop()
        }
        view!!.findViewById<ImageButton>(R.id.iBtnLog).setOnClickListener {
            // Navigation goes through mFunctionManager, using the router-out function name and the
            // log target from FragmentMap, not through a direct fragment transaction.
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.gameCardLogFragmentTarget)
        }


        val mRlv = view!!.findViewById<LRecyclerView>(R.id.lRlv)
        // With four columns, the twelve entries below fill three rows.
        mRlv.layoutManager = GridLayoutManager(view!!.context, 4)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()
        val mList = mutableListOf<String>("", "", "", "", "", "", "", "", "", "", "", "")
        val mAdapter = GameCardAdapter(view!!.context, mList)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).adapter = LRecyclerViewAdapter(mAdapter)
    }

}
