/*
 * Turns free search text plus a list of filter objects into one catalog search call. Each
 * recognised filter is mapped to a nullable Int or to included and excluded id lists, anything
 * unselected stays null or empty, and unknown filter types are ignored. The adult-content setting
 * and user token are then read from userPreferences, and everything goes to service.getSearch
 * inside getResult, whose Result is returned.
 */
package ru.dorletix.domain.catalog

import ru.dorletix.network.Result

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.filter.FilterRepository.Atmosphere
import ru.dorletix.domain.filter.FilterRepository.AvailableDownloadChecked
import ru.dorletix.domain.filter.FilterRepository.AvailableTranslateChecked
import ru.dorletix.domain.filter.FilterRepository.Catalog
import ru.dorletix.domain.filter.FilterRepository.CompletedProjectsChecked
import ru.dorletix.domain.filter.FilterRepository.ExcludeBookmarksChecked
import ru.dorletix.domain.filter.FilterRepository.FilterListNew
import ru.dorletix.domain.filter.FilterRepository.FinishedChecked
import ru.dorletix.domain.filter.FilterRepository.Genres
import ru.dorletix.domain.filter.FilterRepository.NumberOfChapters
import ru.dorletix.domain.filter.FilterRepository.NumberOfPage
import ru.dorletix.domain.filter.FilterRepository.ONGOINGSOnlyChecked
import ru.dorletix.domain.filter.FilterRepository.OnlyUnwatchedChecked
import ru.dorletix.domain.filter.FilterRepository.OrigLang
import ru.dorletix.domain.filter.FilterRepository.RemoveMachineChecked
import ru.dorletix.domain.filter.FilterRepository.SaleChecked
import ru.dorletix.domain.filter.FilterRepository.Sort
import ru.dorletix.domain.filter.FilterRepository.Tags
import ru.dorletix.domain.filter.FilterRepository.TranslateLang
import ru.dorletix.domain.filter.FilterRepository.TypeBook
import ru.dorletix.network.ResultsResponseList

/**
 * Функция поиск с фильтром
 * @param [limit] лимит.
 * @param [page] смещение.
 */
suspend fun CatalogNetworkDataSource.searchTextFilter(
    cat: Int = 0,
    text: String,
    limit: Int,
    page: Int,
    filters: FilterListNew,
): Result<ResultsResponseList<BaseItemList>> {
    // A cat of 0 means no category; a Catalog filter with a positive entry state later replaces
    // it, e.g. cat 3 with a selected entry of state 5 sends 5, while state 0 keeps 3.
    var catalog: Int? = if (cat == 0) null else cat
    // The language and catalog filters pick the entry at their selected index and use that entry's
    // state, so the index must lie inside the list.
    var origLang: Int? = null
    var translateLang: Int? = null
    var typeBook: Int? = null
    // Sort is shifted down by one: filter state 1 sends 0, state 3 sends 2, and state 0 leaves it
    // null.
    var sort: Int? = null
    // Checkbox filters only ever set 1; an unchecked box leaves null, never 0.
    var finished: Int? = null
    var availableDownload: Int? = null
    var availableTranslate: Int? = null
    var completedProjects: Int? = null
    var sale: Int? = null
    var onlyUnwatched: Int? = null
    var excludeBookmarks: Int? = null
    var ongoingsOnly: Int? = null
    var removeMachine: Int? = null
    // Chapter and page counts are taken on any nonzero state, negatives included, unlike the other
    // numeric filters, which need a positive one.
    var numberOfChapters: Int? = null
    var numberOfPage: Int? = null
    var atmosphere: Int? = null
    // Genre and tag ids are split by isIncluded into separate include and exclude lists.
    val genresIncluded = arrayListOf<Int>()
    val genresExcluded = arrayListOf<Int>()
    val tagsIncluded = arrayListOf<Int>()
    val tagsExcluded = arrayListOf<Int>()

    // With an empty filter list all optional parameters stay null and all id lists stay empty.
    if (filters.isNotEmpty()) {
        // Filters apply in list order, so when a filter type repeats, its last selected value
        // wins.
        filters.forEach { filterValue ->
            when (filterValue) {
                is Catalog ->
                    filterValue.catalog[filterValue.state].state.toInt().let { state ->
                        if (state > 0) catalog = state
                    }

                is OrigLang ->
                    filterValue.lang[filterValue.state].state.toInt().let { state ->
                        if (state > 0) origLang = state
                    }

                is TranslateLang ->
                    filterValue.lang[filterValue.state].state.toInt().let { state ->
                        if (state > 0) translateLang = state
                    }

                is TypeBook ->
                    filterValue.state.toInt().let { state ->
                        if (state > 0) typeBook = state
                    }

                is Sort ->
                    filterValue.state.toInt().let { state ->
                        if (state > 0) sort = state - 1
                    }

                is FinishedChecked ->
                    if (filterValue.state) finished = 1

                is AvailableDownloadChecked ->
                    if (filterValue.state) availableDownload = 1

                is AvailableTranslateChecked ->
                    if (filterValue.state) availableTranslate = 1

                is CompletedProjectsChecked ->
                    if (filterValue.state) completedProjects = 1

                is SaleChecked ->
                    if (filterValue.state) sale = 1

                is OnlyUnwatchedChecked ->
                    if (filterValue.state) onlyUnwatched = 1

                is ExcludeBookmarksChecked ->
                    if (filterValue.state) excludeBookmarks = 1

                is ONGOINGSOnlyChecked ->
                    if (filterValue.state) ongoingsOnly = 1

                is RemoveMachineChecked ->
                    if (filterValue.state) removeMachine = 1

                is NumberOfChapters ->
                    filterValue.state.toInt().let { state ->
                        if (state != 0) numberOfChapters = state
                    }

                is NumberOfPage ->
                    filterValue.state.toInt().let { state ->
                        if (state != 0) numberOfPage = state
                    }

                is Atmosphere ->
                    filterValue.state.toInt().let { state ->
                        if (state > 0) atmosphere = state
                    }

                is Genres ->
                    filterValue.state.forEach {
                        // Entries with state 0 are unselected and skipped; any other state counts,
                        // and isIncluded alone decides the list.
                        if (it.state.toInt() != 0) {
                            if (it.isIncluded) genresIncluded.add(it.id)
                            else genresExcluded.add(it.id)
                        }
                    }

                is Tags ->
                    filterValue.state.forEach {
                        // Tags follow the same rule as genres, e.g. a tag of state 1 with
                        // isIncluded false lands in tagsExcluded.
                        if (it.state.toInt() != 0) {
                            if (it.isIncluded) tagsIncluded.add(it.id)
                            else tagsExcluded.add(it.id)
                        }
                    }

                else -> {}
            }
        }
    }

    // Both preferences are read once per call, so a change takes effect on the next search.
    val age = userPreferences.visiblyAge18Int().get()

    val token = userPreferences.userToken().get()

    // Several names differ from the local ones: completedProjects goes as wealth,
    // availableDownload as gen, availableTranslate as tr, finished as ready, origLang as s_lang
    // and onlyUnwatched as new.
    return getResult { service.getSearch(
        search = text,
        wealth = completedProjects,
        limit = limit,
        page = page,
        adult = age,
        token = token,
        category = catalog,
        t_lang = translateLang,
        s_lang = origLang,
        gen = availableDownload,
        tr = availableTranslate,
        ready = finished,
        sort = sort,
        remove_machinelate = removeMachine,
        ongoings = ongoingsOnly,
        discount = sale,
        n_chapters = numberOfChapters,
        n_pages = numberOfPage,
        type = typeBook,
        new = onlyUnwatched,
        exclude_bookmarks = excludeBookmarks,
        genres = genresIncluded,
        genres_ex = genresExcluded,
        tags = tagsIncluded,
        tags_ex = tagsExcluded,
        atmosphere = atmosphere,
    ) }
}
