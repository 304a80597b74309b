/*
 * Declares the two catalog entry kinds, Book and Advertisement.
 */
package ru.dorletix.domain.catalog

enum class CatalogVariable(value: Int) {
    Book(0),
    Advertisement(0)
}
