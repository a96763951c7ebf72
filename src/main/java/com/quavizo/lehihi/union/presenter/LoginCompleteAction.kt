/*
 * Completion callback for the login stream; ends the attached view's loading state, if a view is
 * attached.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object LoginCompleteAction : Action{
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
