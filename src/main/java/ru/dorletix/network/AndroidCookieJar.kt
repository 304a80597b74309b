/*
 * Connects OkHttp's cookie handling to Android's process-wide CookieManager, so HTTP calls and
 * WebViews share one cookie store. Cookies from each response are written as header strings for
 * the response URL. Requests read the stored header back and parse it into Cookie objects. remove
 * and removeAll act on the same store.
 */
package ru.dorletix.network

import android.webkit.CookieManager

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class AndroidCookieJar : CookieJar {

    private val manager = CookieManager.getInstance()

    // Cookie.toString(Boolean) is internal to okhttp
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        for (cookie in cookies) {
            manager.setCookie(urlString, cookie.toString(false))
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return get(url)
    }

    fun get(url: HttpUrl): List<Cookie> {
        val cookieString = manager.getCookie(url.toString())
        return if (cookieString != null && cookieString.isNotEmpty()) {
            // getCookie returns name=value pairs joined by semicolons. Any pair that Cookie.parse
            // rejects is dropped.
            cookieString.split(";").mapNotNull { Cookie.parse(url, it) }
        } else {
            emptyList()
        }
    }

    /**
     * Expires cookies by overwriting each one with an empty value and the given Max-Age, then
     * returns how many were targeted. For example, with the store holding "a=1; b=2" and
     * cookieNames set to [b], it writes "b=;Max-Age=-1" and returns 1. A null cookieNames targets
     * both cookies.
     */
    fun remove(url: HttpUrl, cookieNames: List<String>? = null, maxAge: Int = -1): Int {
        val urlString = url.toString()
        val cookies = manager.getCookie(urlString) ?: return 0
        val validCookies = cookies.split(";").map { it.substringBefore("=").trim() }
        val toRemove = filterNames(validCookies, cookieNames)

        for (name in toRemove) {
            val newCookie = "$name=;Max-Age=$maxAge"
            manager.setCookie(urlString, newCookie)
        }

        return toRemove.size
    }

    fun removeAll() {
        // Clearing runs asynchronously, and the empty callback ignores its result.
        manager.removeAllCookies {}
    }

    private fun filterNames(names: List<String>, cookieNames: List<String>?): List<String> {
        return if (cookieNames != null) {
            names.filter { it in cookieNames }
        } else {
            names
        }
    }
}
