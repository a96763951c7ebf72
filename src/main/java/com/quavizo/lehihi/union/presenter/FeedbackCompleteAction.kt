/*
 * When the stream completes, calls loadComplete on MainPresenter.mView if one is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object FeedbackCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
