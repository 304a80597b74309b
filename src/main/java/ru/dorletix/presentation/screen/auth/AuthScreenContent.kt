/*
 * Builds the sign-in screen as a Scaffold whose scrolling column holds two text fields and three
 * buttons. The typed login and password live in saveable state local to this composable. Only the
 * sign-in button reads them, passing both to onLogin, while the other two buttons just call their
 * own callbacks.
 */
package ru.dorletix.presentation.screen.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import ru.dorletix.core.util.padding

/**
 * The sign-in form: the login and password fields, "Забыл пароль" ([onRecoverPassword]), "Войти"
 * ([onLogin] with what was typed) and "Создать аккаунт" ([onRegister]), under an empty top bar and
 * above the bordered bottom strip.
 */
@Composable
fun AuthScreenContent(
    onLogin: (login: String, pass: String) -> Unit,
    onRecoverPassword: () -> Unit,
    onRegister: () -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes and saved-state
    // restoration. Both fields start empty.
    var login by rememberSaveable { mutableStateOf("") }
    var pass by rememberSaveable { mutableStateOf("") }

    // The Scaffold's padding is applied first, so the form sits between the bars. Next the column
    // fills the space and scrolls, so it stays reachable on short screens. The side padding is
    // applied inside the scroll area.
    Scaffold(
        topBar = emptyTopBar,
        bottomBar = borderedBottomBar,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = MaterialTheme.padding.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small, Alignment.CenterVertically),
        ) {
            // Each keystroke replaces the saved login. singleLine keeps the field to one line.
            OutlinedTextField(
                value = login,
                onValueChange = { login = it },
                modifier = Modifier.fillMaxWidth(),
                label = loginLabel,
                singleLine = true,
            )
            // The transformation masks characters only on screen; pass still holds the plain text.
            // The Password keyboard type asks for a password keyboard.
            OutlinedTextField(
                value = pass,
                onValueChange = { pass = it },
                modifier = Modifier.fillMaxWidth(),
                label = passwordLabel,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            // Aligned to the column's end edge, which follows the layout direction.
            TextButton(
                onClick = onRecoverPassword,
                modifier = Modifier.align(Alignment.End),
                content = forgotPasswordText,
            )
            // The values are passed exactly as typed, with no trimming or empty check here, so
            // blank fields reach onLogin as empty strings.
            Button(
                onClick = { onLogin(login, pass) },
                modifier = Modifier.fillMaxWidth(),
                content = signInText,
            )
            // Registration gets no arguments; what was typed stays in the fields.
            OutlinedButton(
                onClick = onRegister,
                modifier = Modifier.fillMaxWidth(),
                content = createAccountText,
            )
        }
    }
}
