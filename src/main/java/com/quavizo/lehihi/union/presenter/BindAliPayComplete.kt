/*
 * Completion Action for the AliPay-binding request; calls loadComplete on MainPresenter.mView when
 * a view is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

//绑定支付宝
object BindAliPayComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
