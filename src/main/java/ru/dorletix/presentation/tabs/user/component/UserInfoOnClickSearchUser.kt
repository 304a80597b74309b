/*
 * Renders the "Поиск пользователей" entry, which only forwards taps to onClickSearchUser.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composable

@Composable
private fun OnClickSearchUser(onClickSearchUser: () -> Unit) {
    OneInfoTextSecond(
        text = "Поиск пользователей",
        onClick = { onClickSearchUser() },
    )
}
