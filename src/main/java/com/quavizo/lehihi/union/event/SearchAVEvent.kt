package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams

/**
 * describe：帐号调整记录
 */
data class SearchAVEvent(
    val params: AVDataParams,
    val data: MutableList<AVBean>? = mutableListOf()
)
