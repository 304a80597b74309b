/*
 * A list of filters that passes every List operation to the wrapped list.
 */
package ru.dorletix.domain.filter.model

import ru.dorletix.data.db.filter.Filter

data class Filter2List (val list: List<Filter<*>>) :
    List<Filter<*>> by list {

    constructor(vararg fs: Filter<*>) :
    this(if (fs.isEmpty()) listOf() else fs.asList())
}
