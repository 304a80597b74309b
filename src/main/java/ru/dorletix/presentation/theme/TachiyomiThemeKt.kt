/*
 * Installs a MaterialTheme whose colour scheme and typography createMdc3Theme builds from an
 * Android view theme. One overload uses the current context as it is. The other first layers the
 * theme resources for the chosen app theme and AMOLED flag onto the context.
 */
package ru.dorletix.presentation.theme

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import com.google.accompanist.themeadapter.material3.createMdc3Theme
import ru.dorletix.domain.ui.model.AppTheme
import ru.dorletix.dorletix.ui.base.delegate.ThemingDelegate

@Composable
fun TachiyomiTheme(content: @Composable () -> Unit) {
    val theme = createMdc3Theme(LocalContext.current, LocalLayoutDirection.current)
    // A null colour scheme or typography throws NullPointerException here.
    MaterialTheme(
        colorScheme = theme.colorScheme!!,
        typography = theme.typography!!,
        content = content,
    )
}

@Composable
fun TachiyomiTheme(appTheme: AppTheme, amoled: Boolean, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    // Keyed on appTheme, amoled and context, so the wrapper chain is rebuilt only when one of them
    // changes, not on every recomposition.
    val themedContext = remember(appTheme, amoled, context) {
        // Wrap the context with every theme overlay of the selected app theme
        var themed: Context = context
        for (themeResId in ThemingDelegate.getThemeResIds(appTheme, amoled)) {
            // Each wrapper copies the theme of the one inside it and then applies its own
            // resource, so later ids override earlier ones where their attributes overlap.
            themed = ContextThemeWrapper(themed, themeResId)
        }
        themed
    }
    // createMdc3Theme reads from the themed context, so the scheme reflects the layered overlays.
    val theme = createMdc3Theme(themedContext, layoutDirection)
    MaterialTheme(
        colorScheme = theme.colorScheme!!,
        typography = theme.typography!!,
        content = content,
    )
}
