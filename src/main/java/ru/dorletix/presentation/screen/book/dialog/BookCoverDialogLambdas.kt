/*
 * Holds three composable icon lambdas, for close, share and save, that button slots can take as
 * content; each is created once with the object and reused.
 */
package ru.dorletix.presentation.screen.book.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Save
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

// Icon contents shared by the book cover dialog's buttons
object BookCoverDialogLambdas {

    /**
     * Its content description is a fixed literal, so it does not follow the app's string
     * resources.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
        )
    }

    /**
     * The label is looked up inside the lambda because stringResource must run during composition.
     */
    internal val shareIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = stringResource(
                id = R.string.action_share
            ),
        )
    }

    internal val saveIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Save,
            contentDescription = stringResource(
                id = R.string.action_save
            ),
        )
    }
}
