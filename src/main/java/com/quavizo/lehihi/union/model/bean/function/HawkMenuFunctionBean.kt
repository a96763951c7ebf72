/*
 * Ties a mutable MenuBean list to a tgid; by default both start empty, so a no-argument instance
 * is valid.
 */
package com.quavizo.lehihi.union.model.bean.function

data class HawkMenuFunctionBean(val tgid: String = "",var menu_list: MutableList<MenuBean> = mutableListOf<MenuBean>())
