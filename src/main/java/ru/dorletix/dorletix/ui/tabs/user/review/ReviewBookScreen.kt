/*
 * Shows the review list for the user given by user_id and keeps it refreshable. A screen model
 * built from that id supplies the state and the snackbar host, and ReviewComponent draws them.
 * Refresh asks the model to reload through getReviewUser. Tapping a review opens its detail
 * screen, and both the toolbar back action and the system back gesture pop this screen.
 */
package ru.dorletix.dorletix.ui.tabs.user.review

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.activity.compose.BackHandler
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.presentation.tabs.user.review.ReviewComponent
import ru.dorletix.dorletix.ui.screen.review.ReviewDiteilScreen

class ReviewBookScreen(
    val user_id: Int = 0
) : Screen {

    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is created once per screen, so user_id is read only at creation.
        val commentUserModel = rememberScreenModel { ReviewBookScreenModel(user_id) }
        val uiState by commentUserModel.state.collectAsState()

        ReviewComponent(
            state = uiState,
            snackbarHostState = commentUserModel.snackbarHostState,
            onRefresh = { commentUserModel.getReviewUser() },
            onClickBack = { navigator.pop() },
            clickReview = { navigator.push(ReviewDiteilScreen(
                book_id = it.book.id,
                review_id = it.id
            )) }
        )

        BackHandler(onBack = { navigator.pop() }, enabled = true)
    }
}
