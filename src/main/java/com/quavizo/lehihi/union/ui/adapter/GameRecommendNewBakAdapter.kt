/*
 * Binds each recommended game to a card whose content depends on game_type. Type "1" shows a rate,
 * VIP, bonus and extra tag row, while any other type shows a discount, size and intro row with up
 * to four outlined tags. A click stores the gameid in Hawk under a key chosen per type, then
 * routes through FunctionManagers to the matching detail target, which reads the id stored just
 * before. tagNum is reset at the start of every bind and counts the tags shown in the current
 * card.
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
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class GameRecommendNewBakAdapter(
    mContext: Context, mDatas: MutableList<GameRecommendBean>
) : BaseRecycleViewAdapter<GameRecommendBean>(mContext, mDatas) {
    /**
     * The field is shared across binds, so convert sets it back to zero before counting. It is
     * read only in the type "1" branch, where it decides whether the no-benefit label shows.
     */
    private var tagNum = 0

    override fun getItemLayoutId(): Int {
        return R.layout.item_game_recommend_new
    }

    override fun convert(holder: ViewHolder, t: GameRecommendBean) {

        // The listener reads t.game_type at click time. A value outside "1" to "4" matches no
        // branch, so the click stores nothing and does not navigate.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                when (t.game_type) {
                    "1" -> {
                        // Each type writes to its own Hawk key, and the write must come before
                        // invokeFunHN so the detail target finds the id.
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

        })

        //启用标签数量
        tagNum = 0

        holder.setText(R.id.tvNewType, t.genre_name)
        holder.setImgWithUrl(R.id.ivNew, t.gameicon, 1)
        holder.setText(R.id.tvNewName,t.gamename)
        // The online time is formatted as yyyy-MM-dd and a fixed suffix is appended to it.
        holder.setText(R.id.tvNewFirst, t.game_online_time.toTimeStr("yyyy-MM-dd") + "首发")

        // Every view toggled here is toggled the other way in the else branch, because a recycled
        // holder keeps the visibility set for the previous item.
        if (t.game_type == "1") {
            //变态游戏
            holder.setViewShow(R.id.tvNewTagBtf,View.VISIBLE)
            holder.setViewShow(R.id.trNewDiscount,View.GONE)
            holder.setViewShow(R.id.trNew1,View.VISIBLE)
            holder.setViewShow(R.id.trNew2,View.VISIBLE)
            holder.setViewShow(R.id.trNew3,View.GONE)
            holder.setViewShow(R.id.tvNewDes,View.GONE)

            holder.setText(R.id.tvNewTagYellow, "充值1:" + t.payrate)
            tagNum++
            holder.setViewShow(R.id.tvNewTagYellow,View.VISIBLE)
            tagNum++
            val vipNum = t.bt_1vipshuzi?.toFloatOrNull() ?: 0f
            holder.setText(R.id.tvNewTagPink, (if (vipNum > 0) "送VIP" + t.bt_1vipshuzi else "送满V"))
            tagNum++
            holder.setViewShow(R.id.tvNewTagPink,View.VISIBLE)
            tagNum++
            holder.setText(R.id.tvNewTagGreen, "送" + t.bt_2songyuanbaoshuzi + t.bt_2songyuanbaodanwei)
            tagNum++
            holder.setViewShow(R.id.tvNewTagGreen,View.VISIBLE)
            tagNum++
            holder.setText(R.id.tvNewTagOrange, t.bt_3gengduo)
            tagNum++
            holder.setViewShow(R.id.tvNewTagOrange,View.VISIBLE)
            tagNum++
            if (t.fl_zuidijine.toInt() > 0) {
                holder.setText(R.id.tvNewTagPurple, "充值返利")
                holder.setViewShow(R.id.tvNewTagPurple,View.VISIBLE)
                tagNum++
            } else {
                holder.setViewShow(R.id.tvNewTagPurple,View.GONE)
            }

            // The no-benefit label is shown only when tagNum is still zero after the tags above
            // have been counted.
            if (tagNum == 0) {
                holder.setViewShow(R.id.tvNewNoFuli,View.VISIBLE)
            } else {
                holder.setViewShow(R.id.tvNewNoFuli,View.GONE)
            }
        } else {
            //折扣游戏 or 框架游戏
            holder.setViewShow(R.id.tvNewTagBtf,View.GONE)
            holder.setViewShow(R.id.trNewDiscount,View.VISIBLE)
            holder.setText(R.id.tvNewDiscount, t.discount.toString())
            holder.setViewShow(R.id.trNew1,View.GONE)
            holder.setViewShow(R.id.trNew2,View.GONE)
            holder.setViewShow(R.id.trNew3,View.VISIBLE)
            holder.setViewShow(R.id.tvNewDes,View.VISIBLE)
            // Type "3" shows a fixed H5 label in place of a size. Other types show apksize with an
            // M suffix, so 120 becomes "120M".
            if (t.game_type == "3") {
                holder.setText(R.id.tvNewSize, "H5游戏")
            } else {
                holder.setText(R.id.tvNewSize, "${t.apksize}M")
            }
            holder.setText(R.id.tvNewDes, t.game_intro.toString())
            // Each outlined tag below shows only when its field is positive or non-empty. It is
            // hidden explicitly otherwise, so a recycled row does not keep the previous item's
            // tag.
            if (t.c_coupon > 0) {
                holder.setText(R.id.tvNewTagPinkStroke, "代金券")
                holder.setViewShow(R.id.tvNewTagPinkStroke,View.VISIBLE)
                tagNum++
            } else {
                holder.setViewShow(R.id.tvNewTagPinkStroke,View.GONE)
            }
            if (t.shouchong_amount.toInt() > 0) {
                holder.setText(R.id.tvNewTagPurpleStroke, "免费首充")
                holder.setViewShow(R.id.tvNewTagPurpleStroke,View.VISIBLE)
                tagNum++
            } else {
                holder.setViewShow(R.id.tvNewTagPurpleStroke,View.GONE)
            }
            // fl_fanlishuju counts as present when its length is above zero, so an empty string
            // hides the blue tag.
            if (t.fl_fanlishuju.length > 0) {
                holder.setText(R.id.tvNewTagBlueStroke, "独家活动")
                holder.setViewShow(R.id.tvNewTagBlueStroke,View.VISIBLE)
                tagNum++
            } else {
                holder.setViewShow(R.id.tvNewTagBlueStroke,View.GONE)
            }
            if (t.c_card > 0) {
                holder.setText(R.id.tvNewTagRedStroke, "礼包")
                holder.setViewShow(R.id.tvNewTagRedStroke,View.VISIBLE)
                tagNum++
            } else {
                holder.setViewShow(R.id.tvNewTagRedStroke,View.GONE)
            }
        }


    }

}
