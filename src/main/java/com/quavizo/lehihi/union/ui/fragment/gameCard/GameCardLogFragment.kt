/*
 * Lists log rows in a vertical LRecyclerView through GameCardLogAdapter and switches between a
 * normal mode and an edit mode that shows a select-all checkbox and a delete button. The edit
 * button sets the fragment's isEdit and the adapter's isEdit together, so the two stay in step.
 * The select-all checkbox pushes its state into the adapter's isAllChoose, and onAllChecked lets
 * other code set that checkbox.
 */
package com.quavizo.lehihi.union.ui.fragment.gameCard

import android.annotation.SuppressLint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.adapter.GameCardLogAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment

@SuppressLint("StaticFieldLeak", "ValidFragment")
class GameCardLogFragment : BaseFragment() {
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_card_log
    }

    /**
     * False means the edit controls are hidden. Each tap on the edit button flips it.
     */
    var isEdit = false

    override fun initView() {
        // The adapter receives fourteen entries.
        val mList = mutableListOf<String>("", "", "", "", "", "", "", "", "", "", "", "", "", "")
        val mAdapter = GameCardLogAdapter(context!!, mList)

        // Capturing the view once gives the click lambdas a non-null reference, so they don't
        // repeat view!!.
        val root = view!!
        view!!.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
            pop()
        }
        view!!.findViewById<Button>(R.id.btnEdit).setOnClickListener {
            // Leaving edit mode restores the label, hides the delete button and checkbox, and
            // clears the adapter flag. Entering edit mode does the reverse for all three.
            if (isEdit) {
                root.findViewById<Button>(R.id.btnEdit).text = "编辑"
                root.findViewById<Button>(R.id.btnDelete).visibility = View.GONE
                root.findViewById<CheckBox>(R.id.cbAll).visibility = View.GONE
                mAdapter.isEdit = false
            } else {
                root.findViewById<Button>(R.id.btnEdit).text = "取消"
                root.findViewById<Button>(R.id.btnDelete).visibility = View.VISIBLE
                root.findViewById<CheckBox>(R.id.cbAll).visibility = View.VISIBLE
                mAdapter.isEdit = true
            }
            // The flag flips only after the branch, so the branch reads the old state: from false,
            // the tap enters edit mode and leaves isEdit true.
            isEdit = !isEdit
        }
        val mRlv = view!!.findViewById<LRecyclerView>(R.id.lRlv)
        mRlv.layoutManager = LinearLayoutManager(view!!.context)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).setHasFixedSize(true)
        view!!.findViewById<LRecyclerView>(R.id.lRlv).itemAnimator = DefaultItemAnimator()
        view!!.findViewById<LRecyclerView>(R.id.lRlv).adapter = LRecyclerViewAdapter(mAdapter)

        view!!.findViewById<Button>(R.id.btnDelete).setOnClickListener {

        }
        // Every change to the checkbox is copied into the adapter's isAllChoose.
        view!!.findViewById<CheckBox>(R.id.cbAll).setOnCheckedChangeListener { _, isChecked ->
            mAdapter.isAllChoose = isChecked
        }
    }

    fun onAllChecked(checked: Boolean) {
        // setChecked fires the listener set in initView only when the value changes, so
        // mAdapter.isAllChoose follows it. Calling this before initView has run leaves the adapter
        // unchanged.
        view!!.findViewById<CheckBox>(R.id.cbAll).setChecked(checked)
    }

}
