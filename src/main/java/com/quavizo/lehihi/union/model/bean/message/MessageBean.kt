package com.quavizo.lehihi.union.model.bean.message

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
title	标题
fabutime	发布时间
content	内容
index_id	id
 */
@Entity
data class MessageBean  (
        @Id(assignable = true) @Index var index_id: Long = 0,
        var title: String = "",
        var fabutime: String ="",
        var iszhiding: String = "",
        var content: String = "",
        @Index var hasRead :Boolean = false
)
