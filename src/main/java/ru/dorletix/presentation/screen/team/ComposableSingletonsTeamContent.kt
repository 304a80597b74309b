/*
 * Provides one ready-made composable lambda that draws a header: a column aligned top-start that
 * holds a single TextItemUserBase with a book icon, a fixed title and an empty subtitle.
 */
package ru.dorletix.presentation.screen.team

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import ru.dorletix.presentation.tabs.user.component.TextItemUserBase

internal object ComposableSingletonsTeamContent {
    /**
     * Kept as a val in an object, so every caller shares one lambda instance; it takes no
     * parameters, so nothing a caller passes can change what it draws.
     */
    val worksHeader: @Composable () -> Unit = {
        Column(
            content = {
                TextItemUserBase(
                    name = "Работы",
                    icon = Icons.Outlined.Book,
                    subTitle = "",
                )
            },
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        )
    }
}
