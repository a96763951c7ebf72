/*
 * Pairs a list of MenuBean entries with a MainStaticBean statistics block.
 */
package com.quavizo.lehihi.union.model.bean.main

data class MainBean(
        var menu_arr: MutableList<MenuBean>? = mutableListOf(),
        var statictics_arr: MainStaticBean? = MainStaticBean()
)
