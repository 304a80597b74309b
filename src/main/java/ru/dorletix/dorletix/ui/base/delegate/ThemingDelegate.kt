/*
 * Maps each AppTheme to its style resource for an activity to apply. Because the when is an
 * expression over the enum, it must cover every value, so a new AppTheme entry does not compile
 * until it gets a style here.
 */
package ru.dorletix.dorletix.ui.base.delegate

import ru.dorletix.R
import ru.dorletix.domain.ui.model.AppTheme

/**
 * The Android themes an [AppTheme] is made of, applied in order; AMOLED adds the overlay that
 * makes the dark backgrounds pure black.
 */
object ThemingDelegate {

    fun getThemeResIds(appTheme: AppTheme, isAmoled: Boolean): List<Int> {
        val theme = when (appTheme) {
            AppTheme.DEFAULT -> R.style.Theme_DorleTix_DorleTix
            AppTheme.MONET -> R.style.Theme_DorleTix_Monet
            AppTheme.GREEN_APPLE -> R.style.Theme_DorleTix_GreenApple
            AppTheme.LAVENDER -> R.style.Theme_DorleTix_Lavender
            AppTheme.MIDNIGHT_DUSK -> R.style.Theme_DorleTix_MidnightDusk
            AppTheme.STRAWBERRY_DAIQUIRI -> R.style.Theme_DorleTix_StrawberryDaiquiri
            AppTheme.TAKO -> R.style.Theme_DorleTix_Tako
            AppTheme.TEAL_TURQUOISE -> R.style.Theme_DorleTix_TealTurquoise
            AppTheme.TIDAL_WAVE -> R.style.Theme_DorleTix_TidalWave
            AppTheme.YINYANG -> R.style.Theme_DorleTix_YinYang
            AppTheme.YOTSUBA -> R.style.Theme_DorleTix_Yotsuba
        }
        // The base theme comes first so that the AMOLED overlay, applied after it, overrides its
        // dark backgrounds. For example, MONET with isAmoled gives Theme_DorleTix_Monet then
        // ThemeOverlay_DorleTix_Amoled; without isAmoled it gives only Theme_DorleTix_Monet.
        return if (isAmoled) listOf(theme, R.style.ThemeOverlay_DorleTix_Amoled) else listOf(theme)
    }
}
