/*
 * Holds three URL strings for assist tools, each defaulting to empty.
 */
package com.quavizo.lehihi.union.model.bean

data class AssistToolBean(
    var rebate_url: String = "",
    var game_rename_url: String = "",
    var game_offline_url: String = ""
)
