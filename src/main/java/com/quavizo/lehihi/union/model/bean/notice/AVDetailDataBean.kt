/*
 * Wraps one AVDetailBean as info, defaulting to an AVDetailBean with blank fields.
 */
package com.quavizo.lehihi.union.model.bean.notice

data class AVDetailDataBean(
    var info:AVDetailBean = AVDetailBean()
)
