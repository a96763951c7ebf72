/*
 * Error callback for the read-message request: it logs the throwable and ends the view's loading
 * state, because no completion follows an error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 * 更新消息已读:请求失败
 */
object ReadMessageError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
