/*
 * Bridges the activity's new-intent listener into a callback flow. While the flow is collected,
 * each new intent is offered to the channel. The listener is removed when the flow closes.
 */
package ru.dorletix.dorletix.ui.main

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private class MainActivityHandleOnNewIntentProducer(private val context: Context) {
    suspend operator fun ProducerScope<Intent>.invoke() {
        // The cast throws if the context is not a ComponentActivity.
        val componentActivity = context as ComponentActivity
        // trySend does not suspend, so an intent is dropped if the channel cannot take it.
        val consumer = Consumer<Intent> { trySend(it) }
        componentActivity.addOnNewIntentListener(consumer)
        // This keeps the listener registered until the collector cancels or the channel closes.
        awaitClose { componentActivity.removeOnNewIntentListener(consumer) }
    }
}

/**
 * The producer of the new-intent flow: sends each intent the activity [context] gets.
 */
internal fun HandleOnNewIntentCallbackFlow(context: Context): suspend ProducerScope<Intent>.() -> Unit = {
    with(MainActivityHandleOnNewIntentProducer(context)) { invoke() }
}
