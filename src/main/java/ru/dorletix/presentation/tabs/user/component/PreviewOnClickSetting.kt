/*
 * Extends Lambda with arity 0 to match Function0; calling invoke has no effect and returns Unit.
 */
package ru.dorletix.presentation.tabs.user.component

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object PreviewOnClickSetting : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
