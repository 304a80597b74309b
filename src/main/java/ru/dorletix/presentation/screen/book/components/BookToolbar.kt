/*
 * Draws a top bar for the book screen with a back button and, only when the user is signed in and
 * the screen state is Success, a bookmark action tinted and labelled from the book's bookmark. The
 * two private helpers turn the same bookmark type number into the action's background color and
 * its text, so both must change together when a type is added.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.book.Bookmark
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable
import ru.dorletix.dorletix.ui.screen.book.BookScreenState
import ru.dorletix.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookToolbar(
    auth: Boolean,
    state: BookScreenState,
    onBackClicked: () -> Unit,
    onBookMarkerClicked: () -> Unit,
) {
    // The bar measures its actions with the height it is given, which the bookmark label fills:
    // unbounded here, the label keeps its own height inside the bar instead of the screen's.
    Column(
        modifier = Modifier
            .wrapContentHeight(unbounded = true)
    ) {
        // The container color keeps the surface tint but sets alpha to 0, so the bar itself is
        // fully transparent over the content.
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = onBackClicked) {
                    NavigateUpIconContent()
                }
            },
            actions = {
                if (auth && state is BookScreenState.Success) {
                    // shadow is applied with clip set to true before background, so the
                    // RectangleShape fill is cut to the 7dp rounded corners. fillMaxHeight
                    // stretches it to the bar's action height.
                    GridItemSelectable(
                        Modifier
                            .padding(end = 16.dp)
                            .shadow(8.dp, RoundedCornerShape(7.dp), true)
                            .fillMaxHeight()
                            .background(
                                color = setColorBookmark(state.bookEntity.bookmark),
                                shape = RectangleShape
                            ),
                        false,
                        onBookMarkerClicked
                    ) {
                        // White text is used whatever the bookmark color is.
                        Text(
                            text = setTextButtonLibrary(state.bookEntity.bookmark),
                            modifier = Modifier
                                .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                            color = Color.White
                        )
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme
                    .surfaceColorAtElevation(3.dp)
                    .copy(alpha = 0f),
                scrolledContainerColor = MaterialTheme.colorScheme.background
            )
        )
    }
}

@Composable
private fun setColorBookmark(bookmark: Bookmark?): Color {
    // This is the fallback both for a missing bookmark and for a type outside 0 to 4.
    var colorResId = R.color.navigation_menu
    if (bookmark != null) {
        // For example, type 2 gives color_bookmark_the_plan, and type 7 falls back to
        // navigation_menu.
        colorResId = when (bookmark.type) {
            0 -> R.color.color_bookmark_read
            1 -> R.color.color_bookmark_wounded
            2 -> R.color.color_bookmark_the_plan
            3 -> R.color.color_bookmark_threw
            4 -> R.color.color_bookmark_reader
            else -> R.color.navigation_menu
        }
    }
    // colorResource reads resources inside composition, which is why this helper must be
    // @Composable.
    return colorResource(id = colorResId)
}

@Composable
private fun setTextButtonLibrary(bookmark: Bookmark?): String {
    // A null bookmark or null type falls through to the elvis default label. Types 0 to 4 get
    // fixed labels, and any other number gets the unknown label.
    return (bookmark?.type?.let {
        when (it) {
            0 -> "Читаю"
            1 -> "Избранное"
            2 -> "В планах"
            3 -> "Бросил"
            4 -> "Прочел"
            else -> "Неизвестно"
        }
    } ?: "В закладки").toString()
}
