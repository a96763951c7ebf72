/*
 * Wraps a nullable TotalBean list that defaults to a new empty list.
 */
package com.quavizo.lehihi.union.model.bean.data

data class TotalDataBean(
        var list:MutableList<TotalBean>?= mutableListOf()
)
