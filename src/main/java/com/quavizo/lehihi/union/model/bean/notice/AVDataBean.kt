/*
 * Wraps a list of AVBean entries, which is empty when none is given.
 */
package com.quavizo.lehihi.union.model.bean.notice

data class AVDataBean(
    var list : List<AVBean> = ArrayList()
)
