// Stand-in for OkGo 3.x com.lzy.okgo.cookie.CookieJarImpl: an OkHttp cookie jar backed by a CookieStore.
package com.lzy.okgo.cookie

import com.lzy.okgo.cookie.store.CookieStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieJarImpl(private val cookieStore: CookieStore) : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookieStore.saveCookie(url, cookies)

    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookieStore.loadCookie(url).filter { it.matches(url) }
}
