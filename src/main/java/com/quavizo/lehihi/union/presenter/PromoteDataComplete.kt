/*
 * Completion callback for the promote request; it tells the current view, if any, that loading has
 * ended.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Action

/**
 * 推广数据请求：网络加载完成
 */
object PromoteDataComplete : Action {
    override fun run() {
        MainPresenter.mView?.loadComplete()
    }
}
