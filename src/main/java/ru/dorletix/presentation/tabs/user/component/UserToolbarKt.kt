/*
 * Defines composable slot lambdas for a toolbar. One lambda renders nothing, and the others each
 * render a single icon (search, filter list and settings) with a content description for
 * accessibility services.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search

import androidx.compose.material.icons.filled.Settings

import androidx.compose.material.icons.outlined.FilterList

/**
 * This empty lambda can fill a slot that must be present but should show nothing.
 */
val lambda1: @Composable () -> Unit = {}

val lambda2: @Composable () -> Unit = {
    Icon(Icons.Filled.Search, stringResource(R.string.action_search))
}

val lambda3: @Composable () -> Unit = {
    Icon(Icons.Outlined.FilterList, stringResource(R.string.action_search))
}

val lambda4: @Composable () -> Unit = {
    Icon(Icons.Filled.Settings, "Setting app")
}
