/*
 * Tells the shared MainPresenter.mView, if attached, that recommendation loading completed.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

internal object GameRecommendCompleteAction : Action {
    @Throws(Exception::class)
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
