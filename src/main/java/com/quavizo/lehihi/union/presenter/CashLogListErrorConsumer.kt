/*
 * Prints the failure's stack trace, logs its message, and calls loadComplete on
 * MainPresenter.mView when it is non-null.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

//错误处理
internal object CashLogListErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
