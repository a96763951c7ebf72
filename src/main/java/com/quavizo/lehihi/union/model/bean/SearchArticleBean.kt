/*
 * Immutable search result holding an article title, an index id and an integer type.
 */
package com.quavizo.lehihi.union.model.bean

data class SearchArticleBean(
    val title: String,
    val indexId: String,
    val type: Int
)
