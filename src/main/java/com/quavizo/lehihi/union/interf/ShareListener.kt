package com.quavizo.lehihi.union.interf

/**
 * One method per share target, plus copying the link.
 */
interface ShareListener{
    fun wx(): Unit

    fun qq(): Unit

    fun copy(): Unit

    fun pyq(): Unit

    fun qzone(): Unit
}
