/*
 * Holds one composable lazy-list item body that appears as the placeholder when a post has no
 * comments. The text is padded 16dp at start and end, 8dp on top and 16dp at the bottom. It uses
 * the titleSmall style recolored with the theme's outline color, and the explicit 14sp font size
 * takes precedence over the style's own size.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object BlogDetailScreenLambdas {
    /**
     * Because this is a var, it can be reassigned. Anything reading it afterwards gets the new
     * lambda rather than the private placeholder.
     */
    @JvmField
    var noCommentsText: @Composable LazyItemScope.() -> Unit = `lambda-1`

    /**
     * Returns whatever noCommentsText holds at call time, so it reflects any reassignment of the
     * field.
     */
    fun getNoCommentsText(): @Composable LazyItemScope.() -> Unit = noCommentsText
}

// Placeholder shown while the post has no comments
private val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 16.dp)
    val bodyStyle = MaterialTheme.typography.titleSmall
    val colorScheme = MaterialTheme.colorScheme
    val text = "Еще никто не написал комментариев. Будьте первым."
    val textColor = colorScheme.outline
    // The body style is copied with only the color replaced.
    val style = bodyStyle.copy(color = textColor)
    Text(text, modifier, fontSize = 14.sp, style = style)
}
