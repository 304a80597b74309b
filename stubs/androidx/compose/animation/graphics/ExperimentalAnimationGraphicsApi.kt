// Stand-in for Compose's animation-graphics opt-in marker; Maven Central serves no
// animation-graphics desktop jar at Compose 1.9.3 (only 1.2.1, which lacks the painter).
package androidx.compose.animation.graphics

@RequiresOptIn("This is an experimental animation graphics API.")
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPEALIAS,
)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalAnimationGraphicsApi
