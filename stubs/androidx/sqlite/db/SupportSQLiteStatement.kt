// Stand-in for androidx.sqlite's SupportSQLiteStatement (an Android AAR that isn't served here):
// a compiled statement that can be bound and run again and again.
package androidx.sqlite.db

/**
 * Has no execute, simpleQueryForLong or simpleQueryForString, unlike androidx's
 * SupportSQLiteStatement.
 */
interface SupportSQLiteStatement : SupportSQLiteProgram {
    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    fun executeUpdateDelete(): Int

    /** Runs an INSERT and returns the new row id, or -1 when nothing was inserted. */
    fun executeInsert(): Long
}
