/*
 * Renders one payment method as a small clickable tile showing its image, name and description,
 * and reports the method's code to the caller on tap. The outer card sets the tile size and adds a
 * primary-colour border through showBorderIf when the item is marked selected. An inner card, box
 * and column lay out the content. Selection state belongs to the caller: this composable only
 * reads item.selected and passes item.code to onClick, so the border changes only when the caller
 * supplies an updated item.
 */
package ru.dorletix.presentation.tabs.user.payment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.dorletix.data.db.user.PaymentMethods

@Composable
fun PaymentBalanceItem(
    item: PaymentMethods,
    onClick: (String) -> Unit
) {
    // The padding comes before showBorderIf, so the border is drawn around the padded area and not
    // the full tile. For example, the 120 by 95 dp tile minus 4 dp on each side leaves a bordered
    // area of 112 by 87 dp. The border's 12 dp corner radius matches this card's shape.
    Card(
        modifier = Modifier
            .width(120.dp)
            .height(95.dp)
            .padding(horizontal = 4.dp, vertical = 4.dp)
            .showBorderIf(item.selected),
        onClick = { onClick(item.code) },
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp)
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A 100 dp corner radius is more than half of the 24 dp size, so the clip
                    // makes the image a full circle.
                    AsyncImage(
                        model = item.img,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .size(24.dp)
                            .clip(RoundedCornerShape(100.dp)),
                    )
                    // No overflow is set, so a name longer than one line is cut off without an
                    // ellipsis.
                    Text(
                        text = item.name,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.Unspecified,
                        maxLines = 1
                    )
                    // The description is limited to one line and ends in an ellipsis when it is
                    // too long.
                    Text(
                        text = item.descr,
                        style = MaterialTheme.typography.bodyMedium,
                        fontSize = 12.sp,
                        color = Color.Unspecified,
                        modifier = Modifier.padding(bottom = 4.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewBalance() {
    MaterialTheme {

    }
}

/**
 * The modifier is built inside composed so that MaterialTheme.colorScheme, which needs a
 * composition, can be read for the border colour.
 */
fun Modifier.showBorderIf(showBorder: Boolean) = composed {
    if (showBorder) {
        border(
            width = 2.dp,
            color = MaterialTheme.colorScheme.primary,
            shape = RoundedCornerShape(12.dp)
        )
    } else {
        // When showBorder is false, this returns the receiver of composed's factory, so nothing is
        // added to the modifier chain.
        this
    }
}
