/*
 * Callback contract for running a search by a single game name.
 */
package com.quavizo.lehihi.union.interf

interface SearchArticleListener{
    /**
     * 游戏搜索
     */
    fun search(gameName: String)
}
