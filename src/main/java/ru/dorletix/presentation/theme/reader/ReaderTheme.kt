/*
 * Supplies the reader screen's colour scheme and a sample layout for viewing one. ReaderTheme
 * reads the active theme number and a dark flag from ReaderSettingStore, maps them through
 * getColorReader to a ColorScheme, and wraps its content in MaterialTheme with that scheme.
 * PreviewThemeReader applies a given scheme to a fixed layout built from the lambda values, which
 * nest as lambda5, then lambda4, then lambda1 to lambda3. Every colour read inside that layout
 * therefore comes from the scheme passed in.
 */
package ru.dorletix.presentation.theme.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.presentation.screen.comment.CommentLikeItem
import ru.dorletix.presentation.screen.reader.component.ReaderScreenBottom
import ru.dorletix.presentation.theme.reader.color.FocusColorScheme
import ru.dorletix.presentation.theme.reader.color.PaperColorScheme
import ru.dorletix.presentation.theme.reader.color.PeaceColorScheme
import ru.dorletix.presentation.theme.reader.color.silenceDarkColorScheme
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore

/**
 * Button and TextButton take their content as a RowScope extension, so lambda1 to lambda3 are
 * typed that way and passed straight in as content.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Dddd"
    )
}

internal val lambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = "Вперед",
        maxLines = 1
    )
}

/**
 * The colour is read from MaterialTheme when this is composed, so the label follows whatever
 * scheme the enclosing MaterialTheme supplies.
 */
internal val lambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = "Показать все",
        style = LocalTextStyle.current.copy(
            color = MaterialTheme.colorScheme.primary
        )
    )
}

// Sample reader layout: navigation buttons, comment votes, comments header and bottom actions
internal val lambda4: @Composable () -> Unit = {
    Column {
        Row {
            Button(onClick = {  }, content = lambda1)
            // weight(1f) gives this button the row width that is left over after the first button.
            TextButton(
                onClick = {  },
                modifier = Modifier.fillMaxWidth().weight(1f),
                shape = RoundedCornerShape(12),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    contentColor = MaterialTheme.colorScheme.primary
                ),
                content = lambda2
            )
        }
        Row {
            // The three items differ only in moved (1, 0, -1) and likes, so each state is shown
            // side by side in the same scheme.
            CommentLikeItem(
                imageSize = 32,
                moved = 1,
                likes = 1,
                onVote = {  }
            )
            CommentLikeItem(
                imageSize = 32,
                moved = 0,
                likes = 0,
                onVote = {  }
            )
            CommentLikeItem(
                imageSize = 32,
                moved = -1,
                likes = 0,
                onVote = {  }
            )
            TextButton(
                onClick = {  },
                content = lambda3
            )
        }
        Column {
            Text(
                text = "Комментарии",
                modifier = Modifier.padding(end = 10.dp),
                fontSize = 20.sp,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "Самыe популярныe",
                modifier = Modifier.padding(top = 0.dp, end = 16.dp),
                fontSize = 14.sp,
                style = MaterialTheme.typography.titleSmall.copy(
                    color = MaterialTheme.colorScheme.outline
                )
            )
        }
        ReaderScreenBottom(
            title = "Оглавление",
            icon = Icons.AutoMirrored.Outlined.FormatListBulleted,
            onClick = {  }
        )
        ReaderScreenBottom(
            title = "Тема и настройки",
            icon = Icons.Outlined.Settings,
            onClick = {  }
        )
    }
}

/**
 * Surface paints the scheme's surface colour behind the sample and sets a matching content colour,
 * so the sample shows on the theme's own colours.
 */
internal val lambda5: @Composable () -> Unit = {
    Surface(content = lambda4)
}

/**
 * Renders a sample of the reader's controls in the given colour scheme, so a reader theme can be
 * seen without the app's reader state.
 */
@Composable
fun PreviewThemeReader(colorScheme: ColorScheme) {
    // Only colorScheme is replaced here, and typography is taken from the enclosing theme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTheme.typography,
        content = lambda5
    )
}

@Composable
fun ReaderTheme(
    dynamicColor: Boolean = true,
    readerSettingStore: ReaderSettingStore,
    content: @Composable () -> Unit
) {
    val isTheme = readerSettingStore.activeTheme
    // The Boolean from getSchemeTheme is passed on to getColorReader as its dark flag.
    val schemeTheme = readerSettingStore.getSchemeTheme()
    // Theme 0 keeps the surrounding app colour scheme
    val colorScheme = if (isTheme == 0) {
        MaterialTheme.colorScheme
    } else {
        // For example, activeTheme 2 with getSchemeTheme() returning true gives
        // PaperColorScheme(true).
        getColorReader(isTheme, schemeTheme)
    }

    // The content is composed inside the chosen scheme, while the fonts stay those of the outer
    // theme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTheme.typography,
        content = content
    )
}

@Composable
fun getColorReader(theme: Int, dark: Boolean): ColorScheme {
    // Theme 1 returns a fixed scheme and ignores dark, while 2, 4 and 5 build their scheme from
    // dark. Any other number falls back to the scheme already in effect, which is the same result
    // ReaderTheme gives for theme 0.
    return when (theme) {
        1 -> silenceDarkColorScheme
        2 -> PaperColorScheme(dark)
        4 -> PeaceColorScheme(dark)
        5 -> FocusColorScheme(dark)
        else -> MaterialTheme.colorScheme
    }
}
