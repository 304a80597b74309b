package ru.dorletix.presentation.screen.settings.screen

import ru.dorletix.core.preference.Preference
import ru.dorletix.data.db.book.Tag

// Stores the selected tag ids in the blacklist
internal fun saveTagBlackListAction(
    catalogBlackListTagPref: Preference<Set<String>>,
): (List<Tag>, List<Tag>) -> Unit =
        {
            newIncluded, _ ->
                    catalogBlackListTagPref.set(newIncluded.map { it.id.toString() }.toSet())
    }
