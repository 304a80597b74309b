/*
 * Holds a rating total and its vote count, both zero by default.
 */
package ru.dorletix.data.db.base

data class RateBase(
    val sum: Int = 0,
    val count: Int = 0
)
