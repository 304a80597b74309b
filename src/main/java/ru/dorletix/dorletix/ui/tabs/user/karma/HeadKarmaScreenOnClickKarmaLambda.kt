/*
 * Forwards a click to onClickKarma with fixed arguments and reads no stored direction or text.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

internal class HeadKarmaScreenOnClickKarmaLambda(
    private val onClickKarma: Function2<Int, String, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        onClickKarma(0, "")
    }
}
