/*
 * A no-argument callback whose invoke has an empty body, so calling it has no effect.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

internal object ItemButtonLikeEmptyLambda : Function0<Unit> {
    override fun invoke() {
    }
}
