// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): the entry point that builds a database from its generated *_Impl class.
package androidx.room

import android.content.Context

object Room {
    /** A builder for the database file [name] in the app's database folder. */
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(
        context: Context,
        klass: Class<T>,
        name: String?,
    ): RoomDatabase.Builder<T> {
        require(!name.isNullOrBlank()) { "A database file needs a name" }
        return RoomDatabase.Builder(context, klass, name)
    }
}
