/*
 * Runs when the active-VIP request ends and calls loadComplete on MainPresenter's view, but only
 * when the params carry no game name.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.funcParams.AVDataParams

import io.reactivex.functions.Action

/**
 *  事件终止时隐藏loading
 */
internal class ActiveVipDataHideLoading(private val params: AVDataParams) : Action {
    override fun run() {
        // This check mirrors ActiveVipDataShowLoading, so requests that carry a gameName neither
        // show nor hide loading here.
        if (params.gameName.isEmpty()) {
            MainPresenter.mView?.loadComplete()
        }
    }
}
