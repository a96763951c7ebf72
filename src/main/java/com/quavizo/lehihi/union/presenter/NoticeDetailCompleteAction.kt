/*
 * When the stream completes, ends the loading state on the current view if one is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object NoticeDetailCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }

}
