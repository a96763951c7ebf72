/*
 * Completion callback for the recharge-data request; it ends the current view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

/**
 * 充值数据请求:请求加载完成
 */
object RechargeDataComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
