/*
 * Ends the loading state on MainPresenter.mView, if set, when the stream completes.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object CashLogListCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
