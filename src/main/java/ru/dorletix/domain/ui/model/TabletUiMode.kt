/*
 * Lists the tablet layout modes, each tied to a string resource that gives its display title.
 */
package ru.dorletix.domain.ui.model

import androidx.annotation.StringRes

import ru.dorletix.R

enum class TabletUiMode(@StringRes val titleResId: Int) {
    AUTOMATIC(R.string.automatic_background),
    ALWAYS(R.string.lock_always),
    LANDSCAPE(R.string.landscape),
    NEVER(R.string.lock_never_table),
}
