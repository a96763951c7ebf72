/*
 * Shows the home screen's function shortcuts as icon-and-label cells, with an edit mode for
 * removing them and a badge for unread messages. A long press on an icon turns on isEdit, tells
 * the EditListener and rebinds every row, which reveals delete buttons on removable items. The
 * next icon tap turns edit mode off instead of navigating. Outside edit mode, a tap routes by the
 * bean's id through HomeFragment's function manager. Deleting notifies the function manager, drops
 * the bean from the list, marks it hidden and saves it.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.FunctionBean
import com.quavizo.lehihi.union.model.funcParams.MenuParams
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.ui.fragment.main.HomeFragment
import com.quavizo.lehihi.union.utils.DrawableUtils

class FunctionsAdapter(mContext: Context, mDatas: List<FunctionBean>) : BaseRecycleViewAdapter<FunctionBean>(mContext, mDatas) {

    /**
     * One flag decides delete-button visibility for the whole list. That is why every change to it
     * is followed by notifyDataSetChanged.
     */
    var isEdit = false
    /**
     * Receives the new isEdit value each time a long press or a tap changes it. When it is null,
     * only the rows change.
     */
    var listener: EditListener? = null
    interface EditListener{
        fun edit(isEdit: Boolean)
    }

    override fun  getItemLayoutId(): Int  = R.layout.item_functions_home

    override fun convert(holder: ViewHolder, t: FunctionBean) {
        holder.itemView.findViewById<ImageView>(R.id.iv)
                ?.setImageResource(DrawableUtils.getDrawable(t.img))
        holder.itemView.findViewById<TextView>(R.id.tv)?.text = t.name

        // A bean with delete set to false never shows the button, even in edit mode.
        holder.itemView.findViewById<ImageButton>(R.id.ibtnDelete)?.visibility = if (isEdit && t.delete) View.VISIBLE else View.GONE

        // The count is read on every bind, so the badge shows the stored count as of the latest
        // rebind. A missing key counts as zero.
        val num = Hawk.get(HawkKeys.MESSAGE_NO_READ, 0)
        // Only the message function can show the badge, and only for a nonzero count; for example,
        // 3 unread shows '3'. Every other branch hides both views explicitly, because a recycled
        // cell may still show the badge from a previous bean.
        if (t.id == FunctionNames.MESSAGE_ID){
            if (num != 0){
                holder.itemView.findViewById<TextView>(R.id.tvMessageNum)?.visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivMessageTip)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvMessageNum)?.text = num.toString()
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvMessageNum)?.visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivMessageTip)?.visibility = View.GONE
            }

        }else{
            holder.itemView.findViewById<TextView>(R.id.tvMessageNum)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivMessageTip)?.visibility = View.GONE
        }

        // Listeners are set again on each bind so they capture the current bean. Returning true
        // consumes the long press, so it does not also trigger the click listener below.
        holder.itemView.findViewById<ImageView>(R.id.iv)?.setOnLongClickListener {
            isEdit = true
            listener?.edit(isEdit)
            notifyDataSetChanged()
            true
        }

        holder.itemView.findViewById<ImageButton>(R.id.ibtnDelete)?.setOnClickListener {
            delete(t)
        }

        holder.itemView.findViewById<ImageView>(R.id.iv)?.setOnClickListener {
            // In edit mode a tap only leaves edit mode and returns. No navigation happens until a
            // later tap.
            if (isEdit) {
                isEdit = false
                listener?.edit(isEdit)
                notifyDataSetChanged()
                return@setOnClickListener
            }

            // Ids 1 to 15 and 17 each map to one route target. Any other id does nothing.
            when(t.id){
                FunctionNames.ALLGAME_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.allGameFragmentTarget)
                }
                FunctionNames.DATAMANAGER_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.dataManagerFragmentTarget)
                }
                FunctionNames.RECOMMEND_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.gameRecommendFragmentTarget)
                }
                FunctionNames.OPENSERVER_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.openServerSheetFragmentTarget)
                }
                FunctionNames.DISCOUNT_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.discountGameFragmentTarget)
                }
                FunctionNames.BT_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.btGameFragmentTarget)
                }
                FunctionNames.H5_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.h5GameFragmentTarget)
                }
                FunctionNames.OFFLINE_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.offLineGameFragmentTarget)
                }
                FunctionNames.ACTIVE_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.activeListFragmentTarget)
                }
                FunctionNames.CARD_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.gameCardFragmentTarget)
                }
                FunctionNames.VIP_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.vipSearchFragmentTarget)
                }
                FunctionNames.TOOLS_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.toolsFragmentTarget)
                }
                13L ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.functionsFragmentTarget)
                }
                FunctionNames.STOPSERVER_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.stopServerTurnGameFragmentTarget)
                }
                FunctionNames.MESSAGE_ID ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.messageFragmentTarget)
                }
                17L ->{
                    HomeFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.supportToolsFragmentTarget)
                }
            }

        }
    }

    /**
     * First the function manager is told with MenuParams(t, true). Then the bean leaves the
     * adapter's list and the grid is refreshed. Last, the bean is written through App.box, now
     * with show false and the current time in milliseconds. The bean stays in the store as a
     * hidden entry and is not removed from it.
     */
    private fun delete(t: FunctionBean) {
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, MenuParams(t,true))
        mDatas.remove(t)
        t.show = false
        t.time = System.currentTimeMillis()
        notifyDataSetChanged()
        App.box.boxFor(FunctionBean::class.java).put(t)
    }
}
