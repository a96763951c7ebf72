/*
 * Completion Action for the withdrawal request; calls loadComplete on MainPresenter.mView when a
 * view is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

//提现
object CashComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
