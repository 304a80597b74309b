package ru.dorletix.dorletix.ui.base.activity

import androidx.activity.ComponentActivity

/**
 * The base of the app's activities: a ComponentActivity, so they take Compose content, hear new
 * intents and hand back presses to their BackHandlers.
 */
open class BaseActivity : ComponentActivity()
