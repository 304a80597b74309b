package ru.dorletix.presentation.tabs.user.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.davemorrissey.labs.subscaleview.R

import j5.ContentFunctions

import l4.StringResources

import q3.ListUtils

/**
 * Empty composable for slots that must be filled but show nothing.
 */
val lambda1: @Composable () -> Unit = {}

/**
 * Search and filter icons share the search menu title as their content description.
 */
val lambda2: @Composable () -> Unit = {
    Icon(ContentFunctions.searchIcon(), stringResource(R.string.search_menu_title))
}

val lambda3: @Composable () -> Unit = {
    Icon(ListUtils.filterIcon(), stringResource(R.string.search_menu_title))
}

/**
 * The settings icon's description is a hardcoded literal, not a string resource.
 */
val lambda4: @Composable () -> Unit = {
    Icon(StringResources.settingsIcon(), "Setting app")
}
