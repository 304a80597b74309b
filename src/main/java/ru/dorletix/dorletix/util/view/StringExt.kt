/*
 * Renders text with tappable links in Compose and sends a tapped link either to an in-app screen
 * or to the browser, plus string helpers for center truncation, Russian plural forms, last-online
 * times and language labels. TextLink finds URLs with the shared pattern and tags them as URL
 * annotations, while LinkText treats its whole text as one link; both hand the link to
 * GetOpenActivity, which uses getDomainName and getUrlParams to decide where it goes. Both
 * composables need a Voyager navigator above them, since they read it with currentOrThrow.
 */
package ru.dorletix.dorletix.util.view

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.dorletix.util.system.copyToClipboard
import ru.dorletix.dorletix.util.system.openInBrowser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.floor

val pattern = """https?://\S+\b""".toRegex()

@Composable
fun AsyncImageBook(url: String, modifier: Modifier) {
    AsyncImage(
        model = url,
        contentDescription = "This is an example image",
        modifier = modifier.clip(MaterialTheme.shapes.medium),
    )
}

fun GetOpenActivity(url: Uri, navigator: Navigator, context: Context) {
    val domain = getDomainName(url)
    val textMethod: String?
    val id: String?
    val linkIsOurs = domain == "reader.example"
    if (linkIsOurs) {
        val params = getUrlParams(url.toString())
        textMethod = params["method"]
        when (textMethod) {
            "book" -> {
                // A missing or non-numeric id ends the call without opening anything.
                id = params["id"] ?: return
                navigator.push(BookScreen(id.toIntOrNull() ?: return))
            }

            "users" -> {
                id = params["id"] ?: return
                navigator.push(UserScreen(id.toIntOrNull() ?: return))
            }
            else -> {
                context.openInBrowser(url)
            }
        }
    } else context.openInBrowser(url)
}

/**
 * Treats the whole text as one URL: a tap opens it through GetOpenActivity and a long press copies
 * it to the clipboard under the label URL.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LinkText(text: String, style: TextStyle = TextStyle.Default, fontSize: TextUnit = 16.sp, color: Color = MaterialTheme.colorScheme.primary) {
    val navigator = LocalNavigator.currentOrThrow
    val context = LocalContext.current

    val annotatedString = buildAnnotatedString {
        append(text)
    }
    Text(
        text = annotatedString,
        style = style.copy(color = color, fontSize = fontSize),
        modifier = Modifier.combinedClickable(
            onLongClick = { context.copyToClipboard("URL", text) },
            onClick = { GetOpenActivity(Uri.parse(text), navigator, context) },
        ),
    )
}

/**
 * One Animatable is shared by all links in the text, so a tap dims every link at once; its value
 * is read while the string is built, so each animation frame rebuilds it.
 */
@Composable
fun TextLink(text: String, style: TextStyle = TextStyle.Default, fontSize: TextUnit = 16.sp, color: Color = MaterialTheme.colorScheme.onBackground) {
    val scope = rememberCoroutineScope()
    val navigator = LocalNavigator.currentOrThrow
    val context = LocalContext.current
    val onClickAnimation = remember { Animatable(1f) }
    val annotatedString = buildAnnotatedString {
        // Plain text is appended unchanged, so offsets in the built string equal offsets in text,
        // which lets the annotation range reuse match.range directly.
        var lastIndex = 0
        pattern.findAll(text)
            .forEach { match ->
                append(text.substring(lastIndex, match.range.first))
                withStyle(
                    style = SpanStyle(
                        color = (MaterialTheme.colorScheme.primary).copy(alpha = onClickAnimation.value),
                        textDecoration = TextDecoration.Underline,
                    ),
                ) {
                    append(match.value)
                    addStringAnnotation(
                        tag = "URL",
                        annotation = match.value,
                        start = match.range.first,
                        end = match.range.first + match.value.length,
                    )
                }
                // range.last is inclusive, so the next plain segment starts one character after
                // it.
                lastIndex = match.range.last + 1
            }

        append(text.substring(lastIndex))
    }
    ClickableText(
        text = annotatedString,
        style = style.copy(color = color, fontSize = fontSize),
        onClick = { offset ->
            annotatedString.getStringAnnotations("URL", offset, offset).forEach { annotation ->
                scope.launch {
                    // Dims to 0.75 alpha and back over 300 ms in total; this runs in the scope,
                    // and navigation below starts at once without waiting for it.
                    onClickAnimation.animateTo(0.75f, animationSpec = tween(150))
                    onClickAnimation.animateTo(1f, animationSpec = tween(150))
                }
                GetOpenActivity(Uri.parse(annotation.item), navigator, context)
            }
        },
    )
}

fun getUrlParams(string: String): Map<String, String> {
    val params: MutableMap<String, String> = HashMap()
    // Drops the first 20 characters (scheme and host), then splits the path into non-empty segments
    val urlParts = string.removeRange(0..19).split("/".toRegex()).filter { it.isNotEmpty() }
    // With fewer than two segments the map stays empty, so GetOpenActivity gets a null method and
    // falls back to the browser.
    if (urlParts.size > 1) {
        params["method"] = urlParts[0]
        params["id"] = urlParts[1]
    }
    return params
}

fun String.truncateCenter(count: Int, replacement: String = "..."): String {
    if (this.length <= count) return this

    val sepLength = replacement.length
    val charsToShow = count - sepLength
    // Example: a 10-character string with count 7 gives charsToShow 4, so 2 front characters, then
    // "...", then 2 back characters.
    val frontChars = floor(charsToShow / 2.0).toInt()
    val backChars = floor(charsToShow / 2.0).toInt()
    return this.take(frontChars) + replacement + this.takeLast(backChars)
}

fun formatTimeUnit(value: Int, unit: String, units: String, units2: String): String {
    // Picks a Russian plural form from the last digit, and 11 to 19 always take the third form: 1
    // and 21 give unit, 3 and 24 give units, 5, 12 and 25 give units2.
    val absNum = value % 10
    return when {
        value !in 11..19 && absNum == 1 -> unit
        value !in 11..19 && absNum in 2..4 -> units
        else -> units2
    }
}

fun getCountSuffix(count: Int, one: String, few: String, many: String): String {
    val num = count % 10
    // Checks count % 100 for the teens, so 101 gives one, 22 gives few, and both 111 and 112 give
    // many.
    return if (num == 1 && count % 100 != 11) {
        one
    } else if (num in 2..4 && (count % 100 < 10 || count % 100 >= 20)) {
        few
    } else {
        many
    }
}

fun getDomainName(url: Uri): String {
    // A Uri with no host yields an empty string, which never equals the in-app domain.
    var domain = url.host ?: return ""
    if (domain.startsWith("www.")) domain = domain.substring(4)
    return domain
}

fun lastTimeOnlineUserString(time: Long): String {
    var result = ""
    // time is in epoch seconds while Date().time is in milliseconds, hence the division; for
    // example, 7500 seconds ago falls under a day and becomes 2 hours after truncation.
    val diffInSeconds = Date().time / 1000 - time
    val minute = 60L
    val hour = 60 * 60L
    val day = 24 * hour
    val month = 30 * day

    if (diffInSeconds < minute) {
        result = "${diffInSeconds.toInt()} сек."
    } else if (diffInSeconds < hour) {
        val minutes = (diffInSeconds / minute).toInt()
        result = "$minutes ${formatTimeUnit(minutes, "мин.", "мин.", "мин.")}"
    } else if (diffInSeconds < day) {
        val hours = (diffInSeconds / hour).toInt()
        result = "$hours ${formatTimeUnit(hours, "ч.", "ч.", "ч.")}"
    } else if (diffInSeconds < month) {
        val days = (diffInSeconds / day).toInt()
        result = "$days ${formatTimeUnit(days, "д.", "д.", "д.")}"
    } else {
        // Past 30 days an absolute date in the device locale is shown instead of an elapsed count.
        result = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(time * 1000))
    }

    return result
}

fun String.textTranslateLang(): String {
    // Reads the second space-separated word, so "с японского языка" yields японского and then JP;
    // text with no space is taken whole and matches only if it is exactly one of these words.
    return when (this.substringAfter(' ').substringBefore(' ')) {
        "русского" -> "RU"
        "японского" -> "JP"
        "китайского" -> "CN"
        "корейского" -> "KOR"
        "английского" -> "ENG"
        else -> "(ಠ_ಠ)"
    }
}
