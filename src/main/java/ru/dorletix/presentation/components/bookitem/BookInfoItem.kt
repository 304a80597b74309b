/*
 * Draws a clickable card for one book, with a fixed-size cover on the left and a text column on
 * the right holding the title, caller-supplied content and an optional slot pinned to the
 * bottom-end corner. An optional strip over the bottom of the cover shows a status.
 * setTextBookmark picks the strip's label and setColorBookmark its background, both from the same
 * integer code, so the two lookups must stay in step. TextIcon is a separate small row of an icon
 * and a single-line label.
 */
package ru.dorletix.presentation.components.bookitem

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import ru.dorletix.R
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.theme.TachiyomiTheme

/**
 * The bookmark parameter only decides whether the status strip appears: any nonzero value shows
 * it, and the default of 1 shows it. The bookmark_type parameter then picks the strip's text and
 * colour, so type 0 stays a valid status rather than meaning none.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BookInfoItem(
    name: String,
    img: String,
    bookmark_type: Int,
    bookmark: Int = 1,
    coverAlpha: Float = 1.0f,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 10.dp),
    onLongClick: () -> Unit,
    onClick: () -> Unit,
    onClickContinueReading: @Composable (modifier: Modifier) -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Both paddings come before combinedClickable, so the outer gaps are not tappable and only the
    // card's own area reacts. A tap calls onClick and a long press calls onLongClick.
    Card(
        shape = RoundedCornerShape(5.dp),
        modifier = modifier.padding(
            top = 8.dp,
        ).padding(
            paddingValues
            ).combinedClickable(
        onClick = onClick,
            onLongClick = onLongClick,
    ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The cover area is fixed at 108 by 170 dp, whatever the image's own size, and the
                // strip aligned inside it is clipped to the same small rounded shape.
                Box(
                    modifier = Modifier
                        .width(108.dp)
                        .clip(MaterialTheme.shapes.extraSmall)
                        .height(170.dp),
                ) {

                    // Alpha is applied only to the cover image, so a caller can dim the cover
                    // while the status strip drawn above it stays fully opaque.
                    BookCover.Book(
                        Modifier
                            .fillMaxSize()
                            .alpha(coverAlpha),
                        img
                    )
                    if (bookmark != 0) {
                        Text(
                            text = setTextBookmark(bookmark_type),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .background(setColorBookmark(bookmark_type)),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // The 170 dp height matches the cover, so the bottom-end slot lines up with the
                // bottom edge of the cover.
                Box(modifier = Modifier
                    .height(170.dp)
                    .padding(start = 16.dp)) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = name,
                            lineHeight = 18.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleMedium
                        )
                        content()
                        // Pushes the content up so the continue-reading slot keeps the bottom free
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    // The slot gets a ready-made bottom-end alignment modifier and is drawn after
                    // the column, so it sits on top of that column's area. A slot that ignores the
                    // modifier loses the alignment, and the default empty lambda draws nothing.
                    onClickContinueReading.invoke(Modifier.align(Alignment.BottomEnd))
                }


            }
        }
    }
}

@ThemePreviews
@Composable
private fun Preview() {
    TachiyomiTheme() {
    }
}

/**
 * When text1 is not empty it is joined after a slash, so text "12" with text1 "30" shows "12/30".
 * The icon has no content description, so accessibility services treat it as decorative.
 */
@Composable
fun TextIcon(icon: ImageVector,
             tint: Color = LocalContentColor.current,
             text:String,
             text1 :String=""){
    var text2 = text
    if (text1!=""){
        text2+="/$text1"
    }
    Row(
        modifier = Modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(end = 2.dp)
                .size(20.dp),
            tint = tint
        )
        Text(
            text = text2,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun setColorBookmark(bookmarkType: Int): Color {
    // colorResource must be read during composition, which is why this lookup is composable while
    // setTextBookmark is a plain function. Any code outside 0 to 4 falls back to the
    // navigation_menu colour.
    return colorResource(
        when (bookmarkType) {
            0 -> R.color.color_bookmark_read
            1 -> R.color.color_bookmark_wounded
            2 -> R.color.color_bookmark_the_plan
            3 -> R.color.color_bookmark_threw
            4 -> R.color.color_bookmark_reader
            else -> R.color.navigation_menu
        }
    )
}

private fun setTextBookmark(bookmark_type: Int): String {
    // Uses the same codes 0 to 4 as setColorBookmark, so bookmark_type 2 gets the third label and
    // the third colour together. Any other value, negatives included, gets the fallback label.
    return when (bookmark_type) {
        0 -> "Читаю"
        1 -> "Избранное"
        2 -> "В планах"
        3 -> "Бросил"
        4 -> "Прочитал"
        else -> "Неизвестно"
    }
}
