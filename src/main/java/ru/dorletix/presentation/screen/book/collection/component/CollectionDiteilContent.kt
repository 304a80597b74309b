/*
 * Renders a book collection's detail screen as one lazily scrolled list: a header with a blurred
 * cover backdrop, a rating control, the title and description, then a banner and one row per book
 * in the collection. BlurredImage draws the backdrop and cover; CollectionDiteilContent places it
 * and runs the rating control; RatingInfoClick and RatingButton supply the five-star picker. The
 * rating control flips between two views by animating one alpha value. Taps go back to the caller
 * only through the onClickBook and onClickRating callbacks.
 */
package ru.dorletix.presentation.screen.book.collection.component

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.core.components.effect.BlurTransformation
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.banners.AbultBookView
import ru.dorletix.presentation.components.base.item.BaseInfoItemListBook
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.screen.team.component.TeamDescription
import ru.dorletix.dorletix.ui.screen.collection.CollectionModelScreen

/**
 * Layers an unblurred cover and an optional caption over a blurred, tinted copy of the same image.
 * The backdrop's height is the given height, and the cover is 20dp shorter, so a 230dp backdrop
 * holds a 210dp cover centred vertically with 10dp to spare above and below.
 */
@Composable
fun BlurredImage(
    imageUrl: String, height: Dp,
    shapes: CornerBasedShape = MaterialTheme.shapes.large,
    nameBook:String = "",
    descrBook:String = "",) {
    val context = LocalContext.current
    // The builder is left unbuilt so the cover below can build its own request without the blur
    // that the backdrop's request adds.
    val request = ImageRequest.Builder(context).apply {
        data(imageUrl)
    }
    Box {
        Box(
            Modifier
                .fillMaxWidth()
                .height(height)
                .clip(shapes)){
            // The blurred copy is cropped to fill the clipped box, so the backdrop keeps the given
            // shape whatever the image's aspect ratio.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .transformations(listOf(BlurTransformation(23)))
                    .build(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // A translucent wash of the theme background at 15% alpha over the blur, drawn after
            // the image so it sits on top.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background.copy(alpha = 0.15f)))
        }
        Row(Modifier.align(Alignment.Center)) {
            // Start padding of 10dp keeps the cover off the left edge of the backdrop.
            BookCover.Book(data = request.build(),
                modifier = Modifier
                    .height(height - 20.dp)
                    .padding(start = 10.dp))
            // The caption panel is drawn only when a name is passed and is aligned to the bottom
            // of the row beside the cover.
            if (nameBook != ""){
                Box(
                    Modifier
                        .padding(horizontal = 8.dp)
                        .align(Alignment.Bottom)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(5))
                        .background(color = Color.DarkGray.copy(alpha = 0.15f))) {
                    Box(Modifier)
                    Column(Modifier.padding(8.dp)) {
                        Row {}
                        Text(
                            text = nameBook,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 18.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleSmall,
                            modifier = Modifier.padding(bottom = 8.dp))
                        if (descrBook != ""){
                            // Converts the HTML description to plain text and turns every line
                            // break into a space, so the five-line limit is spent on wrapped text
                            // rather than on paragraph breaks.
                            val annotatedString = Html.fromHtml(descrBook, Html.FROM_HTML_MODE_COMPACT)
                            val resultString = annotatedString.toString().replace("[\n\r]".toRegex(),  " ");
                            Text(
                                text = resultString,
                                color = Color.White,
                                fontSize = 13.sp,
                                lineHeight = 13.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 5,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the detail list from the screen state and renders nothing while collectionDeteil is null.
 * Rating taps are reported through onClickRating and book taps through onClickBook with the book's
 * id. listState and contentPadding come from the caller.
 */
@Composable
fun CollectionDiteilContent(
    listState: LazyListState,
    state: CollectionModelScreen.State,
    holder: WebViewHolder?,
    onClickBook: (Int) -> Unit,
    onClickRating: (Int) -> Unit,
    contentPadding: PaddingValues){
    // visible chooses which rating view is wanted, and rememberSaveable keeps that choice across
    // configuration changes.
    var visible by rememberSaveable { mutableStateOf(false) }
    var stat by rememberSaveable { mutableStateOf(0) }
    // Animates linearly between 0 and 1 over 700ms whenever visible changes; the header reads this
    // one value to fade both rating views.
    val alpha: Float by animateFloatAsState(
        targetValue = if (visible) 1f else 0f, animationSpec = tween(
            durationMillis = 700,
            easing = LinearEasing
        )
    )
    FastScrollLazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = contentPadding.calculateTopPadding())
    ){
        if (state.collectionDeteil != null){
            val book = state.collectionDeteil
            item {
                // No name is passed, so the header shows just the backdrop and cover, and the
                // title is drawn separately below.
                BlurredImage(
                    book.cover, 230.dp, shapes = MaterialTheme.shapes.extraSmall)
                Column(Modifier.padding(horizontal = 10.dp)){
                    Column(Modifier.padding(top = 16.dp).padding(horizontal = 6.dp)){
                        Box(Modifier.fillMaxWidth()){
                            // The views swap at the 0.4 mark: after a tap on the chip, alpha
                            // climbs from 0 and the chip fades as 1 - alpha until about 280ms into
                            // the 700ms tween, then the star row appears fading in with alpha.
                            // Choosing a rating runs the same swap in reverse.
                            if (alpha < 0.4f) Row(Modifier.alpha(1f-alpha).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround){
                                // The chip is highlighted when the user has any rating stored in
                                // my_rate, and tapping it only opens the picker.
                                FilterChip(
                                    selected = book.my_rate != 0,
                                    onClick = { visible = true },
                                    label = { 
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            // The icon follows stat rather than my_rate, so with
                                            // stat held at 0 it always shows the outlined star here.
                                            Icon(
                                                if (stat!=0) Icons.Filled.Star else Icons.Outlined.StarBorder,
                                                contentDescription = "Expand category",
                                                modifier = Modifier
                                                    .padding(end = 8.dp)
                                                    .size(22.dp)
                                            )
                                            // Shows the rounded rating text, falling back to "0"
                                            // when it is null.
                                            Text(book.ratinground ?: "0")
                                        }
                                 },
                                    modifier = Modifier
                                        .animateContentSize()
                                        .padding(bottom = 8.dp)
                                )
                            }
                            // The chosen value is passed to the caller first, then visible is
                            // reset so the picker fades back into the chip.
                            if (alpha > 0.4f) RatingInfoClick(Modifier.alpha(alpha), book.my_rate, {
                                onClickRating(it)
                                visible = false
                            })
                        }
                        Row(modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                modifier = Modifier.weight(1F),
                                text = book.title,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.headlineSmall)
                        }
                    }
                    TeamDescription(
                        book.description,
                        holder,
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        false)
                }
            }
            // A separate list item, so the banner scrolls independently of the header item above.
            item{
               AbultBookView(abult = state.not_abult,
                   Modifier
                       .padding(horizontal = 8.dp)
                       .padding(top = 8.dp,bottom = 8.dp))
            }
            // Tapping a row reports only that book's id; long presses do nothing.
            items(state.books){book ->
                BaseInfoItemListBook(item = book, onClick = { onClickBook.invoke(it.id) }, onLongClick = {})
            }
        }
    }
}

/**
 * Preview with sample data from BaseItemList.create(), passing a name so the caption panel is
 * shown.
 */
@Preview
@Composable
private fun PreviewBlurredImage(){
    val temp = BaseItemList.create()
    BlurredImage(temp.img, 200.dp, nameBook = temp.tTitle)
}

/**
 * A chip showing a filled star when selected and an outlined star otherwise, next to the given
 * text; the tap is forwarded unchanged to onClick.
 */
@Composable
fun RatingButton(text:String,
                 selected:Boolean = false,
                 onClick:()->Unit){
    FilterChip(
        selected = selected,
        onClick = { onClick.invoke() },
        label = { Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                if (selected) Icons.Filled.Star else Icons.Outlined.StarBorder,
                contentDescription = "Expand category",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(22.dp)
            )
            Text(text)
        } },
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

/**
 * Lays out five rating chips spread across the width, wrapping to a new line if they do not fit.
 * Only the chip whose number equals selected is highlighted, so 0 or any value outside 1 to 5
 * highlights none of them.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RatingInfoClick(modifier: Modifier, selected:Int, onClickRating: (Int) -> Unit){
    FlowRow(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween){
        // Each chip reports its own fixed value rather than reading selected, so tapping the
        // highlighted chip sends the same rating again.
        RatingButton(text = "1", selected = (selected == 1), onClick = { onClickRating(1) })
        RatingButton(text = "2", selected = (selected == 2), onClick = { onClickRating(2) })
        RatingButton(text = "3", selected = (selected == 3), onClick = { onClickRating(3) })
        RatingButton(text = "4", selected = (selected == 4), onClick = { onClickRating(4) })
        RatingButton(text = "5", selected = (selected == 5), onClick = { onClickRating(5) })
    }
}
