/*
 * Holds two integer fields, default_block and share_close, both defaulting to zero.
 */
package com.quavizo.lehihi.union.model.bean.data

data class ToolDataBean(var default_block: Int = 0,var share_close:Int = 0)
