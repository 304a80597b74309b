/*
 * Renders the empty state with actions inside a Surface for themed colors.
 */
package ru.dorletix.presentation.components

import androidx.compose.material3.Surface

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyScreenLambda4() {
    Surface {
        EmptyScreenWithActions()
    }
}
