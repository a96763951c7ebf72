/*
 * Bundles username and password strings; equality and copy cover both fields.
 */
package com.quavizo.lehihi.union.model.funcParams

data class LoginParams(val username: String, val password: String)
