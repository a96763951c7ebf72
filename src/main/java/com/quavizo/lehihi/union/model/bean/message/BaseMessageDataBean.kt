/*
 * Wraps a state string, a msg text and a nullable list of MessageBean entries.
 */
package com.quavizo.lehihi.union.model.bean.message

data class BaseMessageDataBean(
    var state :String = "", var msg:String = "", var data: List<MessageBean>? = ArrayList()
)
