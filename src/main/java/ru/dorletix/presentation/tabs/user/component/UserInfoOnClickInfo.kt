/*
 * Renders a private entry labelled "Информация" that forwards taps to onClickInfo.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composable

@Composable
private fun OnClickInfo(onClickInfo: () -> Unit) {
    OneInfoTextSecond(text = "Информация", onClick = { onClickInfo() })
}
