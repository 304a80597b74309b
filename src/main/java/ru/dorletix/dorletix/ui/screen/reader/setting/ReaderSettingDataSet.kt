/*
 * Holds one reader display profile (font, theme color, boldness, alignment and spacing) with
 * mutable fields and a field-by-field comparison.
 */
package ru.dorletix.dorletix.ui.screen.reader.setting

import ru.dorletix.presentation.components.webview.FontAlignmentEnum
import ru.dorletix.presentation.components.webview.FontTypeEnum
import ru.dorletix.presentation.components.webview.ReaderThemeColor

/**
 * A profile built from only id, themeName, font and themeColor gets left alignment, 1.2 line
 * spacing, zero character and word spacing, and defaultSettings true.
 */
data class ReaderSettingDataSet(
    val id: Int,
    val themeName: String,
    var font: FontTypeEnum,
    var themeColor: ReaderThemeColor,
    var isBoldText: Boolean = false,
    var isAditionSetting: Boolean = false,
    var fontAligment: FontAlignmentEnum = FontAlignmentEnum.LEFT,
    var lineSpacing: Float = 1.2f,
    var characterSpacing: Int = 0,
    var wordSpacing: Int = 0,
    var fullAlignment: Boolean = false,
    var defaultSettings: Boolean = true
) {

    /**
     * Returns true only when all twelve properties match; lineSpacing is an exact Float
     * comparison, so 1.2f and 1.2000001f count as different.
     */
    fun isEqual(other: ReaderSettingDataSet):Boolean {
        return (this.id == other.id
                && this.themeName == other.themeName
                && this.font == other.font
                && this.isBoldText == other.isBoldText
                && this.isAditionSetting == other.isAditionSetting
                && this.themeColor == other.themeColor
                && this.fontAligment == other.fontAligment
                && this.lineSpacing == other.lineSpacing
                && this.characterSpacing == other.characterSpacing
                && this.wordSpacing == other.wordSpacing
                && this.fullAlignment == other.fullAlignment
                && this.defaultSettings == other.defaultSettings)
    }

    companion object {

        /**
         * Delegates to the instance method; every check is symmetric, so swapping lhs and rhs
         * gives the same result.
         */
        fun isEqual(lhs: ReaderSettingDataSet, rhs: ReaderSettingDataSet): Boolean {
            return lhs.isEqual(rhs)
        }

    }

}
