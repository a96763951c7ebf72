/*
 * Ends the view's loading state once the stream completes, if a view is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object PasswordCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }

}
