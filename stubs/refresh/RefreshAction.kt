// Stand-in for the outside pull-to-refresh library that core/components/ReaderDragerNavigate.kt
// imports (its packages name no library that could be identified or had from Maven Central):
// what a refresh callback may answer.
package refresh

/** The outcome of a refresh callback; [Stop] ends the refresh. */
enum class RefreshAction {
    Stop,
}
