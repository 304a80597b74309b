/*
 * Renders the "Настройка" entry, which only forwards taps to onClickSetting.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composable

@Composable
private fun OnClickSetting(onClickSetting: () -> Unit) {
    OneInfoTextSecond(
        text = "Настройка",
        onClick = { onClickSetting() },
    )
}
