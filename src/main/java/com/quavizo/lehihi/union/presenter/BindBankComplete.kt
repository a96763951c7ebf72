/*
 * Completion Action for the bank-card binding request; calls loadComplete on MainPresenter.mView
 * when a view is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

//绑定银行卡
object BindBankComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
