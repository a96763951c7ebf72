/*
 * Prints the failure's stack trace, logs its message (the text "null" if absent), then calls
 * loadComplete on MainPresenter.mView if one is set.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

//错误处理
internal object CashDataErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
