/*
 * Returns a composable lambda that lays out a centred column, padded and spaced by 8 dp. The
 * column holds two ReaderScreenBottom entries and then the animated chapter navigation. Each click
 * goes through a MenuNavContentClick or MenuNavSettingsClick wrapper, which only calls the given
 * callback. The navigation block's visibility tests readerEntity against null, the same check
 * MenuNavAnimatedContent repeats inside.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.dorletix.presentation.screen.reader.component.ReaderScreenBottom
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

/**
 * Nothing is drawn here: the caller composes the returned lambda wherever it wants, and the lambda
 * keeps the state passed at build time.
 */
internal fun MenuNavContent(
    onClickContent: () -> Unit,
    onClickSettings: () -> Unit,
    state: ReaderScreenModel.State,
    onPrewChapter: (Int) -> Unit,
    onClickLike: () -> Unit,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The arguments are label, icon and click action, in that order.
        ReaderScreenBottom(
            "\u041e\u0433\u043b\u0430\u0432\u043b\u0435\u043d\u0438\u0435",
            Icons.AutoMirrored.Outlined.FormatListBulleted,
            MenuNavContentClick(onClickContent),
        )
        ReaderScreenBottom(
            "\u0422\u0435\u043c\u0430 \u0438 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438",
            Icons.Outlined.Settings,
            MenuNavSettingsClick(onClickSettings),
        )
        // Because both this flag and the inner check test readerEntity, the navigation content
        // animates in once an entity is present.
        AnimatedVisibility(
            visible = state.readerEntity != null,
            content = MenuNavAnimatedContent(state, onPrewChapter, onClickLike),
        )
    }
}
