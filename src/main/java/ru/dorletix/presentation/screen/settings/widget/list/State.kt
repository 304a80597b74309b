package ru.dorletix.presentation.screen.settings.widget.list

/**
 * Whether an entry of [MultiSelectStateListDialog] is picked: CHECKED entries show as chips and
 * are reported to the caller, UNCHECKED ones stay in the search drop-down.
 */
enum class State {
    /**
     * CHECKED is declared first, so it sorts before UNCHECKED when entries are compared by
     * ordinal.
     */
    CHECKED,
    UNCHECKED,
}
