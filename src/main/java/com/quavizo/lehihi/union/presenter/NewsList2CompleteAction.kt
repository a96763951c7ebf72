/*
 * Completion callback for the second news list stream; ends the attached view's loading state, if
 * a view is attached.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object NewsList2CompleteAction : Action{
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
