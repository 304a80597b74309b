package ru.dorletix.dorletix.ui.main

import ru.dorletix.dorletix.data.reader.font.FontManager
import uy.kohesive.injekt.api.FullTypeReference

/**
 * [FontManager] type reference
 */
class FontManagerTypeReference : FullTypeReference<FontManager>()
