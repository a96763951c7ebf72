/*
 * Error Consumer for the verification-code request: prints and logs the throwable, then ends the
 * view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

//发送验证码
object BankVerificationCodeError : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        L.e(e.message.toString())
        // Needed here because RxJava does not run the completion Action after an error.
        MainPresenter.mView?.loadComplete()
    }
}
