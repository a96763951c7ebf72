/*
 * Callback contract for a search that takes the query text plus two integer type codes.
 */
package com.quavizo.lehihi.union.interf

interface SearchDataListener {

    fun search(content: String, rbType: Int, pageType: Int)
}
