package com.quavizo.lehihi.union.net

import java.security.MessageDigest

/**
 * Request signing: every request's sorted map is signed with the app's sign key.
 */
object AppUtils {

    // 32 lower-case hex digits of the MD5 of the UTF-8 bytes.
    fun MD5(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }

    // k=v pairs in the map's order, joined by &; no leading ? and no trailing &.
    fun mapToString(map: Map<String, Any>): String {
        return map.entries.joinToString("&") { "${it.key}=${it.value}" }
    }

    fun getSignKey(map: Map<String, Any>): String {
        return MD5(mapToString(map) + AppConfig.signKey())
    }
}
