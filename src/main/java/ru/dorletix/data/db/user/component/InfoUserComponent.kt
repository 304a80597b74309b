/*
 * Shows a user's profile details in a sheet built with Compose. InfoUserComponent places one
 * scrolling column inside AdaptiveSheet and builds a row each for sex, registration date and
 * translated character count. Below these it shows two optional horizontal strips of image cards,
 * one from userBadges and one from userGift, each card drawn by PaItem. PaItem loads its image
 * from a URL string with Coil's AsyncImage. Nothing is stored here, and every value comes from the
 * user passed in on each recomposition.
 */
package ru.dorletix.data.db.user.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Boy
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.dorletix.R
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.presentation.components.AdaptiveSheet
import ru.dorletix.dorletix.util.lang.formatDateRegistration
import java.text.NumberFormat

/**
 * Draws the vector at 48dp inside an IconButton whose container colour is the theme background.
 * contentDescription is null, so accessibility services skip the image.
 */
@Composable
fun ButtonIconUrl(img: ImageVector,onClick: () -> Unit){
    IconButton(
        onClick = onClick,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = MaterialTheme.colorScheme.background
        ),
    ) {
        Image(
            imageVector = img,
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
    }
}
/**
 * The sheet body is built from user alone; onDismissRequest is only forwarded to AdaptiveSheet and
 * never called here.
 */
@Composable
fun InfoUserComponent(onDismissRequest: () -> Unit,user: UserMeEntity) {
AdaptiveSheet(
    onDismissRequest = onDismissRequest

) {
    // An explicit fontSize on a Text takes precedence over the size in its style, so every row
    // using textSize renders at 16sp whatever the theme's bodyMedium size is.
    val textSize = 16.sp
    // The whole body scrolls vertically as one unit, while the badge and gift strips inside scroll
    // horizontally, so the two directions do not compete.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
    ) {
        // Only the header, info rows and dividers get the 16dp padding here. The badge and gift
        // sections sit outside this column and add their own 16dp start through contentPadding, so
        // a strip's cards can scroll to the sheet's edge while the first card still starts 16dp
        // in.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = "Подробнее",
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.titleLarge
            )
            // Пол
            Row(
                modifier = Modifier.padding(bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Outlined.Boy,
                    contentDescription = "Date registration",
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(22.dp)
                )
                Text(
                    text = "Пол:",
                    modifier = Modifier.padding(end = 8.dp),
                    fontSize = textSize,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Only the exact string "m" maps to the first label; any other value, including
                // "M", shows the second.
                val sex = if (user.sex == "m") "мужчина" else "женщина"
                Text(
                    text = sex,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Дата регистрации
            Row(
                modifier = Modifier.padding(bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Outlined.DateRange,
                    contentDescription = "Date registration",
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(22.dp)
                )
                Text(
                    text = "C нами:",
                    modifier = Modifier.padding(end = 8.dp),
                    fontSize = textSize,
                    style = MaterialTheme.typography.bodyMedium
                )
                // cdate is passed unchanged to formatDateRegistration, which decides the displayed
                // text.
                Text(
                    text = formatDateRegistration(user.cdate),
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Перевод
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_letter_switch),
                    contentDescription = "Date registration",
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(22.dp)
                )
                Text(
                    text = "Перевел:",
                    modifier = Modifier.padding(end = 8.dp),
                    fontSize = textSize,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The count is parsed as an Int, and null, non-numeric text or a number past Int
                // range all fall back to "0". A parsed value is grouped for the device's default
                // locale, for example "1234567" becomes "1,234,567" under an English locale.
                Text(
                    text = "${
                        user.translated?.toIntOrNull()?.let {
                            NumberFormat.getNumberInstance().format(it)
                        } ?: "0"
                    } символов",
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The padding sits outside the 1dp line, so it leaves 16dp of space above and below
            // the line.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
            )
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 8.dp)
            )
        }
        // Бейджи
        if (user.userBadges != null) {
            // A null list leaves the section out entirely. An empty list still composes
            // AnimatedVisibility with visible false, so when a list later becomes empty the title
            // and strip collapse toward the bottom rather than vanishing at once.
            AnimatedVisibility(
                visible = user.userBadges.isNotEmpty(),
                enter = expandVertically(expandFrom = Alignment.Bottom),
                exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "Награды",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, bottom = 8.dp),
                        fontSize = textSize,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // contentPadding adds 16dp before the first card and 8dp after the last. Each
                    // card also gets its own 8dp end padding on top of that.
                    LazyRow(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(bottom = 16.dp),
                        contentPadding = PaddingValues(start = 16.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Each element becomes its own item with no key, so items are identified
                        // by position. Reordering the list therefore recomposes cards by index
                        // rather than following each element.
                        for (gift in user.userBadges) {
                            item {
                                PaItem(img = gift.url, modifier = Modifier.padding(end = 8.dp))
                            }
                        }
                    }
                }
            }
        }
        // Подарки
        if (user.userGift != null) {
            // Mirrors the badge section but reads userGift, with the same null check, empty-list
            // visibility rule and strip layout.
            AnimatedVisibility(
                visible = user.userGift.isNotEmpty(),
                enter = expandVertically(expandFrom = Alignment.Bottom),
                exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "Подарки",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, bottom = 8.dp),
                        fontSize = textSize,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    LazyRow (
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(bottom = 16.dp),
                        contentPadding = PaddingValues(start = 16.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.Start
                    ){
                        for (badges in user.userGift) {
                            item {
                                // Each gift's url goes to PaItem, the same card the badge strip
                                // uses.
                                PaItem(img = badges.url, modifier = Modifier.padding(end = 8.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
}
/**
 * Modifiers apply outside-in. The caller's modifier (8dp end padding from both strips) comes
 * first, then 4dp on every side, then the 70dp size. Each card therefore takes 8 + 4 + 70 + 4 =
 * 86dp across and 4 + 70 + 4 = 78dp tall, while the visible card stays 70dp square.
 */
@Composable
fun PaItem(img: String,modifier: Modifier = Modifier){
    Card(
        modifier = modifier
            .padding(4.dp, 4.dp)
            .size(70.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
    ){
        // The image is laid out at the card's full 70dp and cropped to fill it, so a non-square
        // picture loses its edges rather than leaving gaps. The card's rounded 12dp shape clips
        // its corners.
        AsyncImage(
            model = img,
            contentDescription = null,
            modifier = Modifier.size(70.dp),
            contentScale = ContentScale.Crop
        )
    }
}
