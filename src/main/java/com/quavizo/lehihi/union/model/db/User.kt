/*
 * ObjectBox entity; a uid of 0 marks a new object, and ObjectBox assigns the id when it is stored.
 */
package com.quavizo.lehihi.union.model.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class User(
    @Id var uid: Long = 0,
    var name: String = "",
)
