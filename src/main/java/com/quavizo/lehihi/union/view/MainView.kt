/*
 * Callbacks for load progress, data arrival, errors and login; only onError carries a value.
 */
package com.quavizo.lehihi.union.view

/**
 * 首页显示接口
 */
interface MainView {
    fun loading()
    fun onComplete()
    fun loadComplete()
    fun onData()
    fun onError(e: Throwable)
    fun login()
}
