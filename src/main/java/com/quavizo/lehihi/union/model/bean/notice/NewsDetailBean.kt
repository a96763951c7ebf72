/*
 * Holds a flat record of fifteen mutable string fields, each defaulting to empty, with the
 * equality, hashing and copy that data classes generate.
 */
package com.quavizo.lehihi.union.model.bean.notice

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so an
 * instance can be created and then filled field by field.
 */
data class NewsDetailBean(
    var content: String = "",
    var edittime: String = "",
    var fabutime: String = "",
    var hits: String = "",
    var id: String = "",
    var iszhiding: String = "",
    var laiyuan: String = "",
    var redirect: String = "",
    var title: String = "",
    var title2: String = "",
    var titlecolor: String = "",
    var typeid: String = "",
    var xiaobian: String = "",
    var zhidingtimebegin: String = "",
    var zhidingtimeend: String = ""
)
