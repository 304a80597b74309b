/*
 * Checks whether idToCheck is in a list of numbers read from a chapter's text, then reports
 * success or an error message through the two callbacks.
 */
package ru.dorletix.dorletix.ui.screen.auth

import ru.dorletix.data.db.reader.ReadEntity

class DevIdResultHandler(
    private val idToCheck: Int,
    private val userSuccess: () -> Unit,
    private val error: (String) -> Unit
) : (ReadEntity) -> Unit {
    override operator fun invoke(entity: ReadEntity) {
        // The chapter text holds a comma-separated list of allowed ids
        val pattern = """\d+(,\d+)*""".toRegex()
        // find returns only the first run of comma-joined digits; for the text "ids: 4,17,9." the
        // list is [4, 17, 9], so an idToCheck of 17 succeeds and 5 gets the not-listed message.
        val matchResult = pattern.find(entity.text)
        // If the text has no digits, the result is null and the generic error is reported; toInt
        // throws on a number too large for Int.
        val arrayElements = matchResult?.value?.split(",")?.map { it.toInt() }
        if (arrayElements != null) {
            if (idToCheck in arrayElements) {
                userSuccess()
            } else {
                error( "Вас нет в списке" )
            }
        } else {
            error( "Ошибка" )
        }
    }
}
