/*
 * Handles a failed detail request by printing the stack trace, logging the message, and calling
 * loadComplete on MainPresenter's view.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 *  请求失败处理
 */
internal object AvDetailFailure : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        with(MainPresenter) {
            e.printStackTrace()
            // A null message is logged as the text "null".
            L.e(e.message.toString())
            mView?.loadComplete()
        }
    }
}
