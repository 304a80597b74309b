/*
 * Composable entry point that renders nothing when it is invoked.
 */
package ru.dorletix.dorletix.ui.screen.ads

import androidx.compose.runtime.Composable

object AdsScreenLambda2 {
	@Composable
	operator fun invoke( ) {
	}
}
