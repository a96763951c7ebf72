/*
 * Same shape as BaseGameDataBean, but the mutable list holds GenreBean items and all fields
 * default to empty.
 */
package com.quavizo.lehihi.union.model.bean.game

data class BaseGameGenreBean(var state: String = "",var msg:String = "",var data:MutableList<GenreBean> = mutableListOf<GenreBean>())
