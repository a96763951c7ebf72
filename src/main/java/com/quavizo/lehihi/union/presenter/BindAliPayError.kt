/*
 * Error Consumer for AliPay binding: prints and logs the throwable and calls loadComplete, as
 * RxJava skips the completion Action after an error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

//绑定支付宝
object BindAliPayError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        MainPresenter.mView?.loadComplete()
    }
}
