/*
 * Holds Compose UI pieces as lambdas stored in vals of nested objects, with one object for each
 * settings screen. Each val is built once, when its object is first used, so every caller gets the
 * same lambda instance on every recomposition. The receiver type matches the slot the lambda
 * fills: LazyItemScope for list items, RowScope for app bar actions, and none for plain title or
 * icon slots. The objects hold no mutable state.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Search
import ru.dorletix.R
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.AppBarActions

/** Composable lambdas shared by the settings screens. */
object ComposableSingletons {
  object AboutScreenLambdas {
    internal val logoHeader: @Composable LazyItemScope.() -> Unit = {
      LogoHeader()
    }

    /**
     * Centers the link icons in a full-width row with 8 dp of vertical padding, so another link
     * needs only one more LinkIcon call.
     */
    internal val linksRow: @Composable LazyItemScope.() -> Unit = {
      Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
      ) {
        LinkIcon(text = stringResource(R.string.website), icon = Icons.Outlined.Public, url = "https://www.site.example/")
        // This label is a fixed literal rather than a string resource, so it reads the same in
        // every locale.
        LinkIcon(text = "Telegram", icon = Icons.AutoMirrored.Outlined.Send, url = "https://t.me/examplechannel")
      }
    }
  }

  object WorkerInfoScreenLambdas {
    /**
     * The title is a hard-coded literal, so locale changes do not affect it.
     */
    internal val backgroundActivityTitle: @Composable () -> Unit = {
      Text(text = "Фоновая активность")
    }

    /**
     * With a null contentDescription, accessibility services get no label from this icon itself.
     */
    internal val backIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    internal val copyIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null)
    }

    /**
     * The three section headers use fixed English literals through WorkerInfoScreen.SectionTitle.
     */
    internal val enqueuedSectionTitle: @Composable LazyItemScope.() -> Unit = {
      WorkerInfoScreen.SectionTitle("Enqueued")
    }

    internal val finishedSectionTitle: @Composable LazyItemScope.() -> Unit = {
      WorkerInfoScreen.SectionTitle("Finished")
    }

    internal val runningSectionTitle: @Composable LazyItemScope.() -> Unit = {
      WorkerInfoScreen.SectionTitle("Running")
    }

    /**
     * Draws nothing, so it fills an item slot with empty content.
     */
    internal val lambda_7: @Composable LazyItemScope.() -> Unit = {}
  }

  object PreferenceScaffoldLambdas {
    /**
     * Empty actions slot for scaffolds that show no app bar buttons.
     */
    internal val noActions: @Composable RowScope.() -> Unit = {}

    /**
     * This description is a literal, while the matching icon in SettingsMainScreenLambdas takes
     * its description from a string resource.
     */
    internal val navigateUpIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Nav up")
    }
  }

  object SettingsMainScreenLambdas {
    internal val settingsTitle: @Composable () -> Unit = {
      Text(text = stringResource(R.string.label_settings), modifier = Modifier.padding(start = 8.dp))
    }

    internal val navigateUpIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = stringResource(R.string.abc_action_bar_up_description))
    }

    /**
     * Wraps a single search action in a list for AppBarActions, with its title and icon taken from
     * resources.
     */
    internal val searchAction: @Composable RowScope.() -> Unit = {
      AppBarActions(actions = listOf(AppBar.Action(title = stringResource(R.string.action_search), icon = Icons.Outlined.Search, onClick = {})))
    }
  }
}
