/*
 * A parameterless composable that draws the filled settings icon.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * No modifier or tint is passed, so the icon keeps Icon's default 24 dp size and the surrounding
 * content colour.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal val userInfoSettingsIcon: @Composable () -> Unit = {
    val imageVector = Icons.Filled.Settings
    // The description is a literal rather than a string resource.
    Icon(imageVector, "Setting app")
}
