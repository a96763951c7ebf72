/*
 * ObjectBox entity holding a named item with show and delete flags, an image string and a time;
 * its id is set by the caller, not by ObjectBox.
 */
package com.quavizo.lehihi.union.model.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class FunctionBean(
    @Id(assignable = true) var id: Long, var name: String, var show: Boolean, var delete: Boolean,
    var img:String,var time:Long
)
