/*
 * Top-level composable lambdas for the auth screen. They supply an empty top bar, a bottom bar
 * container with a hairline border along its top edge, and fixed text for the login fields and
 * buttons. Each is a single `val`, so callers pass the same lambda object on every recomposition.
 */
package ru.dorletix.presentation.screen.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import ru.dorletix.core.util.padding

internal val emptyTitle: @Composable () -> Unit = {
}

/**
 * The `RowScope` receiver matches the `actions` slot of `TopAppBar`, as used in `emptyTopBar`
 * below.
 */
internal val noActions: @Composable RowScope.() -> Unit = {
}

/**
 * Renders a full-width `TopAppBar` with empty title and action slots. Of the default colors, only
 * the action icon color is overridden.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val emptyTopBar: @Composable () -> Unit = {
	val tmp0 = Modifier.fillMaxWidth(fraction = 1F)
	val tmp1 = TopAppBarDefaults.centerAlignedTopAppBarColors(actionIconContentColor = MaterialTheme.colorScheme.onBackground)
	TopAppBar(title = emptyTitle, modifier = tmp0, actions = noActions, colors = tmp1)
}

/**
 * `background` and `drawBehind` come before `windowInsetsPadding`, so the fill and border also
 * cover the navigation-bar inset. Content padding is applied inside that inset.
 */
internal val borderedBottomBar: @Composable () -> Unit = {
	val tmp0 = MaterialTheme.colorScheme.background
	val tmp1 = MaterialTheme.colorScheme.outline
	// Border line along the top edge
	val tmp2 = remember(tmp1) { { it: DrawScope -> 
		it.drawLine(color = tmp1, start = Offset(x = 0F, y = 0F), end = Offset(x = it.size.width, y = 0F), strokeWidth = 0F)
	 } }
	val tmp3 = Modifier.background(color = tmp0, shape = RectangleShape).drawBehind(onDraw = tmp2).windowInsetsPadding(NavigationBarDefaults.windowInsets)
	Column(modifier = tmp3.padding(horizontal = MaterialTheme.padding.medium, vertical = MaterialTheme.padding.small)) {
	}
}

internal val loginLabel: @Composable () -> Unit = {
	Text(text = "Логин")
}

internal val passwordLabel: @Composable () -> Unit = {
	Text(text = "Пароль")
}

/**
 * Copies the inherited text style and replaces only its color with `primary`.
 */
internal val forgotPasswordText: @Composable RowScope.() -> Unit = {
	Text(text = "Забыл пароль", style = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.primary))
}

internal val signInText: @Composable RowScope.() -> Unit = {
	Text(text = "Войти")
}

internal val createAccountText: @Composable RowScope.() -> Unit = {
	Text(text = "Создать аккаунт")
}
