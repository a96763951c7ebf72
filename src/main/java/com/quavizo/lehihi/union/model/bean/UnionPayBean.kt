/*
 * Holds one bank card record with its bank, address and default flag.
 */
package com.quavizo.lehihi.union.model.bean

/**
 * All four fields are required, because none has a default value.
 */
data class UnionPayBean(var card:String,var bank:String,var address:String,var default:Boolean)
