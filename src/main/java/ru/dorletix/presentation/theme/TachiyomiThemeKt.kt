package ru.dorletix.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import ru.dorletix.domain.ui.model.AppTheme
import ru.dorletix.dorletix.ui.base.delegate.ThemingDelegate

@Composable
fun TachiyomiTheme(content: @Composable () -> Unit) {
    TachiyomiTheme(AppTheme.DEFAULT, amoled = false, content = content)
}

@Composable
fun TachiyomiTheme(appTheme: AppTheme, amoled: Boolean, content: @Composable () -> Unit) {
    // The scheme follows the system's dark mode; amoled only changes the dark scheme.
    MaterialTheme(
        colorScheme = ThemingDelegate.getColorScheme(appTheme, isSystemInDarkTheme(), amoled),
        content = content,
    )
}
