/*
 * Error Consumer for withdrawal: prints and logs the throwable and calls loadComplete, as RxJava
 * skips the completion Action after an error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

//提现
object CashError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
