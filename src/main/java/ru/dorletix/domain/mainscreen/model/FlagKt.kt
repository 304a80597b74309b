/*
 * Builds and tests Long flag words. A masked flag first clears its mask bits, so adding a mode
 * replaces the previous one.
 */
package ru.dorletix.domain.mainscreen.model

// Flag builders

operator fun Long.plus(other: Flag): Long {
    // For example, 0x0A + ComfortableGrid: 0x0A and ~7 = 0x08, then or 1 gives 0x09.
    var result = this
    if (other is Mask)
        result = result and other.mask.inv()
    return result or if (other is Mask) other.flag and other.mask else other.flag
}

operator fun Flag.plus(other: Flag): Long {
    var result = flag
    if (other is Mask)
        result = result and other.mask.inv()
    return result or if (other is Mask) other.flag and other.mask else other.flag
}

// Contains operator

operator fun Long.contains(other: Flag): Boolean {
    // Masked flags compare only their mask bits, while plain flags must equal the whole Long.
    return if (other is Mask)
        (this and other.mask) == other.flag
    else
        this == other.flag
}
