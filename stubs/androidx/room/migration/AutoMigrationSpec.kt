// Stand-in for Room's Android runtime (androidx.room:room-runtime, an Android AAR that isn't
// served here): the type a database's auto-migration specs are listed by.
package androidx.room.migration

/**
 * Room's interface also has an onPostMigrate hook that runs after an auto-migration; this one has
 * none.
 */
interface AutoMigrationSpec
