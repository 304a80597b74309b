package ru.dorletix.dorletix.data.reader.font

/**
 * A font of the settings list: its folder name, the font file inside it and the zip to fetch.
 */
data class FontEntity(
    val name: String,
    val fontFile: String,
    val url: String,
    val loaded: Boolean = false,
)
