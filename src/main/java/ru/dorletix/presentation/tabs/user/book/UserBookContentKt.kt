/*
 * Renders a screen with a top app bar, a snackbar host and a paged, refreshable list of
 * BaseItemList entries. UserBookContent holds no state of its own: the display mode, paging data,
 * refresh flag and column settings come from the caller, and every tap, long press, refresh and
 * back press is passed back through the caller's lambdas. The scaffold hands its content padding
 * to the body, which splits it between the column and the list.
 */
package ru.dorletix.presentation.tabs.user.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import ru.dorletix.R
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.base.pagingBookList.PagingBookList
import ru.dorletix.dorletix.ui.tabs.user.userBook.BookUserScreenModel

/**
 * The callbacks and getColumnsForOrientation go to the back button and PagingBookList unchanged.
 * The refresh indicator reads state.isRefreshing() on each recomposition, so the caller's screen
 * model decides when it shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserBookContent(
    displayMode: DisplayMode,
    state: BookUserScreenModel.State,
    snackbarHostState: SnackbarHostState,
    catalogList: LazyPagingItems<BaseItemList>,
    getColumnsForOrientation: (isPortrait: Boolean) -> PreferenceMutableState<Int>,
    onRefresh: () -> Unit,
    onClickBack: () -> Unit,
    onClick: (item: BaseItemList) -> Unit,
    onClickLong: (item: BaseItemList) -> Unit
) {

    // The content lambda receives the padding that ScaffoldPadding computes. The top bar's actions
    // slot is left empty, so only the fixed title text and the back button appear.
    ScaffoldPadding(
        topBar = {
            TopAppBar(
            title = {
                Text(
                    text = "Переводы"
                )
            },
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = {
                IconButton(onClick = onClickBack) {
                    // The auto-mirrored arrow flips in right-to-left layouts. The content
                    // description comes from a string resource so screen readers announce the
                    // button.
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description)
                    )
                }
            },
            actions = {
            }
        ) },


        snackbarHost = { SnackbarHost(snackbarHostState) },

        content = { contentPadding ->

            Column(
                Modifier.padding(
                    start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                    top = contentPadding.calculateTopPadding(),
                    end = contentPadding.calculateEndPadding(LocalLayoutDirection.current)
                ),
                verticalArrangement = Arrangement.Top
            ) {

                // Only the bottom inset goes into the list's contentPadding, not the column's
                // padding. Items can then scroll behind that area while the last item can still
                // scroll clear of it. Start and end were resolved with LocalLayoutDirection,
                // because start and end padding depend on layout direction.
                PagingBookList(
                    contentPadding =  PaddingValues(
                        bottom = contentPadding.calculateBottomPadding()
                    ),
                    displayMode = displayMode,
                    getColumnsForOrientation = getColumnsForOrientation,
                    pagingList = catalogList,
                    isRefreshing = state.isRefreshing(),
                    onRefresh = onRefresh,
                    onClick = onClick,
                    onClickLong = onClickLong,
                )
            }
        }
    )
}
