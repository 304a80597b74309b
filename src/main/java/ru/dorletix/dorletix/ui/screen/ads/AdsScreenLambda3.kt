/*
 * Shows one filter string as 14sp white text with a 1dp bottom padding, called like a composable
 * function through invoke.
 */
package ru.dorletix.dorletix.ui.screen.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AdsScreenLambda3 {
	@Composable
	operator fun invoke( filter: String	) {
		Text(
			 text = filter,
			 fontSize = 14.sp,
			  color = White,
			  modifier = Modifier.padding(bottom = 1.dp)
		)
	}
}
