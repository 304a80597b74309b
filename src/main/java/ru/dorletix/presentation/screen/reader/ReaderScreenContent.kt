/*
 * Renders the reader screen by collecting the model's state and choosing one of three views: a
 * payment screen, an error screen with retry and contents actions, or the chapter content inside a
 * drag-to-navigate wrapper. Floating back and menu buttons, a bottom menu panel and a settings
 * bottom sheet are drawn over it. Three saveable flags control them: one for the menu, one for the
 * buttons and one for the sheet. Taps on the background, the web view and the menu button change
 * these flags and call startButtonTimer. That function keeps one Timer on the model and hides the
 * buttons six seconds after the latest interaction, unless the menu is open.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FormatIndentIncrease
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.outlined.Refresh
import kotlinx.coroutines.launch
import ru.dorletix.R
import ru.dorletix.core.components.ReaderDragNavigate
import ru.dorletix.core.util.clickableNoIndication
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.screen.reader.component.ReaderButtonBack
import ru.dorletix.presentation.screen.reader.component.ReaderButtonMenu
import ru.dorletix.presentation.screen.reader.component.ReaderPaymentScreen
import ru.dorletix.presentation.screen.reader.component.ReaderSettingTheme
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore
import java.util.Timer
import java.util.TimerTask

/**
 * Bottom menu panel. It only wraps ReaderMenuContent in an elevated rounded Surface and shows or
 * hides it with AnimatedVisibility's default enter and exit animations, so every callback is
 * passed straight through.
 */
@Composable
fun MenuNav(
  isVisible: Boolean,
  state: ReaderScreenModel.State,
  onPrewChapter: (Int) -> Unit = {},
  onClickLike: () -> Unit = {},
  onClickContent: () -> Unit = {},
  onClickSettings: () -> Unit = {},
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    AnimatedVisibility(
      visible = isVisible,
    ) {
      Surface(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp),
        shadowElevation = 8.dp,
      ) {
        ReaderMenuContent(
          state = state,
          onClickSettings = onClickSettings,
          onClickContent = onClickContent,
          onClickLike = onClickLike,
          onPrewChapter = onPrewChapter,
        )
      }
    }
  }
}

/**
 * Top-level reader layout. Taps anywhere on the outer Box toggle the floating buttons, and each
 * interaction with the buttons, menu or settings sheet restarts the auto-hide timer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderScreenContent(
  screenModel: ReaderScreenModel,
  onClickContent: () -> Unit,
  onClickBack: () -> Unit,
  readerSettingStore: ReaderSettingStore,
  onPrewChapter: (Int) -> Unit,
  onClickLike: () -> Unit,
  onClickOpenComment: () -> Unit,
  onClickAnswer: (Int) -> Unit,
  onClickPushOpenAnswer: (Int, Int) -> Unit,
  onClickVote: (VoteComment) -> Unit,
  onClickUser: (Int) -> Unit,
  avatarUser: String,
  onClickPayment: (Boolean) -> Unit = {},
  onClickBuyTicket: (Int) -> Unit = {},
  onClickPaymentBalance: () -> Unit = {},
  holder: WebViewHolder?,
  fontManager: FontManager,
  snackbarHostState: SnackbarHostState
) {
  val state by screenModel.state.collectAsState()
  // A State object that always holds the most recently collected state, so the state-keyed effect
  // below can read the current value rather than the one it captured.
  val stateHolder = rememberUpdatedState(state)
  // Shared with WebViewHolderContent and moved by scrollItemZero, so resetting the scroll position
  // here also affects the content list.
  val lazyListState = rememberLazyListState()
  val coroutineScope = rememberCoroutineScope()
  // rememberSaveable keeps these flags across configuration changes, so an open menu or settings
  // sheet stays open after rotation.
  val isVisibleMenu = rememberSaveable { mutableStateOf(false) }
  val isButtonVisible = rememberSaveable(init = DefaultButtonVisibleState)
  val isShowingSetting = rememberSaveable { mutableStateOf(false) }

  // Launches on the composition-wide scope and returns at once, so a started scroll is not
  // cancelled when the calling effect restarts.
  fun scrollItemZero() {
    coroutineScope.launch {
      lazyListState.scrollToItem(0)
    }
  }

  // When the menu is open, a tap closes it and forces the buttons visible; otherwise it flips the
  // buttons. For example, menu closed with buttons shown leads to buttons hidden. Either way the
  // six-second hide countdown starts over.
  val clickVisibleButton: () -> Unit = {
    isButtonVisible.value = if (isVisibleMenu.value) {
      isVisibleMenu.value = false
      true
    } else {
      !isButtonVisible.value
    }
    startButtonTimer(screenModel, isVisibleMenu, isButtonVisible)
  }

  // A missing entity disables navigation. Otherwise only the exact string "false" disables it, and
  // any other value of prev_chap or next_chap enables it.
  val isNavigatePreview = if (state.readerEntity != null) {
    state.readerEntity!!.prev_chap != "false"
  } else {
    false
  }
  val isNavigateNext = if (state.readerEntity != null) {
    state.readerEntity!!.next_chap != "false"
  } else {
    false
  }

  val themeBackgroundColor = readerSettingStore.getTheme().themeColor.getThemeBackgroundColor()

  ScaffoldPadding(
    containerColor = themeBackgroundColor,
    snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    contentWindowInsets = WindowInsets.statusBars,
  ) { contentPadding ->
    Box(
      modifier = Modifier
        .fillMaxSize()
        .clickableNoIndication { clickVisibleButton() },
    ) {
      // Branches are checked in order, so a paid-content state shows the payment screen even if an
      // error is also reported.
      when {
        state.isPay() -> {
          ReaderPaymentScreen(
            state = state,
            contentPadding = contentPadding,
            onClickPayment = onClickPayment,
            onClickBuyTicket = onClickBuyTicket,
            onClickPaymentBalance = onClickPaymentBalance,
          )
        }

        state.isError() -> {
          EmptyScreen(
            message = if (state.isErrorText() != "") state.isErrorText() else "",
            actions = listOf(
              EmptyScreenAction(
                stringResId = R.string.action_retry,
                icon = Icons.Outlined.Refresh,
                onClick = { screenModel.newChapter(screenModel.chapterId) },
              ),
              EmptyScreenAction(
                stringResId = R.string.reader_content_sheet_content,
                icon = Icons.AutoMirrored.Outlined.FormatIndentIncrease,
                onClick = { onClickContent() },
              ),
            ),
          )
        }

        else -> {
          ReaderDragNavigate(
            isNavigationTop = isNavigatePreview,
            isNavigationBottom = isNavigateNext,
            onNavigation = screenModel::navigateChapter,
          ) {
            // Контент читалки с применением тем
            WebViewHolderContent(
              holder = holder,
              readerSettingStore = readerSettingStore,
              lazyListState = lazyListState,
              contentPadding = contentPadding,
              state = state,
              fontManager = fontManager,
              avatarUser = avatarUser,
              onClickUser = onClickUser,
              onClickAnswer = onClickAnswer,
              onClickOpenComment = onClickOpenComment,
              onClickPushOpenAnswer = onClickPushOpenAnswer,
              onClickVote = onClickVote,
            )
          }
        }
      }

      // Кнопка возврата
      ReaderButtonBack(
        onBackClick = onClickBack,
        isVisible = isButtonVisible.value,
      )

      // Кнопка меню
      ReaderButtonMenu(
        onClick = {
          isVisibleMenu.value = !isVisibleMenu.value
          startButtonTimer(screenModel, isVisibleMenu, isButtonVisible)
        },
        isLiked = state.readerEntity?.liked,
        onClickLike = onClickLike,
        onClickNavigation = screenModel::navigateChapter,
        isBack = isNavigatePreview,
        isTop = isNavigateNext,
        isVisible = isButtonVisible.value,
      )

      // The nearly invisible overlay only exists while the menu is open. It catches taps that
      // would otherwise reach the outer Box and toggle the buttons, and closes the menu (the
      // panel covers the menu button).
      if (isVisibleMenu.value) {
        // Почти прозрачная подложка под открытым меню
        Box(
          modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.001f))
            .clickableNoIndication(HideMenuAction(isVisibleMenu, isButtonVisible, screenModel)),
        )
      }

      // Placed after the overlay so the panel is drawn above it and receives its own taps, while
      // taps outside the panel go to the overlay.
      MenuNav(
        isVisible = isVisibleMenu.value,
        state = state,
        onPrewChapter = onPrewChapter,
        onClickLike = onClickLike,
        onClickContent = onClickContent,
        onClickSettings = {
          isShowingSetting.value = true
        },
        modifier = Modifier
          .align(Alignment.BottomCenter),
      )
    }

    // Запускаем таймер при первом появлении
    LaunchedEffect(Unit) {
      // The effect is keyed on Unit, so the web view click binding is made once with the holder
      // present at first composition and is not redone if the holder changes later.
      bindWebViewClick(holder, clickVisibleButton, screenModel, isVisibleMenu, isButtonVisible)
    }
    // Когда начинается загрузка главы - скроллим к верху
    LaunchedEffect(state) {
      // Keyed on state, so it restarts on every state change; the helper receives the scroll
      // function and the up-to-date state holder.
      scrollToTopWhenLoading(::scrollItemZero, stateHolder)
    }
  }
  // The sheet is opened by the menu's settings action. Both dismissing it and the sheet's own
  // close callback restart the button timer, and the callback's boolean is written directly to the
  // flag.
  if (isShowingSetting.value) {
    ModalBottomSheet(
      onDismissRequest = {
        isShowingSetting.value = false
        startButtonTimer(screenModel, isVisibleMenu, isButtonVisible)
      },
      shape = RoundedCornerShape(10.dp),
    ) {
      // Sheet menu
      ReaderSettingTheme(
        readerSettingStore = readerSettingStore,
        fontManager = fontManager,
        onCloseSheet = { isVisi ->
          isShowingSetting.value = isVisi
          startButtonTimer(screenModel, isVisibleMenu, isButtonVisible)
        },
      )
    }
  }
}

/**
 * Hides the floating buttons six seconds after the most recent call. The single pending Timer is
 * stored on the model so later calls can replace it.
 */
internal fun startButtonTimer(
  model: ReaderScreenModel,
  isVisibleMenu: MutableState<Boolean>,
  isButtonVisible: MutableState<Boolean>,
) {
  // Cancelling the previous timer leaves only one pending hide, so each interaction pushes the
  // deadline back. For example, calls at 0 s and 4 s hide the buttons at 10 s, not at 6 s.
  model.timerVisibleButton?.cancel()
  model.timerVisibleButton = Timer().also {
    it.schedule(
      object : TimerTask() {
        override fun run() {
          // While the menu is open the buttons are left visible. Closing the menu calls this
          // function again, which starts a fresh countdown.
          if (!isVisibleMenu.value) {
            isButtonVisible.value = false
          }
        }
      },
      6_000, // Скрывать через 6 секунд
    )
  }
}
