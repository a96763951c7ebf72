/*
 * When the tools-data stream completes, tells the current main view, if one is set, that loading
 * has finished.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

object ToolsDataCompleteAction : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
