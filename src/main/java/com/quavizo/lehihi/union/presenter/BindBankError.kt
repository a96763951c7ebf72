/*
 * Error Consumer for bank-card binding: prints and logs the throwable and calls loadComplete, as
 * RxJava skips the completion Action after an error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

//绑定银行卡
object BindBankError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
