/*
 * Pairs a background colour string with a label name; both are val, so changes need copy().
 */
package com.quavizo.lehihi.union.model.bean.game

data class LabelBean(
    val bgcolor: String = "",
    val label_name: String = ""
)
