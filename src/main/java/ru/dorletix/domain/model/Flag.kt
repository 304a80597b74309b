/*
 * Declares the Long bit value that FlagKt operators combine and test.
 */
package ru.dorletix.domain.model

interface Flag {

    val flag: Long
}
