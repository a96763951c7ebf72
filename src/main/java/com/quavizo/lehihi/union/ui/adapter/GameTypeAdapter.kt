/*
 * Shows genres as radio buttons, and the button whose genre_id equals chooseId is checked. Tapping
 * a button sets chooseId, which redraws the list, and then passes the new id to the registered
 * listener.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.model.bean.game.GenreBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class GameTypeAdapter(
    mContext: Context, mDatas: List<GenreBean>
) : BaseRecycleViewAdapter<GenreBean>(mContext, mDatas) {

    /**
     * Setting this, whether from a click or from outside, refreshes every row so the previously
     * checked button becomes unchecked.
     */
    var chooseId: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemLayoutId(): Int {
        return R.layout.item_game_type
    }

    override fun convert(holder: ViewHolder, t: GenreBean) {
        holder.itemView.findViewById<RadioButton>(R.id.rb).isChecked = (chooseId == t.genre_id)
        holder.itemView.findViewById<RadioButton>(R.id.rb).text = t.genre_name
        holder.itemView.findViewById<RadioButton>(R.id.rb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                chooseId = t.genre_id
                // listener is optional. With none set, a tap still changes the selection.
                if (listener != null) {
                    listener!!.onGenreChange(t.genre_id)
                }
            }
        })
    }

    var listener: GenreChangeListener? = null

    interface GenreChangeListener {
        fun onGenreChange(choosId : Int)
    }


}
