/*
 * Tells the shared MainPresenter.mView, if attached, that game-detail loading completed.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object GameDetailCompleteAction : Action {
    @Throws(Exception::class)
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
