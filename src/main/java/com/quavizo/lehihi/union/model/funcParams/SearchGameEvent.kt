package com.quavizo.lehihi.union.model.funcParams

import com.quavizo.lehihi.union.model.bean.game.GameDataBean

// 搜索游戏的事件
data class SearchGameEvent(val data: GameDataBean?, val page: Int, val fragment: Int)
