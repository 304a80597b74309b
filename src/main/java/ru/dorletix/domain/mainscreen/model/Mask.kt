/*
 * Supplies the bit range that a masked flag clears and compares within.
 */
package ru.dorletix.domain.mainscreen.model

interface Mask {
    val mask: Long
}
