package ru.dorletix.domain.book.model

enum class TriStateFilter {
    DISABLED,
    ENABLED_IS,
    ENABLED_NOT,
    ;

    /**
     * Cycles DISABLED, ENABLED_IS, ENABLED_NOT; three calls return the starting state.
     */
    fun next(): TriStateFilter {
        return when (this) {
            DISABLED -> ENABLED_IS
            ENABLED_IS -> ENABLED_NOT
            ENABLED_NOT -> DISABLED
        }
    }
}
