package ru.dorletix.domain.ui.model

/**
 * The app's colour themes; each is an Android theme with a light and a dark variant (see
 * ThemingDelegate).
 */
enum class AppTheme {
    /**
     * ThemingDelegate's when covers every value with no else, so a new value needs a style there.
     */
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
