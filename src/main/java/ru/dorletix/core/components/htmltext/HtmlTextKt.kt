/*
 * Debug output of a jsoup element tree and a shared vertical padding modifier for block elements.
 */
package ru.dorletix.core.components.htmltext

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.jsoup.nodes.Element

/**
 * Prints one tag name per line, indented two spaces per level, recursing through element children
 * only, so text nodes are skipped.
 */
fun printElementTree(element: Element, level: Int) {
for (i in 0 until level) {
    print("  ") // Вывод отступа для уровня вложенности
}
println(element.tag().name)
for (child in element.children()) {
    printElementTree(child, level + 1)
}
}

fun Modifier.blockElementPadding() = padding(PaddingValues(vertical = 5.dp))
