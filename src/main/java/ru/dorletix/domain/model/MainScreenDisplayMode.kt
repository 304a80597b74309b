package ru.dorletix.domain.model

import ru.dorletix.domain.category.interactor.Category

/**
 * Recomputed from the category's flags on every read; nothing is cached.
 */
val Category.display: LibraryDisplayMode get() = LibraryDisplayMode.valueOf(flags)
