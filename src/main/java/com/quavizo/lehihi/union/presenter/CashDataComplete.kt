/*
 * Completion Action for the withdrawal-page data request; calls loadComplete on
 * MainPresenter.mView when set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

//提现页面数据
object CashDataComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
