package ru.dorletix.core.util

/**
 * How much the app writes to XLog; a message is written when its level is at most [current].
 */
enum class XLogLevel {
    MINIMAL,
    EXTRA,
    EXTREME,
    ;

    companion object {
        val current = EXTRA

        /**
         * Levels compare by declaration order. With EXTRA current, MINIMAL and EXTRA are written
         * and EXTREME is not.
         */
        fun shouldLog(level: XLogLevel) = level <= current
    }
}
