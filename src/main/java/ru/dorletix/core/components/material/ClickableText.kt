/*
 * Shows styled text that reports which character offset was tapped. The text is laid out by
 * BasicText, and the latest layout result is stored in state. A tap gesture handler then maps the
 * touch position through that stored layout to a character offset and passes the offset to the
 * newest onClick.
 */
package ru.dorletix.core.components.material

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text that reports which character was tapped: [onClick] gets the offset of the character under
 * the finger. Without a colour in [style] the text takes the current content colour.
 */
@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    overflow: TextOverflow = TextOverflow.Clip,
    onClick: (Int) -> Unit,
) {
    // Stays null until the first layout pass finishes, so a tap that arrives before then is
    // dropped. Each new layout replaces it, which keeps offsets right after the text or its width
    // changes.
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    // pointerInput(Unit) starts its gesture coroutine only once, so reading the callback through
    // this updated state makes taps call the latest onClick instead of the one from the first
    // composition.
    val currentOnClick by rememberUpdatedState(onClick)
    // An unspecified colour in style would otherwise leave the text without the colour of the
    // surrounding Surface.
    val color = if (style.color.isSpecified) style.color else LocalContentColor.current
    BasicText(
        text = text,
        modifier = modifier.pointerInput(Unit) {
            // getOffsetForPosition picks the nearest character, so a tap to the right of a line's
            // end still gives an offset within that line.
            detectTapGestures { position ->
                layout?.let { currentOnClick(it.getOffsetForPosition(position)) }
            }
        },
        style = style.copy(color = color),
        overflow = overflow,
        onTextLayout = { layout = it },
    )
}
