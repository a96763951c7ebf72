/*
 * Describes one tip news item by id, title and url.
 */
package com.quavizo.lehihi.union.model.bean.main

data class TipsNewBean(
        val id: String = "",
        val title: String = "",
        val url: String = ""
)
