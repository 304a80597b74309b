package ru.dorletix.domain.ui.model

/**
 * The app's colour themes; each has a light and a dark scheme (see ThemingDelegate). MONET
 * follows the wallpaper where the system offers that, else it looks like DEFAULT.
 */
enum class AppTheme {
    DEFAULT,
    MONET,
    GREEN_APPLE,
    LAVENDER,
    MIDNIGHT_DUSK,
    STRAWBERRY_DAIQUIRI,
    TAKO,
    TEAL_TURQUOISE,
    TIDAL_WAVE,
    YINYANG,
    YOTSUBA,
}
