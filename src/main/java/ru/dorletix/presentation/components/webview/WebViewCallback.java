/*
 * Routes a WebView script result to one of two handlers chosen by mode, passing the stored
 * callback along. The result is cast to String first.
 */
package ru.dorletix.presentation.components.webview;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

public final class WebViewCallback implements ValueCallback {

    // 0 handles selected text, any other value handles the evaluated height
    public final int mode;

    public final Function1 callback;

    public WebViewCallback(Function1 callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object result) {
        // Any nonzero mode, not just 1, takes the height branch.
        switch (this.mode){
            case 0:
                Function1 function0 = this.callback;
                CustomWebViewSelect.handleSelectedText((String) result, function0);
                break;

        default:
            Function1 function1 = this.callback;
            WebViewComposeKt.onHeightEvaluated((String) result, function1);
            break;
        }
    }

}
