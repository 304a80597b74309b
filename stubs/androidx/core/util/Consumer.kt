// Stand-in for androidx.core's Consumer (an Android library that is not served as a JVM jar).
package androidx.core.util

/** Takes one value, as a listener. */
fun interface Consumer<T> {
    fun accept(value: T)
}
