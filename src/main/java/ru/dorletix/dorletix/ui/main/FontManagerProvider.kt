/*
 * Supplies the FontManager registered in Injekt, so callers can take it as a function.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.dorletix.data.reader.font.FontManager
import uy.kohesive.injekt.Injekt

/**
 * [FontManager] instance provider
 */
object FontManagerProvider : () -> FontManager {
    override fun invoke(): FontManager {
        return Injekt.getInstance(FontManagerTypeReference().type)
    }
}
