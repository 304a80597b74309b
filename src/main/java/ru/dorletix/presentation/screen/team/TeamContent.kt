/*
 * Renders a team's screen from `TeamScreenModel.State`: the image header, a rounded card with a
 * works row and a members row, and the team description. It also shows a modal bottom sheet
 * listing the members. A single saveable flag, `openListUser`, links the members row to the sheet:
 * tapping the row sets it, and dismissing the sheet clears it. The Voyager navigator from the
 * composition pushes `TeamBookScreen` for works and `UserScreen` for a member. While `state.team`
 * is null, only the sheet can appear.
 */
package ru.dorletix.presentation.screen.team

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.Groups3
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.components.material.Pill
import ru.dorletix.core.theme.secondarySystemBackground
import ru.dorletix.data.db.user.team.TeamMembers
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.screen.team.component.TeamDescription
import ru.dorletix.presentation.screen.team.component.UserTeamItem
import ru.dorletix.presentation.tabs.user.component.TextItemUserBase
import ru.dorletix.dorletix.ui.screen.team.TeamScreenModel
import ru.dorletix.dorletix.ui.screen.team.screen.TeamBookScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

/**
 * Card button with an icon, a title and a secondary text under it. While `load` is true the card
 * still draws, but taps are ignored and the secondary text fades out.
 */
@Composable
private fun ButtonNavigation(
    icon: ImageVector,
    name: String,
    otherName: String,
    load: Boolean,
    onClick: () -> Unit,
) {
    // Animates toward 0 while loading and 1 otherwise, so the secondary text fades instead of
    // vanishing at once.
    val alphaShimmer by
        animateFloatAsState(
            targetValue = if (load) 0f else 1f,
            label = "ButtonNavigation alphaShimmer",
        )

    // The early return keeps the card visible but inert during loading; `onClick` is only called
    // once `load` is false.
    Card(
        onClick = {
            if (load) return@Card

            onClick()
        },
        elevation = CardDefaults.cardElevation(3.dp),
        shape = MaterialTheme.shapes.medium,
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                modifier = Modifier.size(22.dp),
                imageVector = icon,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.surfaceTint,
            )
            Text(
                modifier = Modifier,
                text = name,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            // Alpha hides the text without removing it from layout, so the card keeps its size
            // when `load` changes.
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // hidden while loading
                Row(
                    modifier = Modifier.alpha(alphaShimmer),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = otherName,
                        color = Color.DarkGray,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * Preview of three non-loading buttons; the two with an empty `otherName` still reserve a row for
 * it.
 */
@Composable
@Preview
private fun previewButtonNavTeam() {
    Surface {
        Row(modifier = Modifier.padding(8.dp)) {
            ButtonNavigation(
                icon = Icons.Outlined.Groups3,
                name = "Работы",
                otherName = "10",
                onClick = {},
                load = false,
            )
            ButtonNavigation(
                icon = Icons.Outlined.Groups3,
                name = "Описание",
                otherName = "",
                onClick = {},
                load = false,
            )
            ButtonNavigation(
                icon = Icons.Outlined.Groups3,
                name = "Ссылка",
                otherName = "",
                onClick = {},
                load = false,
            )
        }
    }
}

/**
 * Sheet header: a bold title followed by a pill showing `badgeCount`.
 */
@Composable
private fun HeaderTextSheet(
    text: String,
    badgeCount: Int,
    modifier: Modifier = Modifier,
) {
    // The pill tint is `onBackground` at 12% alpha in dark theme and 8% in light theme, so it
    // stays subtle on either background.
    val backColor = MaterialTheme.colorScheme.onBackground.copy(alpha = if (isSystemInDarkTheme()) 0.12f else 0.08f)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Pill(
            text = badgeCount.toString(),
            color = backColor,
            fontSize = 15.sp,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TeamBottomSheetScreen(
    onDismissRequest: () -> Unit,
    name: String,
    badgeCount: Int,
    content: @Composable () -> Unit,
) {
    // The header replaces the default drag handle. The sheet is shown for as long as this
    // composable is in composition, so hiding it is up to the caller through `onDismissRequest`.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        dragHandle = {
            HeaderTextSheet(
                modifier = Modifier.padding(16.dp),
                text = name,
                badgeCount = badgeCount,
            )
        },
    ) {
        content()
    }
}

/**
 * Lays out the team page; `onClickPushMessage` and `holder` are passed through to `TeamImgInfo`
 * and `TeamDescription`.
 */
@Composable
fun TeamContent(
    state: TeamScreenModel.State,
    onClickPushMessage: (teamId: Int) -> Unit,
    holder: WebViewHolder?,
) {
    // `currentOrThrow` throws if no Voyager navigator is provided above this composable.
    val navigator = LocalNavigator.currentOrThrow
    // `rememberSaveable` keeps the sheet open across configuration changes and process recreation.
    var openListUser by rememberSaveable { mutableStateOf(false) }

    // With no team loaded, the header, the card and the description are skipped entirely.
    state.team?.let { team ->

        TeamImgInfo(
            teamEntity = team,
            onClickPushMessage = onClickPushMessage,
        )

        Column(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp)
                    .background(
                        color = MaterialTheme.colorScheme.secondarySystemBackground,
                        shape = RoundedCornerShape(10.dp),
                    ).fillMaxWidth(),
        ) {
            // Shows `books_count` as the subtitle; a tap pushes the team's works screen keyed by
            // `team.id`.
            TextItemUserBase(
                name = "Работы",
                subTitle = team.books_count.toString(),
                onClick = {
                    navigator.push(TeamBookScreen(team.id))
                },
                icon = Icons.Outlined.Book,
            )
            // The 58dp start inset makes the divider start after the row's icon area instead of
            // spanning the whole card.
            HorizontalDivider(modifier = Modifier.padding(start = 58.dp))

            // The subtitle is the size of `state.teamUser`, for example "3" for three members. A
            // tap only opens the sheet and does not navigate.
            TextItemUserBase(
                name = "Участники",
                subTitle = state.teamUser.size.toString(),
                onClick = {
                    openListUser = true
                },
                icon = Icons.Outlined.Groups3,
            )
        }
        TeamDescription(
            modifier = Modifier.padding(horizontal = 8.dp),
            description = team.descr,
            webViewHolder = holder,
        )
    }

    // This check is outside the `team` block, so an open sheet stays up even if `state.team`
    // becomes null.
    if (openListUser) {
        // The badge uses the same `teamUser` size as the row subtitle, so both counts always
        // match.
        TeamBottomSheetScreen(
            onDismissRequest = {
                openListUser = false
            },
            name = "Участники",
            badgeCount = state.teamUser.size,
            content = {
                UserTeamTab(
                    list = state.teamUser,
                    onClickUser = {
                        navigator.push(UserScreen(it))
                    },
                )
            },
        )
    }
}

/**
 * Member list shown inside the sheet. It shows a placeholder text when the list is empty,
 * otherwise a scrollable flow of member items.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun UserTeamTab(
    list: List<TeamMembers>,
    onClickUser: (Int) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
    ) {
        // `Column` is inline, so this `return` leaves `UserTeamTab` after the placeholder is drawn
        // and the grid is never composed.
        if (list.isEmpty()) {
            Text(
                text = "Нет участников",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.outline,
            )
            return
        }
        // Vertical scrolling lets a long member list scroll within the sheet instead of being
        // clipped.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
        ) {
            // `SpaceEvenly` spreads the items wrapped onto each line evenly across the full width.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Each item gets the same `onClickUser` callback; the caller turns the Int it
                // reports into a pushed `UserScreen`.
                list.forEach { members ->
                    UserTeamItem(
                        user = members,
                        onClickUser = onClickUser,
                    )
                }
            }
        }
    }
}
