/*
 * Holds a name and an integer num, defaulting to empty and zero.
 */
package com.quavizo.lehihi.union.model.bean.data

data class RegisterHeaderBean(
        var name:String = "",
        var num:Int = 0
)
