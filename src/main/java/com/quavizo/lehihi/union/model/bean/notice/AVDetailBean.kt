package com.quavizo.lehihi.union.model.bean.notice

/**
title	标题
fabutime	发布时间
 */

data class AVDetailBean(
    var title: String = "",
    var content: String = "",
    var fabutime: String = ""
)
