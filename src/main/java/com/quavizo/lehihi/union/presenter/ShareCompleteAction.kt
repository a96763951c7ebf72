/*
 * On completion, calls loadComplete on the view if one is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object ShareCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
