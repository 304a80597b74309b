/*
 * Binds a transform to a fixed target so callers pass only the value; the result is discarded.
 */
package app.settings

import app.target.TransformTarget

class InvokeWithValueLambda(
    val transform: suspend (TransformTarget, Any?) -> Any?,
    val target: TransformTarget,)
 {

    suspend fun invokeWith(value: Any?) {
        transform(target, value)
    }
}
