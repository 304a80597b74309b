/*
 * Draws the action bar for one book: a read button, a like button and an overflow menu with a
 * share item. The read button's colors and label depend on whether last_readed is non-null. The
 * like icon's tint flashes whenever the liked flag changes. Every click goes out through the
 * callbacks; the only state kept here is the animated like color and whether the menu is open.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.getBookExample

@Composable
fun BookInfoAction(
    modifier: Modifier = Modifier,
    onClickRead: () -> Unit,
    onClickLike: () -> Unit,
    onClickShare: () -> Unit,
    bookEntity: BookEntity,
) {
    // Read once during composition, because MaterialTheme can only be read in composable scope and
    // the LaunchedEffect coroutine below needs this color as its return target.
    val colorPrimary = MaterialTheme.colorScheme.primary

    Column(
        modifier = modifier
            .padding(start = 15.dp, top = 8.dp, end = 16.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives this box all the width left over after the like row and menu button,
            // so the read button stretches to fill it.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                with(bookEntity) {
                    // A non-null last_readed shows a tertiary-colored continue button with 10dp
                    // end padding. Otherwise a default-colored read button with 26dp end padding
                    // is shown. Both call the same onClickRead, so the caller decides what reading
                    // means in each case.
                    if (last_readed != null) {
                        Button(
                            onClick = { onClickRead() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 3.dp,
                                    end = 10.dp
                                ),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.tertiary,
                                contentColor = MaterialTheme.colorScheme.onTertiary
                            )
                        ) { ContinueButtonContent() }
                    } else {
                        Button(
                            onClick = { onClickRead() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 3.dp,
                                    end = 26.dp
                                )
                        ) { ReadButtonContent() }
                    }
                }
            }

            // remember keeps one Animatable across recompositions, so the effect below animates
            // the same instance that the icon reads its tint from.
            val colorLike = remember { Animatable(colorPrimary) }

            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(25))
                    .height(48.dp)
                    .background(MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)),
                horizontalArrangement = Arrangement.Center
            ) {
                // The icon only reflects bookEntity.liked. Clicking just calls onClickLike, so the
                // icon changes only when the caller passes in an updated entity.
                IconButton(onClick = { onClickLike() }) {
                    Icon(
                        imageVector = if (!bookEntity.liked) Icons.Default.FavoriteBorder
                        else Icons.Default.Favorite,
                        contentDescription = "Like",
                        tint = colorLike.value
                    )
                }

                // flash the like icon, then return to the primary color
                LaunchedEffect(bookEntity.liked) {
                    // The effect is keyed on liked, so it runs on first composition as well as on
                    // every change. It goes to red over 700 ms, then back over 700 ms, about 1.4 s
                    // in all. If liked flips midway, the effect restarts and the red leg begins
                    // from whatever color is current.
                    colorLike.animateTo(
                        Color.Red,
                        animationSpec = tween(700)
                    )
                    colorLike.animateTo(
                        colorPrimary,
                        animationSpec = tween(700)
                    )
                }
            }

            // Local menu state. The button sets it to true, and both dismissal and the share item
            // set it back to false.
            var expanded by remember { mutableStateOf(false) }

            // wrapContentSize with TopStart keeps this box as small as the button, so the
            // DropdownMenu opens anchored to it.
            Box(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {
                IconButton(onClick = { expanded = true }) {
                    MoreIconContent()
                }

                // dropdown menu
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // onClickShare is called before the menu closes, both in the same click.
                    DropdownMenuItem(
                        text = { ShareButtonContent() },
                        onClick = { onClickShare(); expanded = false }
                    )
                }
            }
        }

        // Leaves 16dp of space below the action row.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
@Preview
private fun PreviewBookInfo() {
    // Preview with no-op callbacks and a sample entity from getBookExample.
    BookInfoAction(
        onClickRead = {},
        onClickLike = {},
        onClickShare = {},
        bookEntity = getBookExample(0)
    )
}
