/*
 * Serializable category record whose id 0 marks the built-in uncategorized category.
 */
package ru.dorletix.domain.category.interactor

import java.io.Serializable

data class Category(
    val id: Long,
    val name: String,
    val order: Long,
    val flags: Long,
) : Serializable {

    /**
     * Outside equals and hashCode.
     */
    val isSystemCategory: Boolean = id == UNCATEGORIZED_ID

    companion object {
        const val UNCATEGORIZED_ID = 0L
    }

}
