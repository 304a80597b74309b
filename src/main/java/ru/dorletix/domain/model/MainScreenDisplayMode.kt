/*
 * Derives a Category's DisplayMode by passing its flags to DisplayMode.valueOf.
 */
package ru.dorletix.domain.model

import ru.dorletix.domain.category.interactor.Category
import ru.dorletix.domain.mainscreen.model.DisplayMode

val Category.display: DisplayMode get() = DisplayMode.valueOf(flags)
