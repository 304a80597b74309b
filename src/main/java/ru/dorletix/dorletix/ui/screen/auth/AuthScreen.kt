/*
 * Shows the login screen and drives it from the screen model's state flow: a loading dialog while
 * the state is Loading and an error dialog while it is Error. On Success it calls successAuth and
 * then starts MainActivity in a new task. The login callback passes the entered credentials to the
 * model, and the other two callbacks open the password recovery and registration pages in a
 * browser.
 */
package ru.dorletix.dorletix.ui.screen.auth

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext

import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen

import ru.dorletix.presentation.components.ErrorDialogScreen
import ru.dorletix.presentation.components.LoadingDialogScreen
import ru.dorletix.presentation.screen.auth.AuthScreenContent
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.util.system.openInBrowser

class AuthScreen : Screen {

    @Composable
    override fun Content() {
        // rememberScreenModel keeps one AuthScreenModel for this screen, so its state and
        // errorString survive recomposition.
        val screenModel = rememberScreenModel { AuthScreenModel() }
        val state by screenModel.state.collectAsState()

        val context = LocalContext.current

        if (state is AuthScreenState.Loading) {
            LoadingDialogScreen()
        }

        // The dialog shows the model's errorString, not the message inside the Error state;
        // LoginErrorHandler sets both to the same text.
        if (state is AuthScreenState.Error) {
            ErrorDialogScreen(
                errorString = screenModel.errorString,
                onDismissRequest = {
                    screenModel.deleteError()
                },
            )
        }

        // This runs in an effect, so successAuth and startActivity run once each time the
        // state becomes Success, not on every recomposition.
        if (state is AuthScreenState.Success) {
            LaunchedEffect(Unit) {
                screenModel.successAuth()
                val mainActivityIntent = Intent(context, MainActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so pressing Back
                    // in MainActivity does not return to this screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("args", null as Bundle?)
                }
                context.startActivity(mainActivityIntent)
            }
        }

        // The two unlabeled lambdas open the recovery and registration URLs.
        AuthScreenContent(
            // onLogin
            { login, pass ->
                screenModel.upadateStatus(login, pass)
            },
            {
                context.openInBrowser(URL_RECOVER_PASS)
            },
            {
                context.openInBrowser(URL_REG)
            }
        )
    }

    private val URL_REG = "https://tl.dorletix.ru/register?ref=REFERRAL_ID"
    private val URL_RECOVER_PASS = "https://tl.dorletix.ru/register/remind"
}
