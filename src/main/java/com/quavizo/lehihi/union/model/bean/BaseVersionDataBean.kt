/*
 * Wraps a VersionData payload with a state, defaulting to "ok", and a message.
 */
package com.quavizo.lehihi.union.model.bean

data class BaseVersionDataBean(
    var state: String = "ok",
    var msg: String = "",
    var data: VersionData = VersionData()
)
