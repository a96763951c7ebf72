/*
 * Identifies one menu entry only by its string menu_id.
 */
package com.quavizo.lehihi.union.model.bean.function

data class MenuBean(val menu_id: String)
