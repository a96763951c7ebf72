/*
 * Page and pageCount are var, so callers can change them after construction.
 */
package com.quavizo.lehihi.union.model.funcParams

data class CashListParams(
    var page:Int,var pageCount:Int,
)
