// Stand-in for androidx.sqlite's SupportSQLiteQuery (an Android AAR that isn't served here):
// a SELECT with its arguments, bound into the program the database compiles from it.
package androidx.sqlite.db

interface SupportSQLiteQuery {
    val sql: String

    val argCount: Int

    /** Binds this query's arguments into [statement]. */
    fun bindTo(statement: SupportSQLiteProgram)
}
