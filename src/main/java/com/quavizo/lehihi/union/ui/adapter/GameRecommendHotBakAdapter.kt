/*
 * Binds each GameRecommendBean to a row of item_game_recommend_hot, with BaseRecycleViewAdapter
 * calling convert for each row. A click stores gameid in Hawk under the key for its game_type and
 * routes through FunctionManagers to that type's detail target. Type "1" rows show colored tags
 * built from the payrate, VIP, coin and more-text fields, plus an optional rebate tag. Other types
 * show a discount, a size or H5 marker, intro text and up to four outlined tags, each gated by its
 * own field. tagNum counts the tags shown and is reset at the start of each bind, because one
 * adapter instance serves every row.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.view.View

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.game.GameRecommendBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class GameRecommendHotBakAdapter (mContext: Context, mDatas: MutableList<GameRecommendBean>) : BaseRecycleViewAdapter<GameRecommendBean>(mContext, mDatas) {

    private var tagNum = 0

    override fun convert(holder: ViewHolder, t: GameRecommendBean) {
        // The captured bean is the one being bound. Unknown game_type values leave the click with
        // no effect.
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
        holder.setText(R.id.tvHotType, t.genre_name)
        //游戏icon
        holder.setImgWithUrl(R.id.ivHot, t.gameicon, 1)
        //游戏名称
        holder.setText(R.id.tvHotName, t.gamename)

        //游戏排名
        holder.setViewShow(R.id.ivHotRank, View.VISIBLE)
        // Only layoutPosition 1, 2 and 3 get a badge image. The badge is made visible first, so a
        // row that was hidden at another position shows it again when recycled into the top three.
        when (holder.layoutPosition) {
            1 -> holder.setImgWithResId(R.id.ivHotRank, R.mipmap.ic_rank_1, 1)
            2 -> holder.setImgWithResId(R.id.ivHotRank, R.mipmap.ic_rank_2, 1)
            3 -> holder.setImgWithResId(R.id.ivHotRank, R.mipmap.ic_rank_3, 1)
            else -> holder.setViewShow(R.id.ivHotRank, View.GONE)
        }

        // Both branches set every visibility explicitly, because a recycled row may come from the
        // other game type.
        if ("1" == t.game_type) {
            holder.setViewShow(R.id.tvHotTagBtf, View.VISIBLE)
            holder.setViewShow(R.id.trHotDiscount, View.GONE)
            holder.setViewShow(R.id.trHot1, View.VISIBLE)
            holder.setViewShow(R.id.trHot2, View.VISIBLE)
            holder.setViewShow(R.id.trHot3, View.GONE)
            holder.setViewShow(R.id.tvHotDes, View.GONE)

            //充值比例
            holder.setText(R.id.tvHotTagYellow, "充值1:" + t.payrate)
            tagNum += 1
            holder.setViewShow(R.id.tvHotTagYellow, View.VISIBLE)
            //送VIP
            tagNum += 1
            // A null or non-numeric bt_1vipshuzi becomes 0. For example "3" gives "送VIP3", while
            // null, "0" or "abc" keep "送满V". The tag uses the raw string, so "3.0" shows as
            // "送VIP3.0".
            val bt1vipshuzi: Float = t.bt_1vipshuzi?.toFloatOrNull() ?: 0f
            var tagText = "送满V"
            if (bt1vipshuzi > 0) {
                tagText = "送VIP" + t.bt_1vipshuzi
            }
            holder.setText(R.id.tvHotTagPink, tagText)
            tagNum += 1
            holder.setViewShow(R.id.tvHotTagPink, View.VISIBLE)
            //送游戏币
            tagNum += 1
            // The amount and the unit follow "送" directly, with no separator between them.
            holder.setText(R.id.tvHotTagGreen, "送" + t.bt_2songyuanbaoshuzi + t.bt_2songyuanbaodanwei)
            tagNum += 1
            holder.setViewShow(R.id.tvHotTagGreen, View.VISIBLE)
            //送更多
            tagNum += 1
            holder.setText(R.id.tvHotTagOrange, t.bt_3gengduo)
            tagNum += 1
            holder.setViewShow(R.id.tvHotTagOrange, View.VISIBLE)
            //充值返利
            tagNum += 1
            // The rebate tag is shown only when fl_zuidijine is above zero, and hidden otherwise.
            if (t.fl_zuidijine.toInt() > 0) {
                holder.setText(R.id.tvHotTagPurple, "充值返利")
                holder.setViewShow(R.id.tvHotTagPurple, View.VISIBLE)
                tagNum += 1
            } else {
                holder.setViewShow(R.id.tvHotTagPurple, View.GONE)
            }


            // Counting the increments above, tagNum is 8 here, or 9 when the rebate tag was added,
            // so this branch hides tvHotNoFuli.
            if (0 == tagNum) {
                holder.setViewShow(R.id.tvHotNoFuli, View.VISIBLE)
            } else {
                holder.setViewShow(R.id.tvHotNoFuli, View.GONE)
            }
        } else {
            holder.setViewShow(R.id.tvHotTagBtf, View.GONE)
            holder.setViewShow(R.id.trHotDiscount, View.VISIBLE)
            holder.setText(R.id.tvHotDiscount, t.discount.toString())
            holder.setViewShow(R.id.trHot1, View.GONE)
            holder.setViewShow(R.id.trHot2, View.GONE)
            holder.setViewShow(R.id.trHot3, View.VISIBLE)
            holder.setViewShow(R.id.tvHotDes, View.VISIBLE)

            // Type "3" rows show an H5 label instead of a size. Other types show apksize with an M
            // suffix, so 85 gives "85M".
            if ("3" == t.game_type) {
                holder.setText(R.id.tvHotSize, "H5游戏")
            } else {
                holder.setText(R.id.tvHotSize, "${t.apksize}M")
            }
            holder.setText(R.id.tvHotDes, t.game_intro.toString())
            //代金券
            if (t.c_coupon > 0) {
                holder.setText(R.id.tvHotTagPinkStroke, "代金券")
                holder.setViewShow(R.id.tvHotTagPinkStroke, View.VISIBLE)
                tagNum += 1
            } else {
                holder.setViewShow(R.id.tvHotTagPinkStroke, View.GONE)
            }
            //免费首充
            if (t.shouchong_amount.toInt() > 0) {
                holder.setText(R.id.tvHotTagPurpleStroke, "免费首充")
                holder.setViewShow(R.id.tvHotTagPurpleStroke, View.VISIBLE)
                tagNum += 1
            } else {
                holder.setViewShow(R.id.tvHotTagPurpleStroke, View.GONE)
            }
            //独家活动
            if (t.fl_fanlishuju.length > 0) {
                holder.setText(R.id.tvHotTagBlueStroke, "独家活动")
                holder.setViewShow(R.id.tvHotTagBlueStroke, View.VISIBLE)
                tagNum += 1
            } else {
                holder.setViewShow(R.id.tvHotTagBlueStroke, View.GONE)
            }
            //礼包
            if (t.c_card > 0) {
                holder.setText(R.id.tvHotTagRedStroke, "礼包")
                holder.setViewShow(R.id.tvHotTagRedStroke, View.VISIBLE)
                tagNum += 1
            } else {
                holder.setViewShow(R.id.tvHotTagRedStroke, View.GONE)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_game_recommend_hot
    }

}
