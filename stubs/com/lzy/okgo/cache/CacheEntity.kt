// Stand-in for OkGo 3.x com.lzy.okgo.cache.CacheEntity: the "never expires" cache time.
package com.lzy.okgo.cache

object CacheEntity {
    const val CACHE_NEVER_EXPIRE = -1L
}
