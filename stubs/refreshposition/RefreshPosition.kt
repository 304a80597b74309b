// Stand-in for the outside pull-to-refresh library that core/components/ReaderDragerNavigate.kt
// imports: the edge a RefreshLayout is pulled from.
package refreshposition

/** [Top]: the content is pulled down at its top; [Bottom]: pulled up at its end. */
enum class RefreshPosition {
    Top,
    Bottom,
}
