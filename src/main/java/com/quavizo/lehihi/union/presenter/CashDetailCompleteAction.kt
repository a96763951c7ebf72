/*
 * When the stream completes, calls loadComplete on MainPresenter.mView unless it is null.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object CashDetailCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
