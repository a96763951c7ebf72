/*
 * When the update-check stream completes, tells the current main view, if one is set, that loading
 * has finished.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object UpdateCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
