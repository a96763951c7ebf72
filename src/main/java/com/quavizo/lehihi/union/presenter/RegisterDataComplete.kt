/*
 * Completion callback for the register-data request; it ends the current view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

/**
 * 注册数据请求:请求加载完成
 */
object RegisterDataComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
