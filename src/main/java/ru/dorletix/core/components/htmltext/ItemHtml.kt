/*
 * Turns one parsed HTML fragment into a Compose element, choosing how to draw it from its variant.
 * An image URL is loaded asynchronously through Coil, centred, cropped to fill its bounds and
 * clipped to the theme's medium shape. A table is drawn as a rounded, bordered box on a slightly
 * elevated surface, and its rows are laid into a grid with the table's column count. Annotated
 * text is shown as clickable text that opens the link found under the tapped character.
 */
package ru.dorletix.core.components.htmltext

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * Clipping is chained after the caller's modifier, so with padding the clip applies inside the
 * padded area.
 */
@Composable
fun AsyncImageBook(url: String, modifier: Modifier) {
    println(url)
    Log.d("______", url)
    AsyncImage(
        model = url,
        contentDescription = "",
        modifier = modifier
            .clip(MaterialTheme.shapes.medium),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    )
}


@Composable
fun ItemTextHtml(clearText: ClearText) {
    // Read here because a composition local can only be read during composition, not inside the
    // onClick lambda.
    val uriHandler = LocalUriHandler.current
    when (clearText) {
        is ClearText.Image -> {
            AsyncImageBook(
                url = clearText.url,
                modifier = Modifier.padding(
                    bottom = 4.dp
                )
            )
        }

        is ClearText.Table -> {
            // Clipping comes before the background so the fill keeps the 8dp rounded corners, and
            // the border uses the same shape so its outline matches the clip.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp))
                    .border(1.dp, Color.Gray, RoundedCornerShape(8.dp))
            ) {
                Grid(
                    columnCount = clearText.columnCount,
                    modifier = Modifier
                        .blockElementPadding()
                        .fillMaxWidth()
                ) {
                    // Rows are flattened: each row's cells are passed to the grid in order, so two
                    // rows of three cells give six items in one sequence.
                    clearText.list.forEach {
                        items(it.list) { textCell ->
                            when (textCell) {
                                is ClearText.Text -> {

                                }

                                else -> {

                                }
                            }
                        }
                    }
                }
            }
        }

        is ClearText.Text -> {
            // Using the same start and end offset asks only for annotations covering the tapped
            // character: a link spanning 10 to 20 is opened by a tap at 12, while a tap at 25
            // opens nothing.
            ClickableText(
                text = clearText.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 8.dp
                    ),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground
                ),
                onClick = { offset ->
                    // Open the link annotated at the clicked position, if any
                    clearText.text.getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset,
                    )
                        .firstOrNull()?.let { annotation ->
                            uriHandler.openUri(annotation.item)
                        }
                },
            )
        }

        else -> {

        }
    }
}
