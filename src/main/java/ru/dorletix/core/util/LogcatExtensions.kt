/*
 * Skips building the message when logger.c(priority) is false; otherwise sends message and
 * throwable text to logger.a.
 */
package ru.dorletix.core.util

import Z5.b_2
import Z5.c_2
import j5.l0_2
import l4.g_2

inline fun Any.logcat(
    priority: b_2 = b_2.DEBUG,
    throwable: Throwable? = null,
    message: () -> String = { "" },
) {
    val logger = c_2.b
    if (!logger.c(priority)) return
    val tag = l0_2.x(this)
    val msg = buildString {
        append(message())
        if (throwable != null) {
            // Newline only after a nonblank message, so throwable-only output has no leading blank
            // line.
            if (isNotBlank()) append("\n")
            append(g_2.f(throwable))
        }
    }
    logger.a(priority, tag, msg)
}
