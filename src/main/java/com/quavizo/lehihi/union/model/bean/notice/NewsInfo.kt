/*
 * Defines a news record that ObjectBox persists as an entity. Three properties are stored under
 * different database column names than their Kotlin names. Two explicit getters return the read
 * and important flags.
 */
package com.quavizo.lehihi.union.model.bean.notice

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 * With assignable set on the id, ObjectBox uses the caller-supplied index_id as the object key
 * instead of generating one.
 */
@Entity
data class NewsInfo(
        @Id(assignable = true)
        var index_id: Long = 1,
        var type_id: Long = -1,
        var fabutime: String = "",
        var iszhiding: String = "",
        @NameInDb("important")
        var is_import: Long = 0,
        @NameInDb("content")
        var intro_c: String = "",
        @NameInDb("read")
        var is_read: Long = 0,
        var title: String = "",
        var id: Long = 0,
        var url: String = ""
) {
    // Bean-style accessors next to the is_-prefixed property getters
    fun getIs_read(): Long = is_read

    fun getIs_import(): Long = is_import
}
