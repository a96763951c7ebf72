/*
 * When the stream completes, tells the current view, if there is one, that loading is complete.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object PayInfoCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
