/*
 * Confirms the karma dialog by passing the chosen karma direction and the typed text to
 * onClickKarma, then closing the dialog.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class HeadKarmaScreenConfirmLambda(
    private val onClickKarma: Function2<Int, String, Unit>,
    private val dissmiss: Ref.ObjectRef<Function0<Unit>>,
    private val secVariantKarma: MutableState<Int>,
    private val textFieldValue: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        onClickKarma(getSecVariantKarma(secVariantKarma), textFieldValue.value)
        // This runs after the callback, and the dismiss function is read from the reference only
        // now, at call time.
        dissmiss.element.invoke()
    }
}
