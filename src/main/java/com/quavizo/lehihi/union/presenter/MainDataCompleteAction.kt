/*
 * Completion callback for the main data stream; ends the attached view's loading state, if a view
 * is attached.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object MainDataCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
