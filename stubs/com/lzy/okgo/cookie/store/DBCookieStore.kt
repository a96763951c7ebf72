// Stand-in for OkGo 3.x com.lzy.okgo.cookie.store.DBCookieStore: cookies per host, kept across runs in the app's
// SharedPreferences (the real one uses a database); expired ones are dropped.
package com.lzy.okgo.cookie.store

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl

class DBCookieStore(context: Context) : CookieStore {
    private val prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE)

    @Synchronized
    override fun saveCookie(url: HttpUrl, cookies: List<Cookie>) {
        val kept = loadCookie(url).filter { old -> cookies.none { it.name() == old.name() && it.path() == old.path() } }
        val now = System.currentTimeMillis()
        val all = (kept + cookies).filter { it.expiresAt() > now }
        prefs.edit().putStringSet(url.host(), all.map { it.toString() }.toSet()).apply()
    }

    @Synchronized
    override fun loadCookie(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return prefs.getStringSet(url.host(), emptySet())!!
                .mapNotNull { Cookie.parse(url, it) }
                .filter { it.expiresAt() > now }
    }
}
