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
  val lambda1: @Composable () -> Unit = userInfoLambda1

  val lambda2: @Composable () -> Unit = userInfoLambda2

  val lambda3: @Composable () -> Unit = userInfoLambda3

  val lambda4: @Composable () -> Unit = userInfoLambda4

  val lambda5: @Composable () -> Unit = userInfoLambda5

  val lambda6: @Composable RowScope.() -> Unit = userInfoLambda6

  val lambda7: @Composable (Any, Boolean) -> Unit = userInfoLambda7

  // Profile preview filled with sample gifts and the test user
  val lambda8: @Composable () -> Unit = { Column(modifier = Modifier) {
    // The same six gifts fill the mini strip and both the manga and adv lists of UserInfo, so
    // every gift row shows identical sample data.
    val mangaGifts: List<UserGiftBase> = listOf(
      UserGiftBase(
        icon = "https://images.example/i/presents/6d7daea4d74883ec79caeacd8b5cd552.jpg",
        price = UserGiftData(401531, sender = "gift_sender_1"), text = "ЕЩЁ!!!"
      ),
      UserGiftBase(
        text = "Панда",
        price = UserGiftData(272094, sender = "gift_sender_2"),
        icon = "https://images.example/i/presents/4dc15234c8f5e0e03a686319cf560b94.jpg"
      ),
      UserGiftBase(
        icon = "https://images.example/i/presents/7b5a710d060847d38f740eaba813ce34.jpg",
        price = UserGiftData(243861, sender = "gift_sender_3"), text = "Вдохновения тебе!"
      ),
      UserGiftBase(
        icon = "https://images.example/i/presents/db9d5bd2e79e9a0c88a7abba949fbc91.jpg",
        price = UserGiftData(306433, sender = "gift_sender_4"), text = "Злая панда"
      ),
      UserGiftBase(
        icon = "https://images.example/i/presents/43cb12d8e4fa6033b4a783c3eee84448.png",
        price = UserGiftData(169079, sender = "gift_sender_5"), text = "С Новым годом!"
      ),
      UserGiftBase(
        icon = "https://images.example/i/presents/b451fcb09ab1d0936eaa58d615615cab.png",
        price = UserGiftData(96415, sender = "gift_sender_6"), text = "С Новым годом!"
      )
    )
    MiniStateImage(giftList = mangaGifts)
    // All callbacks are no-ops and loyal is null, so this preview only shows layout; isLoading
    // false draws the loaded state rather than a placeholder.
    UserInfo(
      isLoading = false,
      loyal = null, mangaGifts = mangaGifts, advGifts = mangaGifts,
      updateUserInfo = { _: String -> }, userInfo = USER_ENTITY_TEST, logout = {},
      saveEmail = { _: String, _: String -> }, savePassword = { _: String, _: String -> }
    ) {}
    // An empty book list with currentPage 1 shows the navigation with no books; the review
    // callback takes a nullable Int, unlike the other two.
    UserNavigation(
      userData = USER_ENTITY_TEST, books = ArrayList(),
      currentPage = 1, onBackClick = {}, toUserList = { _: Int -> },
      toUserBookmarks = { _: Int -> }, toUserReviewsList = {  _: Int? -> }
    )
  }
  }
}
