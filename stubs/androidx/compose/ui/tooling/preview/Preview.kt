// Stand-in for Compose's Android preview annotations (ui-tooling-preview for Android, not served
// for the desktop): they only mark preview functions, which nothing runs here.
package androidx.compose.ui.tooling.preview

/**
 * Fewer parameters than Compose's Preview.
 */
@Repeatable
annotation class Preview(
    val name: String = "",
    val showBackground: Boolean = false,
    val uiMode: Int = 0,
    val widthDp: Int = -1,
    val heightDp: Int = -1,
)

annotation class PreviewLightDark
