/*
 * Renders the localized filter action label as a Text, callable only inside a Row's content scope.
 */
package ru.dorletix.dorletix.ui.tabs.cataloge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
fun RowScope.catalogFilterButtonText() = Text(stringResource(R.string.action_filter))
