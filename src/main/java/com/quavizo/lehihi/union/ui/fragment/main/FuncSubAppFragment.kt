/*
 * Shows a menu of app functions: rows open other screens, and add/confirm icons switch whether a
 * function is shown. initData fetches the list of FunctionBean from mFunctionManager and hands it
 * to initFuncState, which binds each row's click to an INTERFACE_ROUTER_OUT route and sets each
 * icon from the bean's show flag. An icon click only sends the bean onward through toogle. The
 * icons change again only when a MenuEvent reaches onMenuEvent, which is possible only while
 * EventBus registration lasts, from onStart to onStop. Every view access uses view!!, so these
 * methods throw if called while the fragment has no view.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.MenuEvent
import com.quavizo.lehihi.union.model.bean.FunctionBean
import com.quavizo.lehihi.union.model.funcParams.MenuParams
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.utils.ContactUtils

import kotlinx.android.synthetic.main.fragment_func_sub_app.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Declared as a Kotlin object, so one instance serves the whole process; the suppressed lint
 * checks are the ones about fragment instantiation and static references.
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
object FuncSubAppFragment:BaseFragment() {
    override fun initData() {
        // The manager's result is cast to a nullable list without checking its elements; a null
        // result is passed on and throws at list!! in initFuncState, and a non-list result throws
        // here.
        initFuncState(mFunctionManager.invokeFunHH<Int, Any>(FunctionNames.INTERFACE_WITH_PARAMS_RETURN, FunctionNames.INTERFACE_FUN_GET_FUNCTIONS) as List<FunctionBean>?)
    }

    override fun initView() {

        // The synthetic accessors look up views by id in the inflated layout, so these bindings
        // need the layout from getLayoutId to be inflated first.
        view!!.btnQuitLogin.setOnClickListener {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.loginFragmentTarget)
        }
        view!!.tvAboutUs.setOnClickListener {
           mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.aboutUsFragmentTarget)
        }
        view!!.tvFeedBack.setOnClickListener {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.feedBackFragmentTarget)
        }
        view!!.tvContact.setOnClickListener {
           // This row calls ContactUtils directly and has no FragmentMap target.
           ContactUtils.qq()
        }
        view!!.tvPromoteGuide.setOnClickListener {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.strategyFragmentTarget)
        }

        view!!.tvPasswordManager.setOnClickListener {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.passwordManagerFragmentTarget)
        }

    }
    /**
     * Each bean is matched by id. Ids with no branch are skipped. If two beans share an id, the
     * later bean's listeners replace the earlier ones, because setOnClickListener keeps only one
     * listener per view.
     */
    private fun initFuncState(list: List<FunctionBean>?) {
        list!!.forEach{
            when(it.id){
                FunctionNames.RECOMMEND_ID->{
                    // The icon listeners name their parameter v so that it still means the bean,
                    // which the lambda captures. Each click sends that same bean object.
                    view!!.ivGameRecommendSubAdd.setOnClickListener { v ->

                        toogle(it)
                    }
                    // In this lambda the implicit it is the clicked View, not the bean; the bean
                    // is not used here.
                    view!!.rlGameRecommend.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.gameRecommendFragmentTarget)
                    }
                    // The recommend and open-server rows use one image that is swapped: show=true
                    // gives the x icon and show=false gives the add icon. toogleUI repeats the
                    // same choice.
                    if (it.show) {
                        view!!.ivGameRecommendSubAdd.setImageResource(R.drawable.ic_function_x_small_white)
                    } else {
                        view!!.ivGameRecommendSubAdd.setImageResource(R.mipmap.ic_function_add_small_white)
                    }
                }
                FunctionNames.OPENSERVER_ID->{

                    view!!.ivOpenServerSheetSubAdd.setOnClickListener { v ->

                        toogle(it)
                    }
                    view!!.rlOpenServerSheet.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.openServerSheetFragmentTarget)
                    }

                    if (it.show) {
                        view!!.ivOpenServerSheetSubAdd.setImageResource(R.drawable.ic_function_x_small_white)
                    } else {
                        view!!.ivOpenServerSheetSubAdd.setImageResource(R.mipmap.ic_function_add_small_white)
                    }
                }
                // This row only routes. It has no icon and no toogleUI branch, so a MenuEvent for
                // it changes nothing.
                FunctionNames.ALLGAME_ID->{
                    view!!.rlBtnAllGame.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.allGameFragmentTarget)
                    }
                }
                FunctionNames.DISCOUNT_ID -> {
                    view!!.rlBtnDiscountGame.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.discountGameFragmentTarget)

                    }
                    // Both icons of a pair call toogle with the same bean, so either one can be
                    // clicked, depending on which is visible.
                    view!!.ivDisCountGameAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivDisCountGameAddOk.setOnClickListener { v -> toogle(it) }
                    // Exactly one of the pair is visible. With show=true, Add is GONE and AddOk is
                    // VISIBLE; with show=false it is the other way round.
                    view!!.ivDisCountGameAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivDisCountGameAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.BT_ID -> {

                    view!!.rlBtnBTGame.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.btGameFragmentTarget)
                    }
                    view!!.ivBtGameAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivBtGameAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivBtGameAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivBtGameAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.H5_ID -> {
                    view!!.rlBtnH5Game.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.h5GameFragmentTarget)
                    }
                    view!!.ivH5GameAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivH5GameAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivH5GameAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivH5GameAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.OFFLINE_ID -> {
                    view!!.rlBtnOffline.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.offLineGameFragmentTarget)
                    }
                  view!!.ivOfflineGameAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivOfflineGameAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivOfflineGameAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivOfflineGameAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.ACTIVE_ID -> {
                    view!!.rlBtnGameActive.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.activeListFragmentTarget)
                    }
                    view!!.ivGameActiveAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivGameActiveAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivGameActiveAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivGameActiveAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.VIP_ID -> {
                    view!!.rlBtnVipSearch.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.vipSearchFragmentTarget)
                    }
                    view!!.ivVipSearchAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivVipSearchAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivVipSearchAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivVipSearchAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.TOOLS_ID -> {
                    view!!.rlBtnTools.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.toolsFragmentTarget)
                    }
                    view!!.ivToolsAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivToolsAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivToolsAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivToolsAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.STOPSERVER_ID -> {
                    view!!.rlBtnStopServerTurnGame.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.stopServerTurnGameFragmentTarget)
                    }
                    view!!.ivStopServerTurnGameAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivStopServerTurnGameAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivStopServerTurnGameAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivStopServerTurnGameAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                FunctionNames.CARD_ID -> {
                    view!!.rlBtnGameCard.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.gameCardFragmentTarget)
                    }
                    view!!.ivGameCardAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivGameCardAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivGameCardAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivGameCardAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
                // This branch matches a literal id, not a FunctionNames constant. The same literal
                // appears in toogleUI, and the two must change together.
                17L -> {
                    view!!.rlBtnSupportTools.setOnClickListener {
                        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT,FragmentMap.supportToolsFragmentTarget)
                    }
                    view!!.ivSupportToolsAdd.setOnClickListener { v -> toogle(it) }
                    view!!.ivSupportToolsAddOk.setOnClickListener { v -> toogle(it) }
                    view!!.ivSupportToolsAdd.visibility = if (it.show) View.GONE else View.VISIBLE
                    view!!.ivSupportToolsAddOk.visibility = if (it.show) View.VISIBLE else View.GONE
                }
            }
        }


    }

   /**
    * Does not change bean.show or any view. It wraps the bean in MenuParams and passes it through
    * INTERFACE_WITH_PARAMS_ONLY, so the icons on screen change only when a MenuEvent later reaches
    * onMenuEvent.
    */
   fun toogle(bean:FunctionBean){
       mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,MenuParams(bean))

   }


    /**
     * Applies the icon part of initFuncState to one bean, reading bean.show as it arrives in the
     * event. Matching is by id, so the event's bean can be a different instance from the one
     * captured in the listeners. Ids without a branch, such as ALLGAME_ID, leave the screen
     * unchanged.
     */
    private fun toogleUI(bean: FunctionBean) {
        when (bean.id) {

            FunctionNames.RECOMMEND_ID -> {
                // Only the two image-swap rows call animate; the visibility-pair rows switch at
                // once.
                animate(view!!.ivGameRecommendSubAdd)
                if (bean.show) {
                    view!!.ivGameRecommendSubAdd.setImageResource(R.drawable.ic_function_x_small_white)
                } else {
                    view!!.ivGameRecommendSubAdd.setImageResource(R.mipmap.ic_function_add_small_white)
                }
            }
            FunctionNames.OPENSERVER_ID -> {
                animate(view!!.ivOpenServerSheetSubAdd)
                if (bean.show) {

                    view!!.ivOpenServerSheetSubAdd.setImageResource(R.drawable.ic_function_x_small_white)
                } else {

                    view!!.ivOpenServerSheetSubAdd.setImageResource(R.mipmap.ic_function_add_small_white)
                }
            }
            FunctionNames.DISCOUNT_ID -> {
                view!!.ivDisCountGameAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivDisCountGameAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE

            }
            FunctionNames.BT_ID -> {
                view!!.ivBtGameAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivBtGameAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.H5_ID -> {

                view!!.ivH5GameAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivH5GameAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.OFFLINE_ID -> {


                view!!.ivOfflineGameAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivOfflineGameAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.ACTIVE_ID -> {


                view!!.ivGameActiveAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivGameActiveAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.VIP_ID -> {


                view!!.ivVipSearchAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivVipSearchAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.TOOLS_ID -> {


                view!!.ivToolsAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivToolsAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.STOPSERVER_ID -> {


                view!!.ivStopServerTurnGameAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivStopServerTurnGameAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            FunctionNames.CARD_ID -> {


                view!!.ivGameCardAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivGameCardAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
            17L -> {


                view!!.ivSupportToolsAdd.visibility = if (bean.show) View.GONE else View.VISIBLE
                view!!.ivSupportToolsAddOk.visibility = if (bean.show) View.VISIBLE else View.GONE
            }
        }
    }
    // The rotation is only configured here; it is never started on the view.
    private fun animate(view: View) {
        // The rotation goes from 0 to 45 degrees about the view's centre, because both pivots are
        // 0.5 relative to the view itself.
        val rotateAnimation = RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.setInterpolator(LinearInterpolator())
        rotateAnimation.setDuration(300)//设置动画持续时间
        rotateAnimation.setRepeatCount(0)//设置重复次数
        rotateAnimation.setFillAfter(true)//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(10)//执行前的等待时间
    }
    /**
     * MAIN delivery runs toogleUI on the UI thread, whichever thread posted the event, so touching
     * the views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuEvent(event: MenuEvent) {
        toogleUI(event.bean)

    }
    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber is registered twice, so each onStart must be
        // matched by the unregister in onStop. Registration also needs at least one @Subscribe
        // method, which onMenuEvent provides.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // After unregistering, the bus drops its reference to this object and stops calling
        // onMenuEvent while the fragment is stopped.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Supplies the layout that the synthetic view accessors used throughout this object are
     * resolved against.
     */
    override fun getLayoutId(): Int {
    return  R.layout.fragment_func_sub_app}
}
