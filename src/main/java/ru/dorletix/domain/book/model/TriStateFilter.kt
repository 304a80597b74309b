/*
 * A three-state filter: applyFilter passes every item when it is disabled, the predicate's result
 * for IS, and its negation for NOT.
 */
package ru.dorletix.domain.book.model

enum class TriStateFilter {
    DISABLED, // Disable filter
    ENABLED_IS, // Enabled with is condition
    ENABLED_NOT, // Enabled with not condition
    ;

    /**
     * Three calls from any state return to that state.
     */
    fun next(): TriStateFilter {
        return when (this) {
            DISABLED -> ENABLED_IS
            ENABLED_IS -> ENABLED_NOT
            ENABLED_NOT -> DISABLED
        }
    }
}

/**
 * The predicate is a lambda, so DISABLED returns true without ever calling it.
 */
fun applyFilter(filter: TriStateFilter, predicate: () -> Boolean): Boolean {
    return when (filter) {
        TriStateFilter.ENABLED_IS -> predicate()
        TriStateFilter.ENABLED_NOT -> !predicate()
        TriStateFilter.DISABLED -> true
    }
}
