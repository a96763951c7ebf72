package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.data.TotalBean

/**
 * 统计数据，可分页
 *
 */
data class TotalDataEvent(
    val list: List<TotalBean>?,
    val page: Int
)
