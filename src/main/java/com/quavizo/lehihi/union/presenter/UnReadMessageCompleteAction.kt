/*
 * Tells the shared MainPresenter.mView, if attached, that unread-message loading completed.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object UnReadMessageCompleteAction : Action {
    @Throws(Exception::class)
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
