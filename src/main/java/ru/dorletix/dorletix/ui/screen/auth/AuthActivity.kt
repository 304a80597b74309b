package ru.dorletix.dorletix.ui.screen.auth

import android.os.Bundle
import cafe.adriel.voyager.navigator.Navigator
import ru.dorletix.dorletix.ui.base.activity.BaseActivity
import ru.dorletix.dorletix.util.view.setComposeContent

/**
 * The sign-in activity, which MainActivity starts while no one is signed in. It shows
 * [AuthScreen], which starts MainActivity again in a new task once the sign-in succeeds.
 */
class AuthActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AuthScreen is the navigator's first screen. The saved state is passed only to super.
        setComposeContent {
            Navigator(AuthScreen())
        }
    }
}
