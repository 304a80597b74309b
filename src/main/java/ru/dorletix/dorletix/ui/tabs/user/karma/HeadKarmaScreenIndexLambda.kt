/*
 * A two-argument callback whose invoke ignores both the index and the text.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

internal object HeadKarmaScreenIndexLambda : Function2<Int, String, Unit> {
    override fun invoke(index: Int, value: String) {
    }
}
