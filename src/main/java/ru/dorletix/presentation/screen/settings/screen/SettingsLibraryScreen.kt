/*
 * Builds the library page as one item that holds the blacklist group, with choices read from and
 * written to CatalogPreferences. The genre and tag lists to pick from are kept as Compose state on
 * the object. Content starts a one-time effect that calls loadPreferences. The group then finds
 * the blacklisted genres by matching each genre's id, as text, against the stored set. The genre
 * picker is an AlertDialog whose visibility is a remembered state shared by the show, hide and
 * save actions, and the tag picker is drawn inline by the composable that
 * tagBlackListDialogContent returns.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.screen.Screen
import ru.dorletix.R
import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.book.Tag
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.domain.catalog.CatalogPreferences
import ru.dorletix.dorletix.presentation.util.LocalBackPress
import ru.dorletix.presentation.screen.settings.widget.PreferenceGroupHeader
import ru.dorletix.presentation.screen.settings.widget.SwitchPreferenceWidget
import ru.dorletix.presentation.screen.settings.widget.TextPreferenceWidget
import ru.dorletix.presentation.screen.settings.widget.list.MultiSelectStateListDialog
import ru.dorletix.presentation.util.collectAsState
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.injectLazy

/**
 * The library settings: the catalog's blacklist of genres and tags, kept in CatalogPreferences
 * as sets of ids, and whether the catalog applies it. The genres and tags to pick from are the
 * catalog filter's stored lists (loaded by [filter]).
 */
object SettingsLibraryScreen : Screen {

    /**
     * injectLazy resolves the DAO from Injekt on first use, not when the object is created.
     */
    val filterDao: FilterDao by injectLazy()

    /** The catalog's tags, empty until [filter] has read them. */
    var tags: List<Tag> by mutableStateOf(emptyList())

    /** The catalog's genres, empty until [filter] has read them. */
    var genres: List<Genre> by mutableStateOf(emptyList())

    @Composable
    override fun Content() {
        // The instance is looked up by the type held in catalogPreferencesTypeReference, and
        // remember keeps the same instance across recompositions.
        val catalogPreferences = remember {
            Injekt.getInstance<CatalogPreferences>(catalogPreferencesTypeReference.type)
        }

        // Keyed on Unit, the effect runs once each time this content enters composition, not on
        // every recomposition, and it is cancelled if the content leaves first.
        LaunchedEffect(Unit) {
            loadPreferences()
        }

        PreferenceScaffold(
            title = stringResource(R.string.pref_category_library),
            onBackPressed = LocalBackPress.current,
        ) {
            item {
                CatalogGroup(catalogPreferences)
            }
        }
    }

    /**
     * The blacklist switch, the genre row with its picker dialog and the tag picker (the
     * getCatalogGroup pieces in GenreTitle.kt, TagName.kt and the other files named after them).
     */
    @Composable
    private fun CatalogGroup(catalogPreferences: CatalogPreferences) {
        val blackListEnablePref = catalogPreferences.catalogBlackListEnable()
        val blackListEnable by blackListEnablePref.collectAsState()
        val catalogBlackListGenrePref = catalogPreferences.catalogBlackList()
        val catalogBlackListGenre by catalogBlackListGenrePref.collectAsState()
        // The tag blacklist is kept as the State object itself, not a delegated value, and
        // tagBlackListDialogContent receives it together with the preference.
        val catalogBlackListTagPref = catalogPreferences.catalogTagBlackList()
        val catalogBlackListTagState = catalogBlackListTagPref.collectAsState()

        // remember calls createShowGenreDialogState only on the first composition. That same state
        // object is then passed to the show, hide and save actions, and its delegate drives the if
        // below.
        val showGenreDialogState = remember(calculation = createShowGenreDialogState)
        val showGenreDialog by showGenreDialogState

        // Genre ids are compared as strings against the stored set, so a genre with id 12 is
        // blacklisted when "12" is in it. The result keeps the order of genres and serves as both
        // the dialog's initial checks and the row's summary.
        val blackListGenres = genres.filter { it.id.toString() in catalogBlackListGenre }

        // Dismissing the dialog and pressing OK both use the hide action, while changes in the
        // list go through saveGenreBlackListAction.
        if (showGenreDialog) {
            AlertDialog(
                onDismissRequest = hideGenreDialogAction(showGenreDialogState),
                title = { Text(text = "Жанры") },
                text = {
                    MultiSelectStateListDialog(
                        items = genres,
                        initialChecked = blackListGenres,
                        titleTextField = "Ввод жанра",
                        itemLabel = genreTitle,
                        onValueChanged = saveGenreBlackListAction(catalogBlackListGenrePref, showGenreDialogState),
                    )
                },
                confirmButton = {
                    TextButton(onClick = hideGenreDialogAction(showGenreDialogState)) {
                        Text(text = stringResource(R.string.action_ok))
                    }
                },
            )
        }

        Column {
            PreferenceGroupHeader("Чёрный список")
            SwitchPreferenceWidget(
                title = "Скрывать книги из чёрного списка",
                subtitle = "Каталог не показывает книги с этими жанрами и тегами",
                checked = blackListEnable,
                onCheckedChanged = { blackListEnablePref.set(it) },
            )
            // The summary joins the blacklisted genres' titles with the default ", " separator.
            // When none are selected, it falls back to the not-selected string.
            TextPreferenceWidget(
                title = "Жанры",
                subtitle = blackListGenres.joinToString { genreTitle(it) }
                    .ifEmpty { stringResource(R.string.not_selected) },
                onClick = showGenreDialogAction(showGenreDialogState),
            )
            PreferenceGroupHeader("Теги")
            // tagBlackListDialogContent returns a composable lambda, and the trailing () calls it
            // so the tag picker is drawn inside this Column.
            tagBlackListDialogContent(tags, catalogBlackListTagState, catalogBlackListTagPref)()
        }
    }
}
