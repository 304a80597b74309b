/*
 * Adds bit operators for Flag values. Against a Mask, plus replaces only the masked bits and
 * contains compares only those bits. Otherwise, plus ORs the bits and contains needs exact
 * equality.
 */
@file:JvmName("FlagKt")

package ru.dorletix.domain.model

operator fun Long.plus(other: Flag): Long = when (other) {
    is Mask -> (this and other.mask.inv()) or (other.flag and other.mask)
    else -> this or other.flag
}

operator fun Flag.plus(other: Flag): Long = when (other) {
    is Mask -> (this.flag and other.mask.inv()) or (other.flag and other.mask)
    else -> this.flag or other.flag
}

operator fun Long.contains(other: Flag): Boolean = when (other) {
    is Mask -> other.flag == (this and other.mask)
    else -> other.flag == this
}
