/*
 * Turns a FilterListNew into FilterEnable entries, each keeping a reference to the filter it came
 * from. Genres, tags and catalog have their own branches, while text, checked, number and other
 * filters share one branch that yields an entry or null. JvmName names the JVM class that holds
 * the top-level function SearchScreenModelKt.
 */
@file:JvmName("SearchScreenModelKt")

package ru.dorletix.dorletix.ui.screen.search

import ru.dorletix.domain.filter.FilterRepository.Catalog
import ru.dorletix.domain.filter.FilterRepository.Filter
import ru.dorletix.domain.filter.FilterRepository.FilterListNew
import ru.dorletix.domain.filter.FilterRepository.GenreItem
import ru.dorletix.domain.filter.FilterRepository.Genres
import ru.dorletix.domain.filter.FilterRepository.SelectItem
import ru.dorletix.domain.filter.FilterRepository.Tags
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.FilterEnable

/**
 * Builds one entry per active filter, in filter order. Genres and tags give one entry per non-zero
 * genre or tag.
 * Catalog gives one entry when a non-zero index is chosen.
 */
fun filterToFilterEnable(filter: FilterListNew): List<FilterEnable> {
    val list = mutableListOf<FilterEnable>()
    filter.forEach {
        when (it) {
            is Genres -> {
                it.list.forEachIndexed { index, _ ->
                    if (it.list[index].state != 0) {
                        // Reads the item from state at the same index as in list, so the two must
                        // line up: a state shorter than list throws, and an element that is not a
                        // GenreItem fails the cast. State 1 shows the plain name, and any other
                        // non-zero state, such as 2, gets the "Исключен: " prefix.
                        val item = it.state[index] as GenreItem
                        list.add(
                            FilterEnable(
                                text = if (item.state == 1) item.name else "Исключен: ${item.name}",
                                id = item.id,
                                filter = it
                            )
                        )
                    }
                }
            }

            is Tags -> it.list.filter { tag -> tag.state != 0 }.forEach { tag ->
                val text = if (tag.state == 1) tag.name else "Исключен: ${tag.name}"
                list.add(FilterEnable(text = text, id = tag.id, filter = it))
            }

            is Catalog -> {
                if (it.state > 0) {
                    // state is the chosen index and 0 means nothing is chosen, so state 3 gives
                    // catalog[3]'s name with id 3. The cast fails unless that element is a
                    // SelectItem.
                    val item = it.catalog[it.state] as SelectItem
                    list.add(
                        FilterEnable(
                            text = item.name,
                            id = it.state,
                            filter = it
                        )
                    )
                }
            }

            else -> {
                // This when yields a FilterEnable or null, and the also below adds only non-null
                // results. Text needs a non-empty state, Checked a true one and Number a non-zero
                // one, and only Checked sets an id.
                when (it) {
                    is Filter.Text -> if (it.state != "") FilterEnable(
                        text = "${it.name} ${it.state}",
                        filter = it
                    ) else null

                    is Filter.Checked -> if (it.state) FilterEnable(
                        text = it.name,
                        id = 1,
                        filter = it
                    ) else null

                    is Filter.Number -> if (it.state != 0) FilterEnable(
                        text = "${it.name} ${it.state}",
                        filter = it
                    ) else null

                    else -> {
                        // Other filter kinds are built but not listed.
                        if (it.state != 0) FilterEnable(
                            text = it.name,
                            id = 0,
                            filter = it
                        )
                        null
                    }
                }?.also { filter: FilterEnable ->
                    list.add(filter)
                }
            }
        }
    }
    return list
}
