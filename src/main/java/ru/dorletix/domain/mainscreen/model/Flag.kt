/*
 * A Long bit pattern that can be combined into or tested against flags.
 */
package ru.dorletix.domain.mainscreen.model

interface Flag {
    val flag: Long
}
