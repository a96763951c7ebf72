/*
 * Binds each GameBean to a game list row: platform badges from client_type, a discount and rate
 * line, name, genre, launch date, icon, and one of two promote buttons chosen by gh_forbid. A row
 * click stores the gameid in Hawk under a key picked by game_type, then asks FunctionManagers to
 * route to the matching detail fragment target.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.text.Html
import android.view.View
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.game.GameBean
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.utils.GlideUtils
import kotlinx.android.synthetic.main.item_game.view.*

class GameAdapter(mContext: Context, mDatas: List<GameBean>) : BaseRecycleViewAdapter<GameBean>(mContext, mDatas) {

    override fun getItemLayoutId(): Int = R.layout.item_game

    override fun convert(holder: ViewHolder, t: GameBean) {
        holder.itemView.run {
            // Only "1", "2" and "3" change the two badges; any other client_type, null included,
            // leaves both visibilities as the view last had them.
            when (t.client_type) {
                "1" -> {
                    tvAndroid.visibility = View.VISIBLE
                    tvIOS.visibility = View.INVISIBLE
                }

                "2" -> {
                    tvAndroid.visibility = View.INVISIBLE
                    tvIOS.visibility = View.VISIBLE
                }

                "3" -> {
                    tvAndroid.visibility = View.VISIBLE
                    tvIOS.visibility = View.VISIBLE
                }
            }
            // Both badges get the same HTML-built text: for discount "5.5" and rate "30" it reads
            // 5.5折 - 30%提成, with only "30%" in the #cc3333 font color.
            tvAndroid.text = Html.fromHtml(t.discount + "折" + " - " + "<font color=\"#cc3333\">" + t.rate + "%</font>" + "提成")
            tvIOS.text = Html.fromHtml(t.discount + "折" + " - " + "<font color=\"#cc3333\">" + t.rate + "%</font>" + "提成")
            tvName.text = t.gamename
            tvType.text = t.genre_name
            // game_online_time is formatted by the toTimeStr extension with a yyyy-MM-dd pattern
            // before the suffix is appended.
            tvFirst.text = t.game_online_time.toTimeStr("yyyy-MM-dd") + "首发"
            GlideUtils.loadWithUrl(context, t.gameicon, iv, 1)

            //跳转页面
            when (t.game_type) {
                "2" -> {//折扣游戏

                    // Each branch writes gameid to Hawk before calling the router, so the id is
                    // already stored when the route function runs; game_type values other than "1"
                    // to "4" set no listener here.
                    setOnClickListener {
                        /**router out*/
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_DISCOUNT, t.gameid)
                        FunctionManagers.instance
                                .invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.discountGameDetailFragmentTarget)
                    }
                }

                "1" -> {//变态游戏

                    setOnClickListener {
                        /**router out*/
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_BT, t.gameid)
                        FunctionManagers.instance
                                .invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.btGameDetailFragmentTarget)
                    }
                }

                "3" -> {//H5游戏

                    setOnClickListener {
                        /**router out*/
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_H5, t.gameid)
                        FunctionManagers.instance
                                .invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.h5GameDetailFragmentTarget)
                    }
                }

                "4" -> {//线下游戏

                    setOnClickListener {
                        /**router out*/
                        Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_OFFLINE, t.gameid)
                        FunctionManagers.instance
                                .invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.offLineGameDetailFragmentTarget)
                    }
                }
            }

            // Exactly one of the two buttons is shown: "1" shows btnNotPromote, and any other
            // gh_forbid value, null included, shows btnPromote.
            if (t.gh_forbid == "1") {
                btnPromote.visibility = View.GONE
                btnNotPromote.visibility = View.VISIBLE

            } else {
                btnPromote.visibility = View.VISIBLE
                btnNotPromote.visibility = View.GONE
            }
        }
    }
}
