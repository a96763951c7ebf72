/*
 * Pairs a genre name with an integer genre id; both fields are mutable.
 */
package com.quavizo.lehihi.union.model.bean.game

data class GenreBean(
    var genre_name: String = "",
    var genre_id: Int = 0
)
