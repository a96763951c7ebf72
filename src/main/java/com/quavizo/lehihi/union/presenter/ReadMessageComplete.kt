/*
 * Completion callback for the read-message request; it ends the current view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

/**
 * 更新消息已读:请求加载完成
 */
object ReadMessageComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
