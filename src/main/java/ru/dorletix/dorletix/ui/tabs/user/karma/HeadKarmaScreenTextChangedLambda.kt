/*
 * Keeps the text field's state in step with input by writing each new value into textFieldValue.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.runtime.MutableState

internal class HeadKarmaScreenTextChangedLambda(
    private val textFieldValue: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        textFieldValue.value = value
    }
}
