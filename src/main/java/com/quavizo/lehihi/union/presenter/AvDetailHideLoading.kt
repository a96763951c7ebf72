/*
 * Termination action that calls loadComplete on MainPresenter's view whenever a view is set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

/**
 *  事件终止时隐藏loading
 */
internal object AvDetailHideLoading : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
