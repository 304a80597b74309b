/*
 * Renders a user profile card and the profile navigation list built from a UserMeEntity, a few
 * lists and click callbacks. UserInfo draws the avatar, the login, an online marker, the status
 * and the gift and badge strips through MiniStateImage. It then shows an action row with live
 * counters when meUser is true, or a single message button when it is false. UserNavigation lists
 * works, karma, teams, collections and reviews, and delegates the team row to UserTeamSection,
 * which keeps its own expand state and opens TeamScreen through the Voyager navigator. Two icons
 * that the navigation list uses are built on first read and cached in file-level vars.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.CollectionsBookmark
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import ru.dorletix.core.theme.button
import ru.dorletix.core.theme.colorAtElevation
import ru.dorletix.core.theme.secondarySystemBackground
import ru.dorletix.core.util.clickableNoIndication
import ru.dorletix.data.db.user.UserGiftBase
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.presentation.theme.TachiyomiTheme
import ru.dorletix.dorletix.ui.screen.team.TeamScreen
import ru.dorletix.dorletix.util.view.lastTimeOnlineUserString

/**
 * Draws one small round gift or badge image from a URL, loaded asynchronously by Coil. The caller
 * supplies the offset that places it inside its backing circle.
 */
@Composable
private fun MiniGifts(url: String, modifier: Modifier) {
    // The image is 30dp, while the white circle drawn under it in MiniStateImage is 32dp. With the
    // caller's +1dp offset on both axes, this leaves a 1dp ring of the circle and its border
    // visible all around the image.
    AsyncImage(
        model = url,
        contentDescription = "",
        modifier = modifier
            .size(30.dp)
            .clip(CircleShape)
            .shadow(10.dp, CircleShape, clip = true),
    )
}

/**
 * Shows a title above a strip of up to five overlapping circles, one per item in list, with an
 * overflow counter in the fifth slot. A null list draws only the title. An empty list draws a
 * single "+" circle only when isGift is true, so an empty badge list leaves just the title and an
 * empty box.
 */
@Composable
fun MiniStateImage(
    name: String = "",
    list: List<UserGiftBase>?,
    isGift: Boolean = false,
) {
    Column() {
        // The title is always drawn, even when name keeps its empty default and list is null.
        Text(
            text = name,
            modifier = Modifier.padding(end = 8.dp, bottom = 5.dp),
            fontSize = 16.sp,
        )
        // Nothing but the title is drawn for a null list. Items are never fetched or loaded here.
        if (list != null) {
            // At most the first five items are considered. The fifth slot (index 4) is turned into
            // a counter rather than an image by the loop below.
            val listTopFine = list.take(5)
            // The strip's width is derived from the item count, with an empty list counted as 1 so
            // the "+" circle fits. Five items give 5*19+18 = 113dp, and the last circle ends at
            // 4*18+32 = 104dp. An empty list gives 1*19+18 = 37dp for one 32dp circle.
            val size = listTopFine.size.takeIf { it > 0 } ?: 1
            // Overlapping circles: each next one is shifted by 18dp
            Box(
                modifier = Modifier
                    .size(width = ((size) * 19 + 18).dp, height = 32.dp),
            ) {
                // The branch tests the full list, but listTopFine is empty exactly when list is,
                // so the two checks agree.
                if (list.isNotEmpty()) {
                    // Box children are drawn in order, so each later circle is painted over the
                    // previous one. That gives the left-to-right stacking of the overlapped strip.
                    listTopFine.forEachIndexed { index, player ->
                        if (index == 4) {
                            // Index 4 exists only when list has at least five items. That slot
                            // shows a text counter instead of the fifth image.
                            Box(
                                modifier = Modifier
                                    .size(height = 32.dp, width = 32.dp)
                                    .offset(x = (index * 18).dp)
                                    .background(
                                        color = Color.White,
                                        shape = CircleShape,
                                    )
                                    .border(BorderStroke(0.5.dp, MaterialTheme.colorScheme.primary), CircleShape),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The counter is list.size minus the four images already drawn.
                                // Exactly five items show "+1" and seven items show "+3", so the
                                // fifth item is counted rather than pictured.
                                Text(
                                    text = "+${list.size - 4}",
                                    color = Color.Black,
                                    fontSize = 14.sp,
                                )
                            }
                        } else {
                            // The white, bordered 32dp circle must come before MiniGifts in the
                            // Box so that the image is painted on top of it and the border stays
                            // visible around the image.
                            Box(
                                modifier = Modifier
                                    .size(32.dp)
                                    .offset(x = (index * 18).dp)
                                    .background(
                                        color = Color.White,
                                        shape = CircleShape,
                                    )
                                    .border(BorderStroke(0.5.dp, MaterialTheme.colorScheme.primary), CircleShape),
                            )
                            // The extra 1dp on x, plus 1dp on y, centres the 30dp image inside the
                            // 32dp circle placed at index*18.
                            MiniGifts(
                                url = player.url,
                                modifier = Modifier.offset(x = (index * 18 + 1).dp, y = 1.dp),
                            )
                        }
                    }
                }
                else {
                    // The placeholder appears only for gift strips. Called with isGift false, such
                    // as for badges, an empty list draws an empty 37dp box.
                    if (isGift) Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(
                                color = Color.White,
                                shape = CircleShape,
                            )
                            .border(BorderStroke(0.5.dp, MaterialTheme.colorScheme.primary), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The -1dp vertical shift is a visual correction so that the "+" glyph
                        // sits centred in the 32dp circle.
                        Text(
                            text = "+",
                            modifier = Modifier.offset(y = (-1).dp),
                            color = Color.Black,
                            fontSize = 18.sp,
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewUserInfo() {
    TachiyomiTheme {
    }
}

/**
 * Profile header card. meUser picks between an online dot with an action row (search, messages,
 * notifications, settings) and a last-online pill with a full-width message button. onClickMessage
 * is wired to the mail icon in the first case and to the message button in the second.
 * userColorLogin, when set, recolours the login text.
 */
@Composable
fun UserInfo(
    meUser: Boolean,
    userColorLogin:String? = null,
    listGift: List<UserGiftBase>,
    listBadge: List<UserGiftBase>,
    onClickInfo: () -> Unit,
    userMeEntity: UserMeEntity,
    onClickMessage: () -> Unit,
    onClickSearchUser: () -> Unit,
    onClickSetting: () -> Unit,
    onClickNotifications: () -> Unit,
) {
    ItemBaseUserList {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // avatar_big is loaded asynchronously. Crop plus a circle clip fills the round
                // 80dp frame, and the 4dp top padding sits inside that size, so it shrinks the
                // drawn image.
                AsyncImage(
                    model = userMeEntity.avatar_big,
                    contentDescription = "User Image",
                    modifier = Modifier
                        .size(80.dp)
                        .padding(top = 4.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A non-null userColorLogin goes through
                        // android.graphics.Color.parseColor, which accepts forms such as "#RRGGBB"
                        // or "#AARRGGBB" and throws IllegalArgumentException on anything it cannot
                        // parse, during composition. Null falls back to the theme's onBackground
                        // colour.
                        val colorLogin = if (userColorLogin == null) MaterialTheme.colorScheme.onBackground else { Color(android.graphics.Color.parseColor(userColorLogin)) }
                        Text(
                            text = userMeEntity.login,
                            modifier = Modifier
                                .padding(bottom = 2.dp)
                                .padding(end = 4.dp),
                            color = colorLogin,
                            fontSize = 18.sp,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The wrapper keeps the same bottom and end padding as the login so that
                        // the dot or pill lines up with it in the centred row.
                        Box(
                            modifier = Modifier
                                .padding(bottom = 2.dp)
                                .padding(end = 4.dp),
                        ) {
                            // When meUser is true, a fixed green 9dp dot is drawn and last_online
                            // is not read. Any other profile shows the last-online pill instead.
                            if (meUser) {
                                Box(
                                    modifier = Modifier
                                        .size(9.dp)
                                        .background(
                                            color = Color.Green,
                                            shape = MaterialTheme.shapes.extraLarge,
                                        ),
                                )
                            }
                            else {
                                Box(
                                    modifier = Modifier
                                        .background(
                                            color = Color.Gray,
                                            shape = RoundedCornerShape(11.dp),
                                        ),
                                ) {
                                    // The pill's text comes entirely from lastTimeOnlineUserString
                                    // applied to last_online. The grey rounded background grows to
                                    // fit whatever string it returns.
                                    Text(
                                        text = lastTimeOnlineUserString(userMeEntity.last_online),
                                        modifier = Modifier.padding(horizontal = 4.dp),
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        style = MaterialTheme.typography.titleMedium,
                                    )
                                }
                            }
                        }
                        // The info button is shown for every profile and only forwards the tap to
                        // onClickInfo.
                        IconButton(
                            onClick = onClickInfo,
                            modifier = Modifier.size(32.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Default.Info,
                                contentDescription = null,
                            )
                        }
                    }
                    // status is shown as given, in the outline colour, under the login row.
                    Text(
                        text = userMeEntity.status,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Row {
                        // Gifts are always listed with isGift true, so an empty gift list still
                        // shows the "+" placeholder circle.
                        MiniStateImage("Подарки", listGift, true)
                        // The badge strip is omitted completely when listBadge is empty, including
                        // its title.
                        if (listBadge.isNotEmpty()) MiniStateImage("Награды", listBadge)
                    }
                }
            }
            // meUser switches the whole lower part of the card: the icon action row for one's own
            // profile, or a single message button otherwise.
            if (meUser) {
                Row {
                    // The weighted spacer takes all free width, pushing the four action icons to
                    // the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    IconButton(
                        onClick = onClickSearchUser,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null,
                        )
                    }
                    // The Box stacks the badge over the mail button, and align(TopEnd) pins the
                    // badge to the button's top-right corner.
                    Box(contentAlignment = Alignment.Center) {
                        IconButton(
                            onClick = onClickMessage,
                        ) {
                            Icon(
                                imageVector = Icons.Default.Email,
                                contentDescription = null,
                            )
                        }
                        // produceState starts at 0 and re-runs its producer whenever userMeEntity
                        // changes, cancelling the previous run. The badge can only appear after
                        // the producer has set a value above 0.
                        val countMessages by produceState(initialValue = 0, userMeEntity) {
                            userNewMailsCount(userMeEntity)
                        }
                        // A zero or negative count hides the badge entirely, so no "0" is ever
                        // shown.
                        if (countMessages > 0) {
                            Badge(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 2.dp, end = 4.dp),
                            ) {
                                Text(text = countMessages.toString())
                            }
                        }
                    }

                    Box(contentAlignment = Alignment.Center) {
                        IconButton(
                            onClick = onClickNotifications,
                        ) {
                            Icon(
                                imageVector = Icons.Default.Notifications,
                                contentDescription = null,
                            )
                        }
                        // Unlike the mail counter, this producer has no key. It starts once when
                        // this part of the card enters composition and is not restarted when
                        // userMeEntity changes.
                        val countNotifications by produceState(initialValue = 0) {
                            userNewNoticesCount()
                        }
                        // As with mail, the badge shows only for a positive count.
                        if (countNotifications > 0) {
                            Badge(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 2.dp, end = 4.dp),
                            ) {
                                Text(text = countNotifications.toString())
                            }
                        }
                    }

                    // The settings icon is the last item in the row and only forwards the tap.
                    IconButton(
                        onClick = onClickSetting,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Settings,
                            contentDescription = null,
                        )
                    }
                }
            } else {
                // The full-width button reuses onClickMessage, so the caller handles both the
                // own-profile mail icon and this button with the same callback.
                Button(
                    onClick = onClickMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .padding(bottom = 4.dp),
                    shape = MaterialTheme.shapes.button,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary.colorAtElevation(10.dp),
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
                ) {
                    Text("Сообщение")
                }
            }
        }
    }
}

/**
 * Lists the profile sections in a fixed order: works, karma, team, optional collections, and
 * reviews, with a divider between each. userCollection null hides the collections row. The
 * collections and reviews rows ignore taps when their counts are zero, while works and karma
 * always forward taps.
 */
@Composable
fun UserNavigation(
    userMeEntity: UserMeEntity,
    userTeams: List<TeamEntity>,
    userCollection: Int? = null,
    onClickUserBook: () -> Unit,
    onClickUserKarma: () -> Unit,
    onClickUserReview: () -> Unit,
    onClickUserCollection: () -> Unit,
) {
    ItemBaseUserList {
        // Works always forwards taps to onClickUserBook, whatever books_count is, including zero.
        TextItemUserBase(
            "Работы",
            Icons.AutoMirrored.Outlined.MenuBook,
            subTitle = userMeEntity.books_count.toString(),
            onClick = onClickUserBook,
        )
        // 58dp is the text start in the team row: 10dp row padding, plus a 32dp icon (24dp and 4dp
        // padding on each side), plus the 16dp spacer. The dividers start there rather than at the
        // edge.
        HorizontalDivider(modifier = Modifier.padding(start = 58.dp))
        // Karma of 0 or more is coloured green and negative karma red, so zero counts as green.
        TextItemUserBase(
            "Карма",
            showChart,
            subTitle = userMeEntity.karma.toString(),
            colorCount = if (userMeEntity.karma >= 0) Color.Green else Color.Red,
            onClick = onClickUserKarma,
        )
        HorizontalDivider(modifier = Modifier.padding(start = 58.dp))

        // The team section manages its own layout, expansion and navigation, and takes only the
        // list of teams.
        UserTeamSection(userTeams)

        HorizontalDivider(modifier = Modifier.padding(start = 58.dp))

        // The collections row and its trailing divider appear together only when a count is given,
        // so no stray divider is left when it is hidden.
        if (userCollection != null) {
            TextItemUserBase(
                "Коллекции",
                Icons.Outlined.CollectionsBookmark,
                subTitle = userCollection.toString(),
                onClick = { if (userCollection > 0) onClickUserCollection() },
            )
            HorizontalDivider(modifier = Modifier.padding(start = 58.dp))
        }

        // Reviews is the last row and has no divider after it. Taps reach onClickUserReview only
        // when reviews_count is positive.
        TextItemUserBase(
            "Рецензии",
            speakerNotes,
            subTitle = userMeEntity.reviews_count.toString(),
            onClick = { if (userMeEntity.reviews_count > 0) onClickUserReview() },
        )
    }
}

/**
 * Team row for the profile list. No teams shows a grey placeholder, and one team shows a button
 * that opens its TeamScreen directly. Several teams show a count and an arrow, and tapping the row
 * toggles a scrollable strip with one button per team.
 */
@Composable
private fun UserTeamSection(list: List<TeamEntity>) {
    // The expanded flag survives recomposition but is not keyed on list, so it is stored per call
    // site rather than per team list.
    var isExpanded by remember { mutableStateOf(false) }
    // currentOrThrow throws when no Voyager Navigator is provided above this composable, so the
    // section must be hosted inside a Navigator.
    val navigator = LocalNavigator.currentOrThrow
    // Tapping the row has no visible ripple, and it changes state only when there are at least two
    // teams. With zero or one team the tap is ignored.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .clickableNoIndication(
                onClick = {
                    if (list.size > 1) {
                        isExpanded = !isExpanded
                    }
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is 24dp with 4dp padding inside a primary-coloured rounded background, which
        // makes the 32dp block counted in the divider offset.
        Icon(
            imageVector = Icons.Outlined.Groups,
            contentDescription = null,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                .padding(4.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The weighted title takes the leftover width, keeping the trailing placeholder, button or
        // count on the right. Long text is ellipsized.
        Text(
            text = "Команда",
            modifier = Modifier.weight(1f),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
        )
        // The three branches cover every size: zero, exactly one, and more than one. Only the last
        // one makes the row expandable.
        when {
            list.isEmpty() -> {
                Text(
                    text = "Не состоит",
                    color = Color.Gray,
                )
            }

            // With a single team, its button pushes TeamScreen with that team's id, so no
            // expansion is needed.
            list.size == 1 -> {
                Button(
                    onClick = { navigator.push(TeamScreen(list[0].id)) },
                    modifier = Modifier.padding(end = 8.dp),
                    shape = MaterialTheme.shapes.button,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondarySystemBackground,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                    ),
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp),
                ) {
                    Text(
                        text = list[0].name,
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
            }

            // The count and arrow appear only here. AnimatedContent cross-fades the arrow between
            // down and up as isExpanded flips.
            list.size > 1 -> {
                Text(
                    text = list.size.toString(),
                    color = Color.Gray,
                    fontSize = 16.sp,
                )
                AnimatedContent(targetState = isExpanded, label = "") { expanded ->
                    Icon(
                        imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                    )
                }
            }
        }
    }
    // The strip sits below the row and animates with a fade combined with a vertical expand or
    // shrink. It can only become visible through the row tap, which requires at least two teams.
    AnimatedVisibility(
        visible = isExpanded,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        // Horizontal scrolling lets any number of team buttons fit in one line. The scroll
        // position is remembered across recompositions.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // There is one button per team, in list order. Each pushes TeamScreen with that team's
            // id onto the same navigator.
            list.forEach {
                Button(
                    onClick = { navigator.push(TeamScreen(it.id)) },
                    modifier = Modifier.padding(end = 8.dp),
                    shape = MaterialTheme.shapes.button,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondarySystemBackground,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                    ),
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp),
                ) {
                    Text(
                        text = it.name,
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                }
            }
        }
    }
}

/**
 * Lazily built vector icon used for the karma row. The first read builds it and stores it in
 * _showChart, and every later read returns that stored instance.
 */
private val showChart: ImageVector
    get() {
        // Any non-null cached value is returned as is, so the builder below runs only while
        // _showChart is null.
        if (_showChart != null) {
            return _showChart!!
        }
        // The icon uses a 24x24 viewport drawn at 24dp. autoMirror flips it horizontally in
        // right-to-left layouts.
        _showChart = ImageVector.Builder(
            name = "AutoMirrored.Outlined.ShowChart",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true,
        ).apply {
            // A single black-filled path with no stroke. The stroke settings therefore have no
            // visible effect, and the drawn colour depends on the tint applied by whatever
            // displays the icon.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(3.5f, 18.49f)
                lineToRelative(6.0f, -6.01f)
                lineToRelative(4.0f, 4.0f)
                lineTo(22.0f, 6.92f)
                lineToRelative(-1.41f, -1.41f)
                lineToRelative(-7.09f, 7.97f)
                lineToRelative(-4.0f, -4.0f)
                lineTo(2.0f, 16.99f)
                lineToRelative(1.5f, 1.5f)
                close()
            }
        }.build()
        // The property was assigned just above, so the non-null assertion holds on this
        // first-build path.
        return _showChart!!
    }

/**
 * The backing cache is written only by the showChart getter. It stays null until that getter is
 * first read.
 */
private var _showChart: ImageVector? = null

/**
 * Lazily built vector icon used for the reviews row. It follows the same build-once,
 * cache-in-backing-field pattern as showChart.
 */
private val speakerNotes: ImageVector
    get() {
        if (_speakerNotes != null) {
            return _speakerNotes!!
        }
        // The icon has the same 24dp size, 24x24 viewport and right-to-left auto-mirroring as
        // showChart.
        _speakerNotes = ImageVector.Builder(
            name = "AutoMirrored.Outlined.SpeakerNotes",

            defaultWidth = 24.0.dp,

            defaultHeight = 24.0.dp,

            viewportWidth = 24.0f,

            viewportHeight = 24.0f,

            autoMirror = true,
        ).apply {
            // The path is filled, with no stroke, and uses the NonZero fill rule for all of its
            // subpaths.
            path(
                fill = SolidColor(Color.Black),

                stroke = null,

                strokeLineWidth = 1.0f,

                strokeLineCap = StrokeCap.Butt,

                strokeLineJoin = StrokeJoin.Bevel,

                strokeLineMiter = 1.0f,

                pathFillType = PathFillType.NonZero,
            ) {
                // Each moveTo starts a new subpath and each close() ends it. All of them share the
                // single fill declared above.
                moveTo(20.0f, 2.0f)
                lineTo(4.0f, 2.0f)
                curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                lineTo(2.0f, 22.0f)
                lineToRelative(4.0f, -4.0f)
                horizontalLineToRelative(14.0f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                lineTo(22.0f, 4.0f)
                curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                close()
                moveTo(20.0f, 16.0f)
                lineTo(5.17f, 16.0f)
                lineToRelative(-0.59f, 0.59f)
                lineToRelative(-0.58f, 0.58f)
                lineTo(4.0f, 4.0f)
                horizontalLineToRelative(16.0f)
                verticalLineToRelative(12.0f)
                close()
                moveTo(6.0f, 12.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                lineTo(6.0f, 14.0f)
                close()
                moveTo(6.0f, 9.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                lineTo(6.0f, 11.0f)
                close()
                moveTo(6.0f, 6.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                lineTo(6.0f, 8.0f)
                close()
                moveTo(10.0f, 12.0f)
                horizontalLineToRelative(5.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(-5.0f)
                close()
                moveTo(10.0f, 9.0f)
                horizontalLineToRelative(8.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(-8.0f)
                close()
                moveTo(10.0f, 6.0f)
                horizontalLineToRelative(8.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(-8.0f)
                close()
            }
        }.build()
        // Returns the instance assigned above, which later reads will keep returning.
        return _speakerNotes!!
    }

/**
 * The backing cache is written only by the speakerNotes getter. It stays null until that getter is
 * first read.
 */
private var _speakerNotes: ImageVector? = null
