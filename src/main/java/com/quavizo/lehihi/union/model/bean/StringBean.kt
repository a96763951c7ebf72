package com.quavizo.lehihi.union.model.bean

/**
 * @File	com.quavizo.lehihi.union.model.bean.StringBean.kt
 */
data class StringBean(
  var state: String = "",
  var msg: String = "",
  var data: String = ""
)
