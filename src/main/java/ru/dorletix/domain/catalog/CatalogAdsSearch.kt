/*
 * Pairs a catalog variable with optional ads and book lists, both defaulting to null.
 */
package ru.dorletix.domain.catalog

import androidx.compose.runtime.Stable
import ru.dorletix.data.db.base.BaseItemList

@Stable
data class CatalogAdsSearch(
    val variable: CatalogVariable,
    val ads: BaseItemList? = null,
    val book: BaseItemList? = null,
)
