/*
 * Hosts the app's Compose UI and its startup flow: it shows a splash screen, keeps it up until the
 * activity is ready or a timeout passes, then on Android versions before S animates the splash
 * away. It also routes launcher, search and shortcut intents to screens through the Voyager
 * navigator and the home screen's tabs. `ready` is shared state between the two:
 * `handleIntentAction` sets it and `shouldKeepSplash` reads it on each splash-condition check.
 * Remote settings are fetched through `requestWith` with separate success and retry handlers.
 */
package ru.dorletix.dorletix.ui.main

import android.animation.ValueAnimator
import android.app.SearchManager
import android.app.assist.AssistContent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator

import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.animation.doOnEnd
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowCompat

import cafe.adriel.voyager.navigator.Navigator

import kotlinx.coroutines.CoroutineScope

import ru.dorletix.core.requestWith
import ru.dorletix.data.db.setting.SettingStart
import ru.dorletix.data.user.UserUpdateJob
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.mainscreen.MainScreenRepository
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.api.ServiceFactory
import ru.dorletix.network.api.SettingApp
import ru.dorletix.presentation.util.collectAsState
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.presentation.util.AssistContentScreen
import ru.dorletix.dorletix.ui.base.activity.BaseActivity
import ru.dorletix.dorletix.ui.screen.search.SearchScreen
import ru.dorletix.dorletix.util.system.dpToPx
import ru.dorletix.dorletix.util.view.setComposeContent

import uy.kohesive.injekt.injectLazy

public class MainActivity : BaseActivity() {

    /**
     * Lateinit, so it must be assigned before `onProvideAssistContent` runs; reading it earlier
     * throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var navigator: Navigator

    internal val bookmarkRepository: BookmarkRepository by injectLazy()
    internal val mainScreenRepository: MainScreenRepository by injectLazy()
    private val fontManager: FontManager by injectLazy()
    internal val preferences: BasePreferences by injectLazy()
    /**
     * True only while `handleIntentAction` is running a recognised branch; it is reset before each
     * normal return.
     */
    private var isHandlingShortcut = false

    /**
     * Set once an intent action has been handled; `shouldKeepSplash` reads it to release the
     * splash before the maximum duration.
     */
    public var ready: Boolean = false

    @Composable
    internal fun ConfirmExit() {
        val scope = rememberCoroutineScope()
        // Collected as state, so changing the preference recomposes this and re-enables or
        // disables the back interception.
        val confirmExit =
            preferences.confirmExit().collectAsState().value
        val exitConfirmState = remember { mutableStateOf(false) }
        val exitConfirmationDialog = exitConfirmation(scope, exitConfirmState)

        // Back is intercepted only when the preference asks for confirmation and the confirmation
        // state is still false, so a second back press is not captured again while it is set.
        BackHandler(
            !exitConfirmState.value && confirmExit, onBack = exitConfirmationDialog
        )
    }

    internal fun GetSetting(scope: CoroutineScope) {
        val serviceFactory: ServiceFactory by injectLazy()
        // Builds a fresh data source around the factory's service on every call; nothing is cached
        // between calls.
        val repository = Setting(
            serviceFactory.getService()
        )
        requestWith(
            request = {
                repository.setting()
            },
            coroutineScope = scope,
            successUnit = MainActivityGetSettingSuccess(this, scope),
            errorUnit = MainActivityGetSettingRetry(scope, this),
        )
    }

    @Composable
    public fun OpenADSFullScreen(navigator: Navigator) {
        // Read with `get()` rather than collected, so the value is taken at composition time and
        // later changes do not retrigger the effect.
        val isAdFullscreen =
            preferences.adsStartApp().get()
        if (isAdFullscreen) {
            // Keyed on `Unit`, so the ad opens once each time this composable enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                openAdsFullScreen(navigator)
            }
        }
    }


    internal suspend fun handleIntentAction(intent: Intent, navigator: Navigator): Boolean {
        // Every recognised branch falls through to the shared tail below, which sets `ready` and
        // returns true.
        isHandlingShortcut = true
        when (intent.action) {

            INTENT_SEARCH -> {
                val query = intent.getStringExtra(INTENT_SEARCH_QUERY)
                // A missing or empty query skips navigation, but the action still counts as
                // handled and sets `ready`.
                if (!query.isNullOrEmpty()) {
                    // Clears the back stack first, so Back from search returns to the root screen.
                    navigator.popUntilRoot()
                    navigator.push(SearchScreen(query))
                }
            }

            Intent.ACTION_SEARCH, Intent.ACTION_SEND, "com.google.android.gms.actions.SEARCH_ACTION" -> {

                // `ACTION_SEND` carries its text in `EXTRA_TEXT`, so that extra is used when
                // `SearchManager.QUERY` is absent.
                val query = intent.getStringExtra(SearchManager.QUERY)
                    ?: intent.getStringExtra(Intent.EXTRA_TEXT)

                if (!query.isNullOrEmpty()) {
                    navigator.popUntilRoot()
                    navigator.push(SearchScreen(query))
                }
            }

            "ru.dorletix.dorletix.SHOW_CATALOG" -> {
                HomeScreen.openTab(HomeScreen.Tab.Catalog())
            }

            "ru.dorletix.dorletix.CHAT" -> {
                // Without extras the method returns false and skips the shared tail, so `ready` is
                // not set for this intent.
                val extras = intent.extras ?: return false
                // `Bundle.getInt` yields 0 when the key is missing, so an intent without
                // "chat_user_open" opens the chat tab with id 0.
                val userOpenId = extras.getInt("chat_user_open")
                HomeScreen.openTab(
                    HomeScreen.Tab.OpenChat(userOpenId)
                )
            }

            "ru.dorletix.dorletix.SHOW_MAIN" -> {
                HomeScreen.openTab(HomeScreen.Tab.Main)
            }

            "ru.dorletix.dorletix.MESSAGE" -> {
                HomeScreen.openTab(HomeScreen.Tab.Notification)
            }

            "ru.dorletix.dorletix.SHORTCUT_BOOKMARK" -> {
                HomeScreen.openTab(HomeScreen.Tab.BookmarkTab)
            }

            "ru.dorletix.dorletix.SHORTCUT_BOOK" -> {
                val extras = intent.extras ?: return false
                val bookId = extras.getInt("book")
                // Unlike the other tab branches, this one clears the navigator's stack before
                // switching tabs.
                navigator.popUntilRoot()
                HomeScreen.openTab(HomeScreen.Tab.OpenBook(bookId))
            }

            "ru.dorletix.dorletix.SHOW_NOTIFICATION" -> {
                HomeScreen.openTab(HomeScreen.Tab.Notification)
            }

            "ru.dorletix.dorletix.SHOW_RECENTLY_USER" -> {
                HomeScreen.openTab(HomeScreen.Tab.UserTab)
            }

            else -> {
                // Unrecognised actions leave `ready` untouched, so the splash stays up until the
                // maximum duration or until something else sets it.
                isHandlingShortcut = false
                return false
            }
        }
        ready = true

        isHandlingShortcut = false
        return true
    }

    private fun shouldKeepSplash(splashStartTime: Long, activity: MainActivity): Boolean {
        // Example: 300 ms elapsed keeps the splash; 800 ms with `ready` false keeps it; 800 ms
        // with `ready` true releases it; 5200 ms releases it regardless.
        val elapsedTime = System.currentTimeMillis() - splashStartTime
        if (elapsedTime <= SPLASH_MIN_DURATION) {
            return true
        }
        if (activity.ready || elapsedTime > SPLASH_MAX_DURATION) {
            return false
        }
        return true
    }

    @Composable
    public fun HandleOnNewIntent(context: Context, navigator: Navigator) {
        val selfRef = this
        // Runs once per entry into composition, with the activity passed as an explicit reference
        // for the intent handler.
        LaunchedEffect(Unit) {
            handleNewIntent(context, selfRef, navigator)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is installed only on a fresh start; it is skipped on recreation from saved
        // state. `installSplashScreen` must be called before `super.onCreate`.
        val splashScreen = if (savedInstanceState == null) {
            installSplashScreen()
        } else {
            null
        }
        super.onCreate(savedInstanceState)
        // If another activity is the root of this task, this instance closes immediately and the
        // rest of setup is skipped.
        if (!isTaskRoot) {
            finish()
            return
        }

        // Lay out behind the system bars and style them for the current theme
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        UserUpdateJob.Companion.setupTask(this)
        setComposeContent {
            MainContent(activity = this, savedInstanceState = savedInstanceState)
        }

        val splashStartTime = System.currentTimeMillis()
        // Polled by the splash library while the splash is shown; the start time is captured here,
        // after the Compose content is set.
        splashScreen?.setKeepOnScreenCondition { shouldKeepSplash(splashStartTime, this) }
        val mainActivityDecor = requireViewById<View>(android.R.id.content)
        // The custom exit animation and transparent bars are applied only below Android S and only
        // when a splash was installed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && splashScreen != null) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            splashScreen.setOnExitAnimationListener { splashProvider ->
                applySplashExitAnimation(mainActivityDecor, splashProvider)
            }
        }
    }

    override fun onProvideAssistContent(outContent: AssistContent) {
        super@MainActivity.onProvideAssistContent(outContent)
        // Only screens implementing `AssistContentScreen` supply a URL; a null URL leaves the
        // assist content unchanged.
        val currentScreen = navigator.lastItem
        if (currentScreen is AssistContentScreen) {
            currentScreen.onProvideAssistUrl()?.let { outContent.setWebUri(it.toUri()) }
        }
    }

    public class Setting(private val service: SettingApp) : BaseDataSource() {
        public suspend fun setting(): Result<ResultsResponse<SettingStart>> {
            // `getResult` wraps the service call and turns its outcome into the `Result` type.
            return getResult {
                service.getSetting()
            }
        }
    }

    public companion object {
        public const val INTENT_SEARCH: String = "ru.dorletix.dorletix.SEARCH"
        public const val INTENT_SEARCH_QUERY: String = "query"
        public const val INTENT_SEARCH_FILTER: String = "filter"
        /**
         * Both durations are in milliseconds and are compared against wall-clock elapsed time in
         * `shouldKeepSplash`.
         */
        private const val SPLASH_MAX_DURATION = 5000
        private const val SPLASH_MIN_DURATION = 500 // ms
        private const val SPLASH_EXIT_ANIM_DURATION = 400L

        private fun updateSplashTranslation(view: View, va: ValueAnimator) {
            // The animator runs from 1 to 0, so the content moves from 16 dp below its place back
            // to 0; at 0.5 it sits 8 dp down.
            view.translationY = (va.animatedValue as Float) * 16.dpToPx
        }

        private fun applySplashExitAnimation(
            view: View,
            splashProvider: SplashScreenViewProvider,
        ) {
            // Resets any offset on the splash icon so the exit starts from its resting place.
            splashProvider.iconView.translationY = 0f

            // Slides the activity content up over the same 400 ms used for the splash fade.
            val animaView = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = PathInterpolator(0f, 0f, 0.2f, 1f) // linear out, slow in
                duration = SPLASH_EXIT_ANIM_DURATION
                addUpdateListener {
                    updateSplashTranslation(view, it)
                }
            }
            // Fades the whole splash view from opaque to transparent.
            val animaIcon = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f) // fast out, slow in
                duration = SPLASH_EXIT_ANIM_DURATION
                addUpdateListener {
                    val v = it.animatedValue as Float
                    splashProvider.view.alpha = v
                }
            }
            // The splash is removed only after the fade ends, so it is never detached while still
            // visible.
            animaIcon.doOnEnd {
                splashProvider.remove()
            }
            // Both animators start together, so the slide and the fade finish at the same time.
            animaView.start()
            animaIcon.start()
        }
    }
}
