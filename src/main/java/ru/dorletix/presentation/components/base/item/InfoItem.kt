/*
 * Draws one book entry for a list. BaseInfoItemListBook passes the item's joined titles, image and
 * bookmark data to BookInfoItem, then fills that component's trailing content slot with a row of
 * stats, a line naming the work's type and its owner, and a short plain-text description.
 * DecrLabelItem draws each stat as a tinted icon beside its text. Click and long-click handlers
 * receive the whole item rather than a single field.
 */
package ru.dorletix.presentation.components.base.item

import android.text.Html
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.theme.colorRating
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.bookitem.BookInfoItem
import ru.dorletix.presentation.theme.TachiyomiTheme

@Composable
fun BaseInfoItemListBook(
    item: BaseItemList,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 10.dp),
    onClick: (BaseItemList) -> Unit,
    onLongClick: (BaseItemList) -> Unit = {}
) {
    // The name joins both titles with a slash, so tTitle "A" and sTitle "B" give "A / B". The
    // unnamed 1f fills BookInfoItem's fifth parameter by position, so it must stay fifth.
    BookInfoItem(
        name = item.run { "$tTitle / $sTitle" },
        img = item.img,
        bookmark_type = item.bookmarkType,
        bookmark = item.bookmark,
        1f,
        onClick = { onClick(item) },
        onLongClick = { onLongClick(item) },
        modifier = modifier,
        paddingValues = paddingValues
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.padding(top = 4.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = CenterVertically
            ) {
                // Stats appear in a fixed order: chapter text, like count, rating. Each color is
                // set here, and the rating color comes from the theme's colorRating.
                DecrLabelItem(
                    icon = Icons.Outlined.Description,
                    text = item.chapter(),
                    color = Color.Blue
                )
                DecrLabelItem(
                    icon = Icons.Outlined.Favorite,
                    text = item.likes.toString(),
                    color = Color.Red
                )
                DecrLabelItem(
                    icon = Icons.Filled.Star,
                    text = item.rateString(),
                    color = MaterialTheme.colorScheme.colorRating
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
            ) {
                val t =
                    if (item.copyright == 0) {
                        "Перевод"
                    } else {
                        "Авторский "
                    } + " от "

                Text(text = t, fontSize = 14.sp, fontWeight = FontWeight.Normal)
                // The owner's login follows the prefix in the same row and takes the theme's
                // primary color.
                Text(
                    text = item.owner.login,
                    modifier = Modifier.clickable {

                    },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // Html.fromHtml in compact mode parses the stored HTML, and toString keeps only its
            // text, so markup such as bold is dropped before display.
            val description = Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT).toString()
            // Long descriptions stop after five lines and end with an ellipsis.
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
fun DecrLabelItem(icon: ImageVector, text: String, color: Color) {
    // The 3.dp gap and centered vertical alignment keep the 18.dp icon level with its 14.sp label.
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = "", modifier = Modifier.size(18.dp), tint = color)
        Text(
            text = text, fontSize = 14.sp, fontWeight = FontWeight.Medium
        )
    }
}

@ThemePreviews
@Composable
private fun Preview() {
    TachiyomiTheme {
    }
}
