/*
 * Wraps a menu_added list of MenuBean entries, which may be null rather than empty.
 */
package com.quavizo.lehihi.union.model.bean.function

data class BaseMenuAddedList(val menu_added:List<MenuBean>?)
