/*
 * Builds a user screen from composable lambdas that are stored as fields and passed into one
 * another. lambda_5 hosts lambda_4 in a Scaffold. lambda_4 stacks a back button and two
 * ItemBaseUserList sections in a Column. The first section gets lambda_2, a half-width button
 * whose content is lambda_1, and the second gets lambda_3, a list of TextItemUserBase rows split
 * by dividers.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.Message
import ru.dorletix.core.theme.button
import ru.dorletix.core.theme.colorAtElevation
import ru.dorletix.core.theme.secondarySystemBackground

object ComposableSingletonsUserBaseKt {

    // Content of the message button: icon followed by the label
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.Message,
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(
            "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
            style = MaterialTheme.typography.titleMedium
        )
    }

    // Row with the message button taking half of the width
    internal val lambda_2: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
            // The two weight(0.5f) calls split the row's width evenly after padding, so the button
            // gets half and the Spacer reserves the other half; changing only one weight changes
            // that ratio.
            Button(
                onClick = {},
                modifier = Modifier.weight(0.5f),
                shape = MaterialTheme.shapes.button,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary.colorAtElevation(10.dp),
                    contentColor = MaterialTheme.colorScheme.primary
                ),
                content = lambda_1
            )
            Spacer(modifier = Modifier.weight(0.5f))
        }
    }

    // Statistic items separated by indented dividers
    internal val lambda_3: @Composable () -> Unit = {
        TextItemUserBase("\u0420\u0430\u0431\u043e\u0442\u044b", Icons.AutoMirrored.Outlined.MenuBook, subTitle = "33")
        Divider(modifier = Modifier.padding(start = 58.dp))
        TextItemUserBase("\u041a\u0430\u0440\u043c\u0430", Icons.AutoMirrored.Outlined.List)
        Divider(modifier = Modifier.padding(start = 58.dp))
        TextItemUserBase("\u0420\u0430\u0431\u043e\u0442\u044b", Icons.AutoMirrored.Outlined.List)
        Divider(modifier = Modifier.padding(start = 58.dp))
        TextItemUserBase("\u0420\u0430\u0431\u043e\u0442\u044b", Icons.AutoMirrored.Outlined.List)
    }

    /**
     * Used as Scaffold content, but the PaddingValues argument is unused, so the Column is not
     * inset by any Scaffold bars.
     */
    internal val lambda_4: @Composable (PaddingValues) -> Unit = {
        Column {
            // The empty trailing lambda means pressing the back button does nothing here.
            BackUserButton {}
            // ItemBaseUserList receives the lambdas themselves, not their output, so it decides
            // where and when they are composed.
            ItemBaseUserList(lambda_2)
            ItemBaseUserList(lambda_3)
        }
    }

    /**
     * This is the outer entry point. Scaffold paints the theme extension secondarySystemBackground
     * behind everything lambda_4 draws.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Scaffold(
            backgroundColor = MaterialTheme.colorScheme.secondarySystemBackground,
            content = lambda_4
        )
    }
}
