/*
 * Handles the decrease action: it records -1 in secVariantKarma before setting showDialog to true,
 * so the value is in place when the dialog shows.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.runtime.MutableState

internal class HeadKarmaScreenDecrementLambda(
    private val secVariantKarma: MutableState<Int>,
    private val showDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setSecVariantKarma(secVariantKarma, -1)
        setShowDialog(showDialog, true)
    }
}
