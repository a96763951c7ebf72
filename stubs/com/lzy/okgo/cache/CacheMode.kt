// Stand-in for OkGo 3.x com.lzy.okgo.cache.CacheMode: only "no cache" is used, and the stand-in caches nothing.
package com.lzy.okgo.cache

enum class CacheMode {
    NO_CACHE
}
