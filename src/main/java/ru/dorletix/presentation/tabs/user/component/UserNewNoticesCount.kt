/*
 * Feeds a produceState with the new-notice count from the injected UserPreferences. It rewrites
 * the value on every change the preference emits and stays suspended while that change flow is
 * collected.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.collectLatest
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

suspend fun ProduceStateScope<Int>.userNewNoticesCount() {
    Injekt.get<UserPreferences>().userNewNotices().changes().collectLatest {
        value = it
    }
}
