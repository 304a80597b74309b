/*
 * Receives a WebView script result, casts it to Boolean, and discards it.
 */
package ru.dorletix.network;

import android.webkit.ValueCallback;

public final class BooleanResultCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object result) {
        Boolean ignored = (Boolean) result;
    }
}
