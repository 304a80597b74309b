package ru.dorletix.presentation.tabs.bookmark.component

/**
 * Fixed labels of the bookmark lists.
 */
object ConstantsUi {
    /** The label of the button that opens the last read chapter. */
    const val buttonContinueReading = "Продолжить"
}
