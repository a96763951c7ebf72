/*
 * Binds each GameRecommendBean to a row of item_game_recommend_common. BaseRecycleViewAdapter
 * calls convert for each row and getItemLayoutId for its layout. A click stores the game id in
 * Hawk under a key chosen by game_type, then asks FunctionManagers to route to the matching detail
 * target. Type "1" games get a FlexboxLayout of tag views built by createBTTagView, and every
 * other type gets a discount, a size and an optional outlined first label. Rows are recycled, so
 * each branch sets the visibility of every view it uses instead of relying on layout defaults.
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

class GameRecommendHotAdapter (mContext: Context, mDatas: MutableList<GameRecommendBean>) : BaseRecycleViewAdapter<GameRecommendBean>(mContext, mDatas) {

    /**
     * Count of tags on the row being bound. convert resets it to 0 and then sets it to the label
     * count, so a value from an earlier row never carries over.
     */
    private var tagNum = 0

    @SuppressLint("Range")
    override fun convert(holder: ViewHolder, t: GameRecommendBean) {
        // The listener captures this row's bean, and binding a recycled row replaces it, so a
        // click acts on the game now shown. A game_type outside "1" to "4" matches no branch, and
        // the click then does nothing.
        holder.itemView.setOnClickListener {
            when (t.game_type) {
                "1" -> {
                    // The id is written before the router call, so it is already stored under the
                    // BT key when routing to the BT detail target runs.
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

        //游戏排名
        // The badge is shown first, so a recycled row that was hidden regains it.
        holder.setViewShow(R.id.ivGameRank, View.VISIBLE)
        when (holder.layoutPosition) {
            // Only layoutPosition 1 to 3 get a rank badge. Position 0 and anything above 3 fall to
            // the else branch, which hides it.
            1 -> holder.setImgWithResId(R.id.ivGameRank, R.mipmap.ic_rank_1, 1)
            2 -> holder.setImgWithResId(R.id.ivGameRank, R.mipmap.ic_rank_2, 1)
            3 -> holder.setImgWithResId(R.id.ivGameRank, R.mipmap.ic_rank_3, 1)
            else -> holder.setViewShow(R.id.ivGameRank, View.GONE)
        }

        if ("1" == t.game_type) {
            holder.setViewShow(R.id.llContent, View.GONE)
            holder.setViewShow(R.id.flex_box_layout, View.VISIBLE)
            holder.setViewShow(R.id.trGameDiscount, View.GONE)
            //BT游戏标签
            val flexLayout: FlexboxLayout = holder.getView(R.id.flex_box_layout)
            // Recycled rows keep the label views of their previous game. Without clearing, each
            // bind would append another set.
            flexLayout.removeAllViews()
            val density = ScreenUtils.getScreenDensity()
            for (bean in t.game_labels) {
                val labelView: View = createBTTagView(bean)
                // Sizes are dp times density. At density 3.0 each label is 42 px tall, with 9 px
                // top and right margins.
                val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (14 * density).toInt())
                layoutParams.setMargins(0, (3 * density).toInt(), (3 * density).toInt(), 0)
                // This replaces the padding set in createBTTagView. It keeps 4 dp left and right
                // but drops the 1 dp top and bottom, so at density 3.0 the padding goes from
                // 12,3,12,3 to 12,0,12,0.
                labelView.setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
                flexLayout.addView(labelView, layoutParams)
            }
            tagNum = t.game_labels.size
            // With no labels the no-welfare text is shown and the empty flex box stays visible.
            // Any label hides that text.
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
            // The size is client_size with an M suffix, so 120 is shown as "120M".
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
                // Color.parseColor throws IllegalArgumentException on an unparseable bgcolor. It
                // is caught here, so neither the stroke nor the text color is applied, and the
                // label still gets the white fill and radius below.
                try {
                    drawable.setStroke(width, Color.parseColor(t.first_label.bgcolor))
                    textView.setTextColor(Color.parseColor(t.first_label.bgcolor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                drawable.setColor(Color.parseColor("#FFFFFF"))
                // The corner radius is 2 dp, so 6 px at density 3.0. The BT tag views use a fixed
                // 4 px instead.
                drawable.cornerRadius = ScreenUtils.getScreenDensity() * 2
                textView.background = drawable
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_game_recommend_common
    }

    /**
     * Builds one centered 10 sp label with white text for a BT game, on a rounded background
     * filled from bgcolor. An empty bgcolor skips the parse and an invalid one is caught, and
     * either case leaves the drawable with no fill color. The caller sets the layout params and
     * replaces the padding.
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
        // Raw pixels, not scaled by density.
        drawable.cornerRadius = 4f
        tagTextView.background = drawable
        tagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        return tagTextView
    }

}
