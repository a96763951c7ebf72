/*
 * Contract for a game search tied to an LRecyclerView, with hooks for searching, loading the next
 * page and refreshing the list.
 */
package com.quavizo.lehihi.union.interf

import com.github.jdsjlzx.recyclerview.LRecyclerView

interface SearchGameListener {
    /**
     * 游戏搜索
     */
    fun search(gameName: String)

    /**
     * 绑定View
     */
    fun bindView(rlvGame: LRecyclerView)

    /**
     *  加载
     */
    fun loadMore()

    /**
     * 刷新
     */
    fun reFresh()

}
