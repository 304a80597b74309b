/*
 * Lists the app's theme choices: always light, always dark, or following the system setting.
 */
package ru.dorletix.domain.ui.model

enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM,
}
