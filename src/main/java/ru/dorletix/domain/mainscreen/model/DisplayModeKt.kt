/*
 * Reads a category's display mode from its flags, defaulting when they are null.
 */
package ru.dorletix.domain.mainscreen.model

import ru.dorletix.domain.category.interactor.Category

fun Category.getDisplay(): DisplayMode {
    return DisplayMode.valueOf(flags)
}
