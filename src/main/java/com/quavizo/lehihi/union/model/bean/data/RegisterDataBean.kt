/*
 * Pairs a nullable RegisterBean list with a nullable count; both default to empty or zero.
 */
package com.quavizo.lehihi.union.model.bean.data

data class RegisterDataBean(
        var list:MutableList<RegisterBean>?= mutableListOf(),
        var count:Int?=0
)
