package ru.dorletix.core.preference;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ProducerScope;

// Forwards the key of every changed preference into the producer's channel.
public final class PreferenceChangeSender implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Send uses offer, so a change is dropped rather than waited on when the channel cannot take
     * it; the listener never suspends the thread that applied the preference.
     */
    public final ProducerScope producerScope;

    public PreferenceChangeSender(ProducerScope producerScope) {
        this.producerScope = producerScope;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        this.producerScope.offer(key);
    }
}
