// Stand-in for elvishew's XLog logger (an Android AAR, not on the class path here): init() makes it
// ready and d()/e() write to Android's log, refusing to run before init() as XLog does.
package com.elvishew.xlog

import android.util.Log

object XLog {
    private var initialized = false

    /**
     * Ignores logLevel; XLog drops messages below it.
     */
    @JvmStatic
    fun init(logLevel: Int) {
        initialized = true
    }

    @JvmStatic
    fun d(throwable: Throwable) = log(Log.DEBUG, throwable)

    @JvmStatic
    fun e(throwable: Throwable) = log(Log.ERROR, throwable)

    private fun log(priority: Int, throwable: Throwable) {
        check(initialized) { "Do you forget to initialize XLog?" }
        Log.println(priority, "XLog", Log.getStackTraceString(throwable))
    }
}
