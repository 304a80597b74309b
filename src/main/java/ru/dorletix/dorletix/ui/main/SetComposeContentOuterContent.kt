/*
 * Wraps the inner content in composition locals, so text and content colour below default to the
 * theme's bodySmall style and onBackground colour unless they are overridden. The activity and the
 * saved state are passed on unchanged.
 */
package ru.dorletix.dorletix.ui.main

import android.os.Bundle
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class SetComposeContentOuterContent(
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?,
) {

    @Composable
    fun content() {
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.bodySmall,
            LocalContentColor provides MaterialTheme.colorScheme.onBackground,
        ) {
            // A new inner instance is built on each recomposition. It holds no state apart from
            // its constructor arguments.
            SetComposeContentInnerContent(activity, savedInstanceState).content()
        }
    }
}
