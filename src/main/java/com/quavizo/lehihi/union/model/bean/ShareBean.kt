package com.quavizo.lehihi.union.model.bean

/**
 * @File	com.quavizo.lehihi.union.model.bean.ShareBean.kt
 */
data class ShareBean(
  var s_title: String = "",
  var dsescrition_qq: String = "",
  var dsescrition_qzone: String = "",
  var dsescrition_wx: String = "",
  var dsescrition_pyq: String = "",
  var view_url: String = "",
  var recommend_url: String = "",
  var server_url: String = "",
  val reglink: String = "",
  val reglink2: String = ""
)
