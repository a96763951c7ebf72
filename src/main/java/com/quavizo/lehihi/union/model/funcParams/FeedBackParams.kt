/*
 * Carries an Int typeid plus contact and content Strings as one read-only value.
 */
package com.quavizo.lehihi.union.model.funcParams

data class FeedBackParams(
    val typeid: Int,
    val contact: String,
    val content: String
)
