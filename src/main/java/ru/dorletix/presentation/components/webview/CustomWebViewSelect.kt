/*
 * A WebView that, when isSelectedText is true, replaces the text selection menu with one item that
 * widens the selection to whole words and gathers its surrounding text through JavaScript. The
 * page returns a JSON string, which handleSelectedText unwraps and parses into a SuggestFix before
 * onClickError receives it. A touch listener also times each press using the shared startClickTime
 * field and reports short presses as clicks.
 */
package ru.dorletix.presentation.components.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import java.util.Calendar

/**
 * When isSelectedText is false, startActionMode returns the platform menu untouched.
 */
@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class CustomWebViewSelect(
    private var isSelectedText: Boolean,
    context: Context,
    val onClickError: (SuggestFix) -> Unit = {}
) : WebView(context) {
    init {
        // The listener always returns false, so the WebView still receives every touch for
        // selection and scrolling.
        this.setOnTouchListener { v, event -> handleTouch(this, v, event) }
    }
    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {

        val menu = (super.startActionMode(callback, type))
        if (isSelectedText) {
            val menuItem = menu?.menu
            if (menuItem != null) {
                // Clearing drops the default items, leaving only the added entry. Its script
                // widens the selection to the nearest spaces on each side and takes up to 10
                // characters before and after. It then climbs to the closest P or DIV ancestor for
                // the paragraph text and returns everything as JSON. For example, a word starting
                // at offset 25 gets characters 15 to 24 as its prefix.
                menuItem.clear()

// Добавляем кнопку "Ошибка"
                menuItem.add("Ошибка").setOnMenuItemClickListener { menuItem ->
                    this.evaluateJavascript(
                        """    (function () {
    let selection = window.getSelection();

    let range = selection.getRangeAt(0);

    let startNode = range.startContainer;
    let endNode = range.endContainer;

    let wordStart = startNode.textContent.lastIndexOf(' ', range.startOffset) + 1;
    let wordEnd = endNode.textContent.indexOf(' ', range.endOffset);
    if (wordEnd === -1) {
        wordEnd = endNode.textContent.length;
    }

    let newRange = document.createRange();
    newRange.setStart(startNode, wordStart);
    newRange.setEnd(endNode, wordEnd);

    selection.removeAllRanges();
    selection.addRange(newRange);

    let prefixContent = startNode.textContent.slice(wordStart - 10, wordStart);
    let suffixContent = endNode.textContent.slice(wordEnd, wordEnd + 10);
    
    var paragraphNode = range.commonAncestorContainer.parentNode;
    
        // Поиск родительского элемента, который является абзацем
    while (paragraphNode.nodeName !== 'P' && paragraphNode.nodeName !== 'DIV') {
        paragraphNode = paragraphNode.parentNode;
    }
    return JSON.stringify({
        "error": selection.toString(),
        "prefix": prefixContent,
        "suffix": suffixContent,
        "context": paragraphNode.textContent.trim()
    });
})()""".trimIndent(),
                        { value ->
                            handleSelectedText(value) { result ->

                                result.let {
                                    // An empty error skips the callback, but the result is still
                                    // logged.
                                    if (result.error != "") {
                                        onClickError(result)
                                    }
                                    Log.d(
                                        "ButtonClickListener",
                                        "Выделенный текст: $result"
                                    )

                                }

                            }
                        })
            // evaluateJavascript is asynchronous, so the menu closes before the result arrives.
            menu.finish()
            // Returning true marks the click as handled.
            true
        }
            }
            menu.invalidateContentRect()
        }
            return menu
    }
    companion object {
        private fun handleTouch(customWebView: CustomWebViewSelect, v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The time is stored on the instance so the matching ACTION_UP can measure how
                    // long the press lasted.
                    customWebView.startClickTime = Calendar.getInstance().timeInMillis
                    return false // Возвращаем false, чтобы продолжить обработку других событий
                }

                MotionEvent.ACTION_UP -> {
                    val clickDuration =
                        Calendar.getInstance().timeInMillis - customWebView.startClickTime
                    // For example, a press from 1000 ms to 1150 ms lasts 150 ms and counts as a
                    // click, while a 250 ms press does not.
                    if (clickDuration < 200) { // Короткое нажатие считается кликом
                        customWebView.performClick()
                    }
                    return false // Возвращаем false, чтобы продолжить обработку других событий
                }

                else -> return false
            }
        }
        /**
         * The script's JSON comes back as a quoted string literal, so the first and last
         * characters are dropped and all backslashes are removed before Gson parses it. The second
         * removeRange works on the already shortened string: for an original length n, it removes
         * index n-2, which is now the last character. A null value or a parse failure is logged,
         * and the callback is not called.
         */
        private fun handleSelectedText(selectedText: String?, callback: (SuggestFix) -> Unit) {
            try {
                // Снимаем внешние кавычки и экранирование JSON-строки из evaluateJavascript
                val result: SuggestFix = Gson()
                    .fromJson(
                        selectedText!!
                            .removeRange(0, 1)
                            .removeRange(selectedText.length - 2, selectedText.length - 1)
                            .replace("\\", ""),
                        SuggestFix::class.java
                    )
                    .apply {
                        // edit starts as a copy of the selected text.
                        edit = error
                    }
                callback(result)
            } catch (e: Exception) {
                XLog.e(e)
            }
        }
    }

    private var startClickTime: Long = 0
    // It holds the selection, the up-to-10 characters on each side, the paragraph text and an
    // editable replacement.
    data class SuggestFix(
        val error: String,
        val prefix: String,
        val suffix: String,
        val context: String,
        var edit: String? = ""
    )
}
