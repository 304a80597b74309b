/*
 * Builds the Compose UI for the signed-in user's own profile actions. UserMeAction shows an
 * optional balance card from BalanceUser above a list of four tappable rows. Every tap is passed
 * straight up through the callback parameters, so these composables keep no state of their own.
 * BalanceUser reads only the balance of the UserMeEntity it is given and relies on its caller to
 * skip it when that balance is null.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.AdminPanelSettings
import androidx.compose.material.icons.outlined.ConfirmationNumber
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.core.theme.button
import ru.dorletix.core.theme.contentPaddingButton
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.data.db.user.USER_ENTITY_TEST

/**
 * Draws the balance card, with a gray label and the amount plus an RC suffix at the start and a
 * replenish button at the end that calls onClickReplenishBalance. The amount goes through a string
 * template, so it appears exactly as balance converts to text.
 */
@Composable
private fun BalanceUser(
    entity: UserMeEntity, onClickReplenishBalance: () -> Unit
) {
    ItemBaseUserList {
        Column(
            modifier = Modifier.padding(
                horizontal = 16.dp, vertical = 8.dp
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "\u0411\u0430\u043b\u0430\u043d\u0441:",
                        color = Color.Gray,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Row {
                        Text(
                            text = "${entity.balance}",
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.titleLarge
                        )
                        Text(
                            text = " RC",
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                }
                // The weighted Spacer takes all free width in the row, which pushes the label
                // column to the start and the button to the end. With no space left over, the
                // row's Center arrangement has no visible effect.
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    onClick = { onClickReplenishBalance() },
                    shape = MaterialTheme.shapes.button,
                    contentPadding = MaterialTheme.contentPaddingButton,
                    content = ComposableSingletonsUserMeAction.lambda1
                )
            }
        }
    }
}

/**
 * The callback has a no-op default, so callers such as the preview can leave it out.
 */
@Composable
fun MailUserSection(onClickMessage: () -> Unit = {}) {
    ItemBaseUserList { }
}

/**
 * Renders the balance card and the mail section with USER_ENTITY_TEST and no-op callbacks, so they
 * can be viewed without real user data.
 */
@Composable
private fun PreviewBalanceSection() {
    BalanceUser(USER_ENTITY_TEST) {}
    MailUserSection()
}

/**
 * Only onClickLogout has a no-op default, so callers must always supply the other four callbacks.
 */
@Composable
fun UserMeAction(
    userMeEntity: UserMeEntity,
    onClickReplenishBalance: () -> Unit,
    onClickTicket: () -> Unit,
    onClickUpdate: () -> Unit,
    onClickAdmin: () -> Unit,
    onClickLogout: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The balance card is shown only when balance is non-null; a null balance leaves the
        // card out instead of rendering the text "null".
        if (userMeEntity.balance != null) BalanceUser(userMeEntity, onClickReplenishBalance)
        // The own profile's other ways: tickets, reloading the profile, the admin panel and
        // signing out.
        ItemBaseUserList {
            TextItemUserBase("Билеты", Icons.Outlined.ConfirmationNumber, onClick = onClickTicket)
            // Each divider is inset 58 dp from the start, so the separators between rows stop
            // short of the list's leading edge.
            HorizontalDivider(modifier = Modifier.padding(start = 58.dp))
            TextItemUserBase("Обновить", Icons.Outlined.Refresh, onClick = onClickUpdate)
            HorizontalDivider(modifier = Modifier.padding(start = 58.dp))
            TextItemUserBase("Админ панель", Icons.Outlined.AdminPanelSettings, onClick = onClickAdmin)
            HorizontalDivider(modifier = Modifier.padding(start = 58.dp))
            // The sign-out row is the only one that overrides the colors, using the theme's error
            // and onError pair. Unlike the three rows above, it also passes action = false.
            TextItemUserBase(
                "Выйти",
                Icons.AutoMirrored.Outlined.Logout,
                colorBackground = MaterialTheme.colorScheme.error,
                colorIcon = MaterialTheme.colorScheme.onError,
                action = false,
                onClick = onClickLogout,
            )
        }
    }
}
