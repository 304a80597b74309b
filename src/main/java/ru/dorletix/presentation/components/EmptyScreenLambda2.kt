/*
 * Renders the message-only empty state inside a Surface for themed background and content colors.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.Surface

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyScreenLambda2() {
    Surface {
        EmptyScreenMessageOnly()
    }
}
