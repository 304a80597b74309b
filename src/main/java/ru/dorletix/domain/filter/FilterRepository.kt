/*
 * Reads the catalog data from FilterDao and turns it into FilterListNew, a read-only list of
 * Filter objects: select lists, checkboxes, number fields and tri-state genre and tag groups.
 * filter() builds the full set, with every genre and tag left unmarked. filterBlackList() builds
 * only a sort selector, plus those genres and tags whose ids appear in the stored blacklists,
 * marked as excluded. Filter is a sealed base whose mutable state type depends on the subclass,
 * and the nested subclasses fix each label and initial state. Both builders are suspend functions
 * that switch to the IO dispatcher.
 */
package ru.dorletix.domain.filter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.domain.catalog.CatalogPreferences
import ru.dorletix.domain.filter.model.CatalogFilter
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The DAO defaults to the Injekt registry, so a FilterDao must be registered there before this
 * class is built without arguments.
 */
class FilterRepository(
    private val filerDao: FilterDao = Injekt.get(),
) {
    /**
     * Runs on the IO dispatcher because it reads the database; a null catalog yields selectors
     * holding only the "any" entry and empty genre and tag groups.
     */
    suspend fun filter(): FilterListNew = withContext(Dispatchers.IO) {
        // The result may be null, so each field read below falls back to an empty list.
        val catalogList = filerDao.getCatalogList()

        val categoryList = catalogList?.category ?: emptyList()
        // The placeholder with id 0 is placed first, so real categories start at index 1. For
        // example, two stored categories give a three-entry selector.
        val category = arrayOf(CatalogFilter(0, "Неважно", 0)) + categoryList.toTypedArray()

        val langList = catalogList?.lang ?: emptyList()
        // One array feeds both the original-language and translation-language selectors, so their
        // indexes line up.
        val lang = arrayOf(CatalogFilter(0, "Неважно", 0)) + langList.toTypedArray()

        val genre = catalogList?.genre ?: emptyList()

        val tags = catalogList?.tags ?: emptyList()

        FilterListNew(
            Catalog(
                category.map { item ->
                    SelectItem(item.title, item.id)
                },
            ),
            OrigLang(
                lang.map { item ->
                    SelectItem(item.title, item.id)
                },
            ),
            TranslateLang(
                lang.map { item ->
                    SelectItem(item.title, item.id)
                },
            ),
            TypeBook(
                listOf(
                    "Неважно",
                    "Только переводы",
                    "Только авторские",
                ),
            ),
            FinishedChecked("Готовые на 100%"),
            AvailableDownloadChecked("Доступные для скачивания"),
            AvailableTranslateChecked("Доступные для перевода"),
            CompletedProjectsChecked("Завершённые проекты"),
            SaleChecked(),
            OnlyUnwatchedChecked(),
            ExcludeBookmarksChecked(),
            ONGOINGSOnlyChecked(),
            RemoveMachineChecked(),
            Sort(
                listOf(
                    "По степени готовности",
                    "По названию на языке оригинала",
                    "По названию на языке перевода",
                    "По дате создания",
                    "По дате последней активности",
                    "По просмотрам",
                    "По рейтингу",
                    "По кол-ву переведённых глав",
                    "По кол-ву лайков",
                    "Случайно",
                    "По кол-ву страниц",
                    "По кол-ву бесплатных глав",
                    "По кол-ву рецензий",
                    "По кол-ву в закладках",
                    "По кол-ву в избранном",
                ),
            ),
            Genres(
                genre.map {
                    // Every genre starts as STATE_IGNORE, so the full filter begins with nothing
                    // included or excluded.
                    val checkState = Filter.TriState.STATE_IGNORE
                    GenreItem(it.id, it.title, checkState)
                }
            ),
            Tags(tags.map { TagItem(it.id, it.name, Filter.TriState.STATE_IGNORE) }),
            NumberOfChapters("Количество глав от:", 0),
            NumberOfPage("Количество страниц от:", 0),
            Atmosphere(
                listOf(
                    "Неважно",
                    "Позитивная",
                    "Dark",
                ),
            ),
        )
    }

    suspend fun filterBlackList(): FilterListNew = withContext(Dispatchers.IO) {
        // The preferences are resolved from Injekt on each call rather than at construction.
        val prefs: CatalogPreferences = Injekt.get()
        val catalogList = filerDao.getCatalogList()

        val genre = catalogList?.genre ?: emptyList()

        val tags = catalogList?.tags ?: emptyList()

        // Blacklists are stored as strings, so the lookups below compare against id.toString() and
        // not the raw Int.
        val genreBlackList = prefs.catalogBlackList().get().toList()
        val tagBlackList = prefs.catalogTagBlackList().get().toList()

        // Only blacklisted entries are kept, marked as excluded
        FilterListNew(
            Sort(
                listOf(
                    "По степени готовности",
                    "По названию на языке оригинала",
                    "По названию на языке перевода",
                    "По дате создания",
                    "По дате последней активности",
                    "По просмотрам",
                    "По рейтингу",
                    "По кол-ву переведённых глав",
                    "По кол-ву лайков",
                    "Случайно",
                    "По кол-ву страниц",
                    "По кол-ву бесплатных глав",
                    "По кол-ву рецензий",
                    "По кол-ву в закладках",
                    "По кол-ву в избранном",
                ),
            ),
            Genres(
                genre.mapNotNull {
                    // This is a linear search of the blacklist for each genre. Because iteration
                    // runs over genres, a duplicate id in the blacklist still yields one item, and
                    // a blacklisted id with no matching genre in the database is dropped.
                    val g = genreBlackList.firstOrNull { id -> id == it.id.toString() }
                    if (g != null) {
                        GenreItem(it.id, it.title, Filter.TriState.STATE_EXCLUDE)
                    } else {
                        null
                    }
                }
            ),
            Tags(
                tags.mapNotNull {
                    // Tags follow the same rule against the tag blacklist, keeping database order
                    // rather than blacklist order.
                    val g = tagBlackList.firstOrNull { id -> id == it.id.toString() }
                    if (g != null) {
                        TagItem(it.id, it.name, Filter.TriState.STATE_EXCLUDE)
                    } else {
                        null
                    }
                }
            ),
        )
    }

    /**
     * The List interface is delegated to list, and the data class equality and hashCode compare
     * that list.
     */
    data class FilterListNew(val list: List<Filter<*>>) :
        List<Filter<*>> by list {
        /**
         * A vararg call becomes a list over the passed array, and a call with no arguments becomes
         * an empty list.
         */
        constructor(vararg fs: Filter<*>) : this(if (fs.isNotEmpty()) fs.asList() else emptyList())
        /**
         * Filters built from a set come out in the set's iteration order.
         */
        constructor(diff: Set<Filter<*>>) : this(diff.toList())
    }

    class SelectItem(name: String, id: Int) : Filter.Item(name, id)

    /**
     * The id is kept in its own field because the inherited state holds the tri-state value.
     */
    class GenreItem(val id: Int, name: String, state: Int) : Filter.TriState(name, state)

    class TagItem(val id: Int = 0, name: String, state: Int = 0) : Filter.TriState(name, state)

    class FandomItem(val id: Int = 0, name: String, state: Int = 0) : Filter.TriState(name, state)

    class NumberOfChapters(title: String, state: Int) : Filter.Number(title, state)
    class NumberOfPage(title: String, state: Int) : Filter.Number(title, state)

    /**
     * Sort passes 5 as its initial state, while the other selectors pass 0. Both sort lists
     * supplied here have fifteen entries.
     */
    data class Sort(val sort: List<String>) : Filter.Selected<String>("Сортировка:", sort, 5)

    data class Atmosphere(val sort: List<String>) : Filter.Selected<String>("Атмосфера:", sort, 0)

    data class TypeBook(val typeList: List<String>) : Filter.Selected<String>("Тип:", typeList, 0)

    data class Catalog(val catalog: List<SelectItem>) : Filter.Selected<SelectItem>("Из раздела каталога:", catalog, 0)

    data class OrigLang(val lang: List<SelectItem>) : Filter.Selected<SelectItem>("Язык оригинала:", lang, 0)

    data class TranslateLang(val lang: List<SelectItem>) : Filter.Selected<SelectItem>("Язык перевода:", lang, 0)

    data class Genres(val genres: List<GenreItem>) : Filter.GroupEnable<GenreItem>("Жанры:", genres)

    data class Tags(val tags: List<TagItem>) : Filter.GroupTwoEnable<TagItem>("Тэги:", tags)

    data class Fandoms(val fandoms: List<FandomItem>) : Filter.GroupTwoEnable<FandomItem>("Фэндом:", fandoms)

    class ExcludeBookmarksChecked(checked: Boolean = false) : Filter.Checked("Исключить закладки", checked)

    class OnlyUnwatchedChecked(checked: Boolean = false) : Filter.Checked("Только непросмотренные", checked)

    class FinishedChecked(checked: String, checkstate: Boolean = false) : Filter.Checked(checked, checkstate)

    class SaleChecked(checked: Boolean = false) : Filter.Checked("Распродажа", checked)

    class AvailableDownloadChecked(checked: String, checkstate: Boolean = false) : Filter.Checked(checked, checkstate)

    class AvailableTranslateChecked(checked: String, checkstate: Boolean = false) : Filter.Checked(checked, checkstate)

    class CompletedProjectsChecked(checked: String, checkstate: Boolean = false) : Filter.Checked(checked, checkstate)

    class ONGOINGSOnlyChecked(checked: Boolean = false) : Filter.Checked("Только онгоинги", checked)

    /**
     * This is the only checkbox whose default state is true.
     */
    class RemoveMachineChecked(checked: Boolean = true) : Filter.Checked("Убрать машинный", checked)

    /**
     * state is a var, so callers change returned filter objects in place.
     */
    sealed class Filter<T>(val name: String, var state: T) {

        abstract class Checked(name: String, state: Boolean = false) : Filter<Boolean>(name, state)

        abstract class Text(name: String, state: String = "") : Filter<String>(name, state)

        abstract class Item(name: String, state: Int = 0) : Filter<Int>(name, state)

        abstract class Group<V>(name: String, state: List<V>) : Filter<List<V>>(name, state)

        // The same list is passed as both list and state, so both start out as the same object.
        abstract class GroupEnable<V>(nameGroup: String, val list: List<V>, val addSetting: Boolean = false) : Filter<List<V>>(nameGroup, list)

        abstract class GroupTwoEnable<V>(nameGroup: String, val list: List<V>, val addSetting: Boolean = false) : Filter<List<V>>(nameGroup, list)

        abstract class Selected<V>(name: String, val list: List<V>, state: Int = 0) : Filter<Int>(name, state)

        abstract class Number(name: String, state: Int = 0) : Filter<Int>(name, state)

        // A new tri-state defaults to ignored unless a state is given.
        abstract class TriState(name: String, state: Int = STATE_IGNORE) : Filter<Int>(name, state) {
            val isIgnored: Boolean
                get() = state == STATE_IGNORE

            val isIncluded: Boolean
                get() = state == STATE_INCLUDE

            val isExcluded: Boolean
                get() = state == STATE_EXCLUDE

            companion object {
                /**
                 * These three values are the only states the isIgnored, isIncluded and isExcluded
                 * checks recognise; any other Int makes all three false.
                 */
                const val STATE_IGNORE = 0
                const val STATE_INCLUDE = 1
                const val STATE_EXCLUDE = 2
            }
        }
    }
}
