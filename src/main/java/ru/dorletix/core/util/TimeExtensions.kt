package ru.dorletix.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * How long ago [time] (epoch seconds) was, in Russian: "только что", "5 минут назад",
 * "2 часа назад", "3 дня назад"; a month or more ago gives the date.
 */
fun lastTimeString(time: Long): String {
    // Date().time is in milliseconds and time is in seconds. A time in the future gives a negative
    // difference and reads "только что".
    val seconds = Date().time / 1000 - time
    val minute = 60L
    val hour = 60 * minute
    val day = 24 * hour
    return when {
        seconds < minute -> "только что"
        seconds < hour -> ago(seconds / minute, "минуту", "минуты", "минут")
        seconds < day -> ago(seconds / hour, "час", "часа", "часов")
        // From 30 days on, the date is shown as dd.MM.yyyy instead.
        seconds < 30 * day -> ago(seconds / day, "день", "дня", "дней")
        else -> SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(time * 1000))
    }
}

// "21 минуту назад", "3 минуты назад", "11 минут назад": the word agrees with the number.
private fun ago(count: Long, one: String, few: String, many: String): String {
    val word = when {
        // This is tested first because 11 to 14 take the "many" form: 11 gives "минут" but 21
        // gives "минуту", and 12 gives "минут" but 22 gives "минуты".
        count % 100 in 11..14 -> many
        count % 10 == 1L -> one
        count % 10 in 2..4 -> few
        else -> many
    }
    return "$count $word назад"
}
