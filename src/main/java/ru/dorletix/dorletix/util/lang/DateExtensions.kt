package ru.dorletix.dorletix.util.lang

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/*
 * Times from the server are epoch seconds; dates are shown the Russian way, day first.
 */

private fun Long.toDate() = Date(this * 1000)

/**
 * A new SimpleDateFormat is made for each call, since one instance isn't safe to share across
 * threads. The device locale is used.
 */
private fun format(pattern: String, date: Date): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(date)

/**
 * Time of a chat message: the clock time for today's, the date and time for older ones.
 */
fun Long.getBuildTime(): String {
    // Server seconds are multiplied by 1000 to get the milliseconds Date expects.
    val date = toDate()
    val then = Calendar.getInstance().apply { time = date }
    val now = Calendar.getInstance()
    // Year and day of year are compared in the device's time zone. A message from just before
    // midnight gets its date right after midnight.
    val today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
        then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    return format(if (today) "HH:mm" else "dd.MM.yy HH:mm", date)
}

/**
 * Date and time of a notice or a blog post, e.g. 19.04.2024 18:05.
 */
fun Long.getFormattedBuildTime(): String = format("dd.MM.yyyy HH:mm", toDate())

/**
 * When a book was last read, e.g. 19.04.2024 в 18:05.
 */
fun formatDateLastReader(time: Long): String = format("dd.MM.yyyy 'в' HH:mm", time.toDate())

/**
 * The registration date the server sends as yyyy-MM-dd, shown as dd.MM.yyyy; any other text is
 * shown as it came.
 */
fun formatDateRegistration(date: String): String {
    // Locale.US keeps ASCII digits parsing whatever the device locale. A parse failure or
    // exception returns the text unchanged.
    val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) }.getOrNull()
        ?: return date
    return format("dd.MM.yyyy", parsed)
}
