package ru.dorletix.data.db.filter

data class FilterList(val list: List<Filter<*>>) : List<Filter<*>> by list {

    // Never equal, so every new instance counts as a change
    override fun equals(other: Any?): Boolean {
        return false
    }

    /**
     * The hash follows the list contents, which stays consistent because no two instances are ever
     * equal.
     */
    override fun hashCode(): Int {
        return list.hashCode()
    }
}
