/*
 * Function value returning a tag's name, used as the tag dialog's item label.
 */
package ru.dorletix.presentation.screen.settings.screen

import ru.dorletix.data.db.book.Tag

internal val tagName: (Tag) -> String =
        {
    it: Tag ->
                    it.name
    }
