/*
 * Pairs one chapter's id and title within a catalog update entry.
 */
package ru.dorletix.data.db.catalog

data class LastUpdateChapter(
    val id: Int,
    val title: String
)
