package ru.dorletix.presentation.components.webview

/**
 * The reader's colour mode: following the device, or forced light or dark.
 */
enum class ReaderTheme {
    ON_THE_DEVICE,
    LIGHT,
    DARK,
}
