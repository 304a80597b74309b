/*
 * Renders a paged notifications screen with a top bar, a pull-to-refresh list and error handling
 * that depends on whether any items are already loaded. NotificationComponent derives a single
 * error from the paging refresh or append state. With items present, that error shows an
 * indefinite snackbar whose Retry calls the paging retry. With no items, it shows an empty screen
 * whose action calls onRefresh instead. NotificationItem draws one row: an icon or remote image,
 * the message with its first quoted span in bold, a formatted time and an unseen badge.
 * PreviewNotif feeds three sample items into a scrollbar column for the preview tool.
 */
package ru.dorletix.presentation.tabs.user.notifications

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CircleNotifications
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.dorletix.ui.tabs.user.notifications.NotificationScreenModel
import ru.dorletix.dorletix.util.lang.getFormattedBuildTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationComponent(
    userState: NotificationScreenModel.State,
    notificationList: LazyPagingItems<NotificationEntityItem>,
    snackbarHostState: SnackbarHostState,
    onRefresh: () -> Unit,
    onClickBack: () -> Unit = {},
    onClickInfo: () -> Unit = {},
    onClickDelete: (Boolean) -> Unit = {},
    onClickLong: (Int) -> Unit,
    onClickBook: (Int) -> Unit,
    onClickChapter: (Int, Int) -> Unit,
) {
    val context: Context = LocalContext.current
    // A refresh error wins over an append error. The value is null when neither has failed, which
    // turns off both the snackbar and the error screen below.
    val errorState: LoadState? = when {
        notificationList.loadState.refresh is LoadState.Error -> notificationList.loadState.refresh as LoadState.Error
        notificationList.loadState.append is LoadState.Error -> notificationList.loadState.append as LoadState.Error
        else -> null
    }
    val getErrorMessage: (LoadState.Error) -> String = { loadState ->
        when (val message = loadState.error.message) {
            // A missing or empty exception message becomes an empty string, so the snackbar or
            // error screen then shows no text.
            null, "" -> ""
            else -> {
                // A message containing "HTTP error" keeps its text and gets the localized
                // error_no_match string appended after a colon; any other message is shown
                // unchanged.
                if (message.contains("HTTP error")) {
                    "${loadState.error.message}: ${context.getString(R.string.error_no_match)}"
                } else {
                    message
                }
            }
        }
    }

    // Errors while items are already shown go to a snackbar instead of the empty screen
    LaunchedEffect(errorState) {
        // The effect is keyed on errorState, so it relaunches only when the error changes.
        // showSnackbar suspends until the snackbar is dismissed or its action is pressed, because
        // the duration is Indefinite.
        if (notificationList.itemCount > 0 && errorState != null && errorState is LoadState.Error) {
            val result = snackbarHostState.showSnackbar(
                message = getErrorMessage(errorState),
                actionLabel = "Retry",
                duration = SnackbarDuration.Indefinite,
            )
            when (result) {
                // On dismissal it also dismisses whatever snackbar is current, if any.
                SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
                // Retry calls the paging retry, not onRefresh as the empty screen does.
                SnackbarResult.ActionPerformed -> notificationList.retry()
            }
        }
    }

    ScaffoldPadding(
        topBar = {
            TopAppBar(
                title = { Text(text = "Уведомления") },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = NotificationComponentAppBarActions(onClickInfo, onClickDelete),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { contentPadding ->
            if (notificationList.itemCount <= 0 && errorState != null && errorState is LoadState.Error) {
                // This branch is taken only when nothing is loaded and an error exists. Its Retry
                // goes through onRefresh rather than the paging retry.
                EmptyScreen(
                    message = getErrorMessage(errorState),
                    actions = listOf(
                        EmptyScreenAction(R.string.action_retry, Icons.Outlined.Refresh, { onRefresh() }),
                    ),
                )
            } else if (notificationList.itemCount == 0 && notificationList.loadState.refresh is LoadState.Loading) {
                // The full-screen spinner appears only for a refresh that starts with no items.
                // Once any item exists, reloads stay inside the list.
                LoadingScreen()
            } else {
                val refreshingData = userState.isRefreshingData
                // The refresh indicator follows userState.isRefreshingData, not the paging load
                // state. The padding is the scaffold padding plus 8dp on every side.
                PullRefresh(
                    refreshingData,
                    { onRefresh() },
                    true,
                    contentPadding + PaddingValues(8.dp),
                    content = NotificationListContent(notificationList, contentPadding, onClickBook, onClickChapter, onClickLong),
                )
            }
        },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotificationItem(item: NotificationEntityItem, onClickBook: (Int) -> Unit = {}, onClickChapter: (Int, Int) -> Unit = { _, _ -> }, onClickLong: (Int) -> Unit = {}) {

    // The when has only an else branch, so every notificationType behaves the same. A tap opens
    // the chapter only when chapter_id is nonzero, and a long press passes item.id whatever the
    // ids are.
    Row(modifier = Modifier
        .combinedClickable(onLongClick = { onClickLong(item.id) }) {
            when (item.notificationType) {
                else -> {
                    if (item.chapter_id != 0) onClickChapter(item.book_id, item.chapter_id)
                }
            }
        }
        .fillMaxWidth()
        .padding(16.dp, 12.dp), verticalAlignment = Alignment.Top) {
        // With no image URL, a tinted default icon is drawn, and it has no book click handler.
        if (item.img == "") {
            Icon(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
                imageVector = Icons.Filled.CircleNotifications,
                tint = MaterialTheme.colorScheme.primary,
                contentDescription = "image Notification"
            )
        } else {
            AsyncImage(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable {
                        // Tapping the avatar opens the book only when book_id is nonzero;
                        // otherwise the tap does nothing.
                        if (item.book_id != 0) onClickBook(item.book_id)
                    },
                model = item.img,
                contentScale = ContentScale.Crop,
                contentDescription = "image Notification",
            )
        }
        // The first quoted part of the message is shown in bold
        val startIndex = item.msg.indexOf("\"", 0) + 1
        // When the message has no quote, indexOf returns -1, so startIndex is 0 and this search
        // also finds nothing. For a "bc" d, the first quote is at 2, so startIndex is 3 and
        // boldEndIndex is 5. That appends a and the opening quote plainly, bc in bold, then the
        // closing quote and d.
        val boldEndIndex = item.msg.indexOf("\"", startIndex)
        val annotatedString = buildAnnotatedString {
            append(item.msg.substring(0, startIndex))
            if (boldEndIndex != -1) {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(item.msg.substring(startIndex, boldEndIndex))
                }

                // When the closing quote is the last character, nothing more is appended, so that
                // quote is dropped. For x "y", boldEndIndex is 4 and the length is 5.
                if (boldEndIndex + 1 < item.msg.length) {
                    append(item.msg.substring(boldEndIndex))
                }
            } else {
                // With zero or one quote, everything after startIndex stays plain. A message with
                // no quotes is therefore shown whole.
                append(item.msg.substring(startIndex))
            }
        }

        Column(modifier = Modifier
            .padding(start = 16.dp)
            .fillMaxWidth()) {
            Text(
                text = annotatedString,
                modifier = Modifier,
                fontSize = 16.sp,
            )
            Row(modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.time.getFormattedBuildTime(),
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.outline,
                    fontSize = 14.sp,
                )
                // The badge is shown only for items not yet seen.
                if (!item.seen) Badge(modifier = Modifier
                    .padding(start = 8.dp))
            }
        }
    }
}

@Preview
@Composable
fun PreviewNotif() {
    // The first sample has two quoted parts; only the first is bolded. The other two have no
    // quotes and render plain.
    val notificationList = listOf(
        NotificationEntityItem(79334, 1341575227, "Naruto: Gojo Satoru / Наруто: Годжо Сатору в мире Наруто - статус главы \"Глава 264: Испуганный Идзити\" изменился на \"перевод готов\"", true, 1681420072, 11),
        NotificationEntityItem(79335, 1341575228, "One Piece: Глава 1021 - перевод готов", true, 1681420073, 11),
        NotificationEntityItem(79336, 1341575229, "Bleach: Глава 686 - перевод готов", false, 1681420074, 11)
    )
    ScrollbarLazyColumn(
        modifier = Modifier
            .padding(PaddingValues(top = 16.dp)),
    ) {
        // Plain list items are rendered directly, without paging, so the row layout can be
        // previewed in isolation.
        items(notificationList) { item ->
            NotificationItem(item)
        }
    }
}
