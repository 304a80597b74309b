package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.data.db.user.USER_ENTITY_TEST
import ru.dorletix.data.db.user.UserGiftBase
import ru.dorletix.data.db.user.UserGiftData

/**
 * Holds shared composable lambdas as single instances, so callers reuse one object instead of
 * building a new lambda on each recomposition.
 */
internal object ComposableSingletonsUserInfo {
  val lambda1: @Composable () -> Unit = userInfoBackIcon

  val lambda2: @Composable () -> Unit = userInfoSearchIcon

  val lambda3: @Composable () -> Unit = userInfoOutlinedSearchIcon

  val lambda4: @Composable () -> Unit = userInfoMenuIcon

  val lambda5: @Composable () -> Unit = userInfoSettingsIcon

  val lambda6: @Composable RowScope.() -> Unit = userInfoMessageButtonContent

  val lambda7: @Composable (Any, Boolean) -> Unit = userInfoExpandIcon

  // Profile preview filled with sample gifts and the test user
  val lambda8: @Composable () -> Unit = { Column(modifier = Modifier) {
    // The same six gifts fill the mini strip and both the gift and badge lists of UserInfo, so
    // every gift row shows identical sample data.
    val mangaGifts: List<UserGiftBase> = listOf(
      UserGiftBase(
        url = "https://images.example/i/presents/6d7daea4d74883ec79caeacd8b5cd552.jpg",
        user = UserGiftData(401531, login = "gift_sender_1"), name = "ЕЩЁ!!!"
      ),
      UserGiftBase(
        name = "Панда",
        user = UserGiftData(272094, login = "gift_sender_2"),
        url = "https://images.example/i/presents/4dc15234c8f5e0e03a686319cf560b94.jpg"
      ),
      UserGiftBase(
        url = "https://images.example/i/presents/7b5a710d060847d38f740eaba813ce34.jpg",
        user = UserGiftData(243861, login = "gift_sender_3"), name = "Вдохновения тебе!"
      ),
      UserGiftBase(
        url = "https://images.example/i/presents/db9d5bd2e79e9a0c88a7abba949fbc91.jpg",
        user = UserGiftData(306433, login = "gift_sender_4"), name = "Злая панда"
      ),
      UserGiftBase(
        url = "https://images.example/i/presents/43cb12d8e4fa6033b4a783c3eee84448.png",
        user = UserGiftData(169079, login = "gift_sender_5"), name = "С Новым годом!"
      ),
      UserGiftBase(
        url = "https://images.example/i/presents/b451fcb09ab1d0936eaa58d615615cab.png",
        user = UserGiftData(96415, login = "gift_sender_6"), name = "С Новым годом!"
      )
    )
    MiniStateImage(list = mangaGifts)
    // All callbacks are no-ops and the login colour is null, so this preview only shows layout;
    // meUser false draws another user's card, with its message button.
    UserInfo(
      meUser = false,
      userColorLogin = null, listGift = mangaGifts, listBadge = mangaGifts,
      onClickInfo = PreviewOnClickInfo::invoke,
      userMeEntity = USER_ENTITY_TEST,
      onClickMessage = PreviewOnClickMessage::invoke,
      onClickSearchUser = PreviewOnClickSearchUser::invoke,
      onClickSetting = PreviewOnClickSetting::invoke,
      onClickNotifications = PreviewOnClickNotifications::invoke,
    )
    // An empty team list with one collection shows the navigation with no team; the four
    // callbacks are no-ops too.
    UserNavigation(
      userMeEntity = USER_ENTITY_TEST, userTeams = ArrayList(),
      userCollection = 1,
      onClickUserBook = PreviewOnClickUserBook::invoke,
      onClickUserKarma = PreviewOnClickUserKarma::invoke,
      onClickUserReview = PreviewOnClickUserReview::invoke,
      onClickUserCollection = PreviewOnClickUserCollection::invoke,
    )
  }
  }
}
