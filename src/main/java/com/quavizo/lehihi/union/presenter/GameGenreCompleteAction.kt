/*
 * Tells the shared MainPresenter.mView, if attached, that game-genre loading completed.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object GameGenreCompleteAction : Action {
    @Throws(Exception::class)
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
