/*
 * Pairs a tgid with a password; both are required, with no defaults.
 */
package com.quavizo.lehihi.union.model.bean.login

data class AutoLoginBean(
    val tgid: String,
    val password: String
)
