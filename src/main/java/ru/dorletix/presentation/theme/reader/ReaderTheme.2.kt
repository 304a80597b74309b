package ru.dorletix.presentation.theme.reader

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.presentation.theme.reader.color.FocusColorScheme
import ru.dorletix.presentation.theme.reader.color.PaperColorScheme
import ru.dorletix.presentation.theme.reader.color.PeaceColorScheme
import ru.dorletix.presentation.theme.reader.color.silenceDarkColorScheme
import ru.dorletix.dorletix.ui.screen.reader.Book
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSetting
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore

/**
 * Renders the bundled preview text in the given colour scheme, so a reader theme can be seen
 * without the app's reader state.
 */
@Composable
fun PreviewThemeReader(colorScheme: ColorScheme) {
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTheme.typography,
        content = {
            Book(
                htmlResource = R.raw.preview_theme,
                newsModifier = Modifier.fillMaxSize(),
                paddingContent = PaddingValues(
                    horizontal = 10.dp,
                    vertical = 24.dp
                ),
                settingReader = remember {
                    // Fixed settings make every theme preview show the same text layout, so only
                    // colours differ between previews.
                    ReaderSetting(
                        indexStartPage = 0,
                        style = ReaderSetting.Style(
                            lineHeight = 1.5f,
                            fontSize = 16f,
                            align = ReaderSetting.Style.Align.JUSTIFY,
                            isBold = false,
                            fontFamily = ReaderSetting.Style.FontFamily.SERIF
                        ),
                        sectionsLastSizeDp = listOf(Pair(0, 1))
                    )
                },
                isActiveSetting = false,
                displayModeBookPager = ReaderSetting.DisplayModePagerBook.HORIZONTAL.type,
                isActiveScrollContent = false,
                externalScrollState = rememberLazyListState(),
                verticalPagerStateExternal = rememberPagerState(pageCount = { 1 }, initialPage = 0),
                horizontalPagerStateExternal = rememberPagerState(
                    pageCount = { 1 },
                    initialPage = 0
                ),
                density = LocalDensity.current
            )
        }
    )
}

/**
 * Wraps reader content in the colour scheme chosen in the reader settings; typography is inherited
 * unchanged. dynamicColor is not read here.
 */
@Composable
fun ReaderTheme(
    dynamicColor: Boolean = true,
    readerSettingStore: ReaderSettingStore,
    content: @Composable () -> Unit
) {
    val isTheme = readerSettingStore.activeTheme
    val schemeTheme = readerSettingStore.getSchemeTheme()
    // Theme 0 keeps the surrounding app colour scheme
    val colorScheme = if (isTheme == 0) {
        MaterialTheme.colorScheme
    } else {
        getColorReader(isTheme, schemeTheme)
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTheme.typography,
        content = content
    )
}

/**
 * Maps a theme number to a scheme. 3 and any unlisted number fall back to the surrounding scheme,
 * as theme 0 does.
 */
@Composable
fun getColorReader(theme: Int, dark: Boolean): ColorScheme {
    return when (theme) {
        // Theme 1 has a single dark scheme and ignores the dark flag.
        1 -> silenceDarkColorScheme
        2 -> PaperColorScheme(dark)
        4 -> PeaceColorScheme(dark)
        5 -> FocusColorScheme(dark)
        else -> MaterialTheme.colorScheme
    }
}
