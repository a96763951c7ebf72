/*
 * Fills each item_game_recommend_common row from a GameRecommendBean as BaseRecycleViewAdapter
 * calls convert; these rows get no rank badge. A click saves gameid to Hawk under the key for the
 * row's game_type, then invokes the FunctionManagers router with that type's detail fragment
 * target. BT rows (game_type "1") show a FlexboxLayout of colored tags built by createBTTagView
 * from game_labels. All other types show a discount, the client size and an outlined first label
 * styled from its bgcolor. Each bind sets the visibility of every view either branch uses, since
 * the row may be recycled from a game of the other kind.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.flexbox.FlexboxLayout
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.game.GameRecommendBean
import com.quavizo.lehihi.union.model.bean.game.LabelBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class GameRecommendNewAdapter (mContext: Context, mDatas: MutableList<GameRecommendBean>) : BaseRecycleViewAdapter<GameRecommendBean>(mContext, mDatas) {

    /**
     * Holds the label count of the row last bound. It is reset to 0 at the start of convert and
     * then set from game_labels.
     */
    private var tagNum = 0

    @SuppressLint("Range")
    override fun convert(holder: ViewHolder, t: GameRecommendBean) {
        // The listener is set again on every bind, so a recycled row's click targets its current
        // bean. Types other than "1" to "4" do nothing.
        holder.itemView.setOnClickListener {
            when (t.game_type) {
                "1" -> {
                    Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_BT, t.gameid)
                    FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.btGameDetailFragmentTarget)
                }
                "2" -> {
                    Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_DISCOUNT, t.gameid)
                    FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.discountGameDetailFragmentTarget)
                }
                "3" -> {
                    Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_H5, t.gameid)
                    FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.h5GameDetailFragmentTarget)
                }
                "4" -> {
                    Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_OFFLINE, t.gameid)
                    FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.offLineGameDetailFragmentTarget)
                }
            }
        }

        tagNum = 0

        //游戏分类名称
        holder.setText(R.id.tvGameGenre, t.genre_name)
        //游戏icon
        holder.setImgWithUrl(R.id.ivGameIcon, t.gameicon, 1)
        //游戏名称
        holder.setText(R.id.tvGameName, t.gamename)

        if ("1" == t.game_type) {
            holder.setViewShow(R.id.llContent, View.GONE)
            holder.setViewShow(R.id.flex_box_layout, View.VISIBLE)
            holder.setViewShow(R.id.trGameDiscount, View.GONE)
            //BT游戏标签
            val flexLayout: FlexboxLayout = holder.getView(R.id.flex_box_layout)
            // Without clearing, a recycled BT row would keep the previous game's tags and add the
            // new ones after them.
            flexLayout.removeAllViews()
            val density = ScreenUtils.getScreenDensity()
            for (bean in t.game_labels) {
                val labelView: View = createBTTagView(bean)
                // Each label is 14 dp tall, with 3 dp top and right margins. At density 2.0 that
                // is 28 px and 6 px.
                val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (14 * density).toInt())
                layoutParams.setMargins(0, (3 * density).toInt(), (3 * density).toInt(), 0)
                // This replaces the padding from createBTTagView. The horizontal padding stays 4
                // dp and the vertical padding drops from 1 dp to 0.
                labelView.setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
                flexLayout.addView(labelView, layoutParams)
            }
            tagNum = t.game_labels.size
            // With zero labels, tvGameNoFuli is shown alongside the now-empty flex box.
            if (0 == tagNum) {
                holder.setViewShow(R.id.tvGameNoFuli, View.VISIBLE)
                holder.setViewShow(R.id.flex_box_layout, View.VISIBLE)
            } else {
                holder.setViewShow(R.id.tvGameNoFuli, View.GONE)
            }
        } else {
            holder.setViewShow(R.id.llContent, View.VISIBLE)
            holder.setViewShow(R.id.flex_box_layout, View.GONE)
            holder.setViewShow(R.id.tvGameNoFuli, View.GONE)
            holder.setViewShow(R.id.trGameDiscount, View.VISIBLE)
            holder.setText(R.id.tvGameDiscount, t.discount.toString())
            // A client_size of 50 is shown as "50M".
            holder.setText(R.id.tvGameSize, "${t.client_size}M")

            // A game without a first label (none, or an empty name) hides the label that a recycled
            // row may still show from its last game.
            holder.setViewShow(R.id.tvFirstLabel, if (t.first_label?.label_name.isNullOrEmpty()) View.GONE else View.VISIBLE)
            if (null != t.first_label) {
                val textView: TextView = holder.getView(R.id.tvFirstLabel)
                textView.text = t.first_label.label_name
                val drawable = GradientDrawable()
                val density = ScreenUtils.getScreenDensity()
                val width = (1 * density).toInt()
                // Color.parseColor throws on a malformed bgcolor such as "red1". The catch skips
                // both the stroke and the text color, and the white fill and radius below are
                // still set.
                try {
                    drawable.setStroke(width, Color.parseColor(t.first_label.bgcolor))
                    textView.setTextColor(Color.parseColor(t.first_label.bgcolor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                drawable.setColor(Color.parseColor("#FFFFFF"))
                // The radius is 2 dp, so 4 px at density 2.0.
                drawable.cornerRadius = ScreenUtils.getScreenDensity() * 2
                textView.background = drawable
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_game_recommend_common
    }

    /**
     * Returns a new TextView for one BT label, with white, centered 10 sp text and no font
     * padding. Its rounded background is filled from bgcolor when bgcolor is non-empty and parses;
     * otherwise the background has no fill. The corner radius is a fixed 4 px.
     */
    private fun createBTTagView(labelsBean: LabelBean): View {
        val density = ScreenUtils.getScreenDensity()
        val tagTextView = TextView(mContext)
        tagTextView.setPadding((4 * density).toInt(), (1 * density).toInt(), (4 * density).toInt(), (1 * density).toInt())
        tagTextView.textSize = 10f
        tagTextView.includeFontPadding = false
        tagTextView.gravity = Gravity.CENTER
        tagTextView.text = labelsBean.label_name
        tagTextView.gravity = Gravity.CENTER

        val drawable: GradientDrawable = GradientDrawable()
        if (labelsBean.bgcolor.isNotEmpty()) {
            try {
                drawable.setColor(Color.parseColor(labelsBean.bgcolor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        drawable.cornerRadius = 4f
        tagTextView.background = drawable
        tagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        return tagTextView
    }

}
