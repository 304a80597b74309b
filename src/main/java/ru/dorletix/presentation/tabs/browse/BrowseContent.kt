/*
 * Builds the browse tab screen: a pull-to-refresh, vertically scrolling column that renders its
 * sections from a single BrowserScreenModel.State snapshot. The screen holds no state of its own.
 * Every list and the refresh flag are read from state, and every user action leaves through
 * callbacks. Book taps are forwarded as Int values, and navigation taps are wrapped in
 * BrowseClickEvent values that the caller interprets. ButtonNavigationBrowse draws the four-button
 * shortcut grid under the ads list, and a preview renders that grid on its own.
 */
package ru.dorletix.presentation.tabs.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.Newspaper
import androidx.compose.material.icons.outlined.Reviews
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach


import ru.dorletix.core.theme.accentColorIOS
import ru.dorletix.core.theme.backgroundIOS
import ru.dorletix.core.theme.button
import ru.dorletix.core.theme.colorAtElevation
import ru.dorletix.presentation.components.HeaderItem
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.tabs.browse.viewList.BrowseAdsList
import ru.dorletix.presentation.tabs.browse.viewList.BrowseLastUpdateSection
import ru.dorletix.presentation.tabs.browse.viewList.itemview.BrowseCollectionSection
import ru.dorletix.presentation.tabs.browse.viewList.itemview.BrowseNewSection
import ru.dorletix.presentation.tabs.browse.viewList.itemview.BrowseTopSection
import ru.dorletix.presentation.tabs.browse.viewList.itemview.BrowseTrendSection
import ru.dorletix.presentation.tabs.browse.viewList.itemview.blog.BrowseBlogList
import ru.dorletix.dorletix.ui.tabs.browser.BrowserScreenModel

/**
 * Lays out the sections in a fixed top-to-bottom order. Most sections get only the list they show.
 * The top section instead gets the whole state plus valueFilterTop and onChangeValueTop, so the
 * filter value lives with the caller and changes only through that callback.
 */
@Composable
fun BrowseScreenContent(
    state: BrowserScreenModel.State,
    contentPadding: PaddingValues,
    onRefresh: () -> Unit,
    valueFilterTop: Int,
    onBookClicked: (Int) -> Unit,
    onLongClickBook: (Int) -> Unit,
    onChangeValueTop: (Int) -> Unit,
    onClickChapter: (Int, Int) -> Unit,
    onClickNavigation: (BrowseClickEvent) -> Unit
) {
    // The padding is applied outside PullRefresh, so both the refresh indicator and the scroll
    // area start inside the padded region.
    Column(Modifier.padding(contentPadding)) {
        // The indicator follows state.isRefreshingData rather than a local flag, so it stays
        // visible until the caller's state reports the refresh as finished. Because enabled is
        // fixed to true, the pull gesture is always available.
        PullRefresh(
            refreshing = state.isRefreshingData,
            onRefresh = onRefresh,
            enabled = true
        ) {
            // This is a plain Column with verticalScroll, not a lazy list, so every section,
            // including each update entry, is composed at once whether or not it is on screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.backgroundIOS),
                ) {
                    // Only the bottom corners are rounded, so the card sits flush against the top
                    // edge. Card stacks its children vertically, which puts the ads list above the
                    // navigation buttons.
                    Card(
                        shape = RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
                    ) {
                        BrowseAdsList(
                            adsList = state.adsList,
                            modifier = Modifier.padding(top = 8.dp),
                            onBookClicked = onBookClicked,
                            onLongClickBook = onLongClickBook,
                        )

                        ButtonNavigationBrowse(
                            onClickNavigation = onClickNavigation
                        )
                    }

                    BrowseTopSection(
                        state = state,
                        valueFilter = valueFilterTop,
                        onClick = onBookClicked,
                        onLongClick = onLongClickBook,
                        onChangeValueTop = onChangeValueTop,
                    )

                    // A tap on a collection carries its id into BrowseClickEvent.Collection, while
                    // the open-all action maps to the parameterless Collections event.
                    BrowseCollectionSection(
                        list = state.collectionsRandom,
                        onClickItem = { collectionId ->
                            onClickNavigation(
                                BrowseClickEvent.Collection(collectionId)
                            )
                        },
                        onClickOpenCollections = {
                            onClickNavigation(
                                BrowseClickEvent.Collections
                            )
                        }
                    )

                    // The header is drawn unconditionally, so with an empty updateList it still
                    // appears with nothing beneath it.
                    HeaderItem(
                        text = "Последнее",
                        textUnit = "Все обновления",
                        onClick = {
                            onClickNavigation(
                                BrowseClickEvent.LastUpdate
                            )
                        }
                    )

                    // Emits one BrowseLastUpdateSection per entry, in list order. onClickChapter
                    // is passed through unchanged with its two Int arguments.
                    state.updateList.fastForEach { lastUpdate ->
                        BrowseLastUpdateSection(
                            modifier = Modifier,
                            lastUpdate = lastUpdate,
                            onBookClicked = onBookClicked,
                            onLongClickBook = onLongClickBook,
                            onClickChapter = onClickChapter,
                        )
                    }

                    // The new and trend sections share the same book tap and long-press callbacks
                    // as the ads and top sections, so the caller cannot tell from the callback
                    // which section a tap came from.
                    BrowseNewSection(
                        items = state.newBooksList,
                        onClick = onBookClicked,
                        onLongClick = onLongClickBook,
                    )

                    BrowseTrendSection(
                        items = state.trendsList,
                        onClick = onBookClicked,
                        onLongClick = onLongClickBook,
                    )

                    // A blog tap passes the post object itself into BrowseClickEvent.Blog instead
                    // of an id.
                    BrowseBlogList(
                        items = state.blogsList,
                        onClick = { post -> onClickNavigation(BrowseClickEvent.Blog(post)) },
                        onClickOpenAllBlogList = { onClickNavigation(BrowseClickEvent.Blogs) },
                    )
                }
            }
        }
    }
}

/**
 * Draws a two-by-two grid of shortcut buttons, each mapped to one event: News, Review, Announces
 * and Tops. The local helper is declared as an extension on RowScope so that it can use weight,
 * which means it can only be called inside the Rows below.
 */
@Composable
private fun ButtonNavigationBrowse(onClickNavigation: (BrowseClickEvent) -> Unit) {
    // Container is a tinted version of the content color
    @Composable
    fun RowScope.button(
        title: String,
        img: ImageVector,
        color: Color = Color.Unspecified,
        onClick: () -> Unit
    ) {
        // weight(1f) splits each row's width evenly between its two buttons after the 8 dp gap.
        // The passed color sets the icon and text color and is also the input to colorAtElevation
        // for the container.
        Button(
            onClick = onClick,
            modifier = Modifier.weight(1f),
            shape = MaterialTheme.shapes.button,
            colors = ButtonDefaults.buttonColors(
                containerColor = color.colorAtElevation(10.dp),
                contentColor = color,
            ),
        ) {
            Icon(
                imageVector = img,
                contentDescription = "",
                modifier = Modifier.padding(end = 8.dp)
            )
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
            )
            // The spacer takes up the remaining width inside the button, so the icon and title sit
            // at its start rather than being centred.
            Spacer(Modifier.fillMaxWidth())
        }
    }

    // Adds 16 dp of padding around the whole grid and 4 dp of space between its two rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // This first button takes its color from the theme's color scheme, so it follows theme
            // changes, unlike the fixed colors used by the other three buttons.
            button(
                title = "Новости",
                img = Icons.Outlined.Newspaper,
                color = MaterialTheme.colorScheme.accentColorIOS,
                onClick = { onClickNavigation(BrowseClickEvent.News) },
            )
            // Color(Long) reads a packed ARGB value. This literal and the one below are fixed
            // rather than taken from the theme, so they stay the same under any color scheme.
            button(
                title = "Рецензии",
                img = Icons.Outlined.Reviews,
                color = Color(4286513407L),
                onClick = { onClickNavigation(BrowseClickEvent.Review) },
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            button(
                title = "Анонсы",
                img = Icons.Outlined.Campaign,
                color = Color(4278430196L),
                onClick = { onClickNavigation(BrowseClickEvent.Announces) }
            )
            // Color.Red is likewise fixed, so the Tops button keeps this color under any color
            // scheme.
            button(
                title = "Топы",
                img = Icons.Outlined.LocalFireDepartment,
                color = Color.Red,
                onClick = { onClickNavigation(BrowseClickEvent.Tops) }
            )
        }
    }
}

/**
 * The preview renders only the button grid with a no-op callback, so taps in it have no effect.
 */
@Composable
@Preview
private fun PreviewButNav() {
    ButtonNavigationBrowse({})
}
