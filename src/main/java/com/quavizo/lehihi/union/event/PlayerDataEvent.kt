package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.data.PlayerDataBean

/**
 * describe：获取用户信息
 */
data class PlayerDataEvent(
    val data: PlayerDataBean? = PlayerDataBean()
)
