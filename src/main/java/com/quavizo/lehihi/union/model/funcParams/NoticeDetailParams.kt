/*
 * Wraps one string id in an immutable data class, so instances with equal ids compare equal.
 */
package com.quavizo.lehihi.union.model.funcParams

data class NoticeDetailParams(val id: String)
