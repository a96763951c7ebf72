/*
 * Error callback for the recharge search: it logs the throwable and ends the view's loading state,
 * because no completion follows an error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 * 充值数据搜索:请求失败
 */
object SearchRechargeDataError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
