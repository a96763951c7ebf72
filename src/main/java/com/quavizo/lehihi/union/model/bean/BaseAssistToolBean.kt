/*
 * Wraps an AssistToolBean in a reply envelope with state and msg strings.
 */
package com.quavizo.lehihi.union.model.bean

data class BaseAssistToolBean(
    var state: String = "",
    var msg: String = "",
    var data: AssistToolBean = AssistToolBean()
)
