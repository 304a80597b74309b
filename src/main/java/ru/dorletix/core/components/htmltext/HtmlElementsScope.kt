/*
 * Wraps a color palette in a data class with value equality.
 */
package ru.dorletix.core.components.htmltext

data class HtmlElementsScope(val colorPalette: ColorPalette)
