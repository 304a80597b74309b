package ru.dorletix.core.preference;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ProducerScope;

// Forwards the key of every changed preference into the producer's channel.
public final class PreferenceChangeSender implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Send uses trySend, so a change is dropped rather than waited on when the channel cannot take
     * it; the listener never suspends the thread that applied the preference.
     */
    public final ProducerScope producerScope;

    public PreferenceChangeSender(ProducerScope producerScope) {
        this.producerScope = producerScope;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // offer, as trySend (whose JVM name Java can't write): a closed channel drops the change
        try {
            this.producerScope.offer(key);
        } catch (Throwable closed) {
            // the collector is gone; its listener is being removed
        }
    }
}
