/*
 * Completion Action for the verification-code request; calls loadComplete on MainPresenter.mView
 * when a view is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

//发送验证码
object BankVerificationCodeComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
