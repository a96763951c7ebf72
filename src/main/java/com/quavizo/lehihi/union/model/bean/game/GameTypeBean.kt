package com.quavizo.lehihi.union.model.bean.game

/**
 * The genre list under HAWK_KEY_020 is stored as GenreBean (GameGenreResultConsumer), and Hawk
 * restores that class, so the genre type is the same class under this name.
 */
typealias GameTypeBean = GenreBean
