package com.quavizo.lehihi.union.model.funcParams

import com.quavizo.lehihi.union.model.bean.game.GameBean

// 搜索游戏列表的事件
data class SearchGameListEvent(val data: MutableList<GameBean>?, val page: Int, val fragment: Int)
