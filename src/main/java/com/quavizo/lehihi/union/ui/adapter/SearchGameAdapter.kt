/*
 * Lists game search results inside a DialogPlus supplied through bindDialog. Each row shows the
 * game name and a tag whose text and background come from game_type. A click stores gameid under a
 * Hawk key chosen by the same type and routes to that type's detail target. It then dismisses and
 * clears the bound dialog. Types "1" to "4" each have their own key and target, so a detail screen
 * reads only the id saved for its type. bindDialog must be called before a click.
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
import com.quavizo.lehihi.union.model.bean.game.GameBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_search_game.view.*

class SearchGameAdapter(mContext: Context, mDatas: MutableList<GameBean>) : BaseRecycleViewAdapter<GameBean>(mContext, mDatas) {
    override fun getItemLayoutId(): Int {
       return R.layout.item_search_game
    }

    var dlg: DialogPlus? = null
    override fun convert(holder: ViewHolder, t: GameBean) {
        holder.itemView.run {
            tvName.text = t.gamename
            // Any game_type other than "1" to "4" leaves tvTag with whatever text and background
            // it already had, such as those from a recycled row.
            when (t.game_type) {
                "1" -> {
                    tvTag.text = "BT游戏"
                    tvTag.setBackgroundResource(R.drawable.bg_shape_tag_yellow)
                }
                "2" -> {
                    tvTag.text = "折扣游戏"
                    tvTag.setBackgroundResource(R.drawable.bg_shape_tag_pink)
                }
                "3" -> {
                    tvTag.text = "H5游戏"
                    tvTag.setBackgroundResource(R.drawable.bg_shape_tag_blue)
                }
                "4" -> {
                    tvTag.text = "单机游戏"
                    tvTag.setBackgroundResource(R.drawable.bg_shape_tag_purple)
                }
            }

            setOnClickListener {
                // The type picks both the key and the target. For example, "3" saves gameid under
                // GAME_DETAIL_GAMEID_H5 and routes to h5GameDetailFragmentTarget. An unmatched
                // type saves nothing and routes nowhere.
                when (t.game_type) {
                    "1" ->{
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_BT, t.gameid)
                        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.btGameDetailFragmentTarget)
                    }
                    "2" ->{
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_DISCOUNT, t.gameid)
                        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.discountGameDetailFragmentTarget)
                    }
                    "3" ->{
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_H5, t.gameid)
                        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.h5GameDetailFragmentTarget)
                    }
                    "4" ->{
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_OFFLINE, t.gameid)
                        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.offLineGameDetailFragmentTarget)
                    }
                }
                // This runs after the when block for every click, even one whose type matched
                // nothing. The !! throws if no dialog is bound.
                dlg!!.dismiss()
                dlg = null
            }
        }
    
    
    }

    fun bindDialog(gameDlg: DialogPlus) {
        dlg = gameDlg
    }


}
