/*
 * Combines Flag and Mask, so FlagKt operators treat values as masked fields.
 */
package ru.dorletix.domain.model

interface FlagWithMask : Flag, Mask
