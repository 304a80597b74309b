/*
 * Supplies the bit mask that limits which bits FlagKt operators change.
 */
package ru.dorletix.domain.model

interface Mask {

    val mask: Long
}
